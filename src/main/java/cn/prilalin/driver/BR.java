/*
 * Declares two integer constants: _all as 0 and FabHandler as 1.
 */
package cn.prilalin.driver;

public class BR {
  public static final int _all = 0;
  public static final int FabHandler = 1;
}
