/*
 * Holds the relative request paths for the station service, car catalogue, drayage and express
 * calls as constants. Every value carries the same query string after '?'.
 */
package cn.prilalin.driver.config;

/**
 * Paths relative to AppConfig.api_url. Each has exactly one '/', which callers replace with "/{id}/".
 */
public class ApiConfig {
    public static final String STAGE_SERVICE_URL = "stations/services?XDEBUG_SESSION_START=PHPSTORM";

    public static final String CARBRANDS_URL = "carbrands?XDEBUG_SESSION_START=PHPSTORM";
    public static final String CARSERIES_URL = "carseries?XDEBUG_SESSION_START=PHPSTORM";
    public static final String CARMODELS_URL = "carmodels?XDEBUG_SESSION_START=PHPSTORM";

    /**
     * The three drayage paths share the drayage/ prefix and differ only in the action that follows
     * it.
     */
    public static final String DRAYAGE_CANCEL_URL = "drayage/cancel?XDEBUG_SESSION_START=PHPSTORM";
    public static final String DRAYAGE_FINISH_URL = "drayage/finish?XDEBUG_SESSION_START=PHPSTORM";
    public static final String DRAYAGE_VERIFY_URL = "drayage/verify?XDEBUG_SESSION_START=PHPSTORM";

    /**
     * The express paths use the same three actions under the express/ prefix.
     */
    public static final String EXPRESS_CANCEL_URL = "express/cancel?XDEBUG_SESSION_START=PHPSTORM";
    public static final String EXPRESS_FINISH_URL = "express/finish?XDEBUG_SESSION_START=PHPSTORM";
    public static final String EXPRESS_VERIFY_URL = "express/verify?XDEBUG_SESSION_START=PHPSTORM";
}
