/*
 * Keeps the API base URL and the current driver's session as process-wide statics, and isLogin
 * checks the flag, the session age and the name.
 */
package cn.prilalin.driver.config;

import android.text.TextUtils;

import cn.prilalin.driver.BuildConfig;

public class AppConfig {

    public static String api_url = BuildConfig.API_BASE_URL;
    public static  boolean bLogin = false;
    public static  String name;
    public static  String password;
    public static  String phone;
    public static  String driverPayers;
    public static long logintime ;
    public static String[] roles;
    public static int verification = 0;

    // A login stays valid for 30 days
    public static boolean isLogin() {
        // Seconds are used here, so logintime must be stored in epoch seconds. Thirty days is
        // 2,592,000 seconds.
        long curtime = System.currentTimeMillis()/1000;
        return bLogin && ((curtime - logintime) < 30 * 24 * 3600) && !TextUtils.isEmpty(AppConfig.name);
    }
}
