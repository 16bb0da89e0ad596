package cn.prilalin.driver;

public final class Manifest { 
  public static final class permission {
    /**
     * Permission name ends with the application id cn.prilalin.driver.
     */
    public static final String driver="baidu.push.permission.WRITE_PUSHINFOPROVIDER.cn.prilalin.driver";
  }
}
