/*
 * Maps an order's numeric status code to the Chinese label shown in lists, with several codes
 * sharing one label.
 */
package cn.prilalin.driver.config;

/**
 * Display text of an order status code.
 */
public class OrderStatus {

    public static String getDesc(int status) {
        switch (status) {
            case 1:
                return "待接单";
            case 2:
                return "待提车";
            // Codes 20 to 22 all read as 待运输, just as 52 to 56 all read as 已到站.
            case 20:
            case 21:
            case 22:
                return "待运输";
            case 50:
                return "待发车";
            case 51:
                return "运输中";
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
                return "已到站";
            case 101:
                return "已取消";
            case 102:
                return "已完成";
            // Any other code, 0 included, shows 未知状态 instead of failing.
            default:
                return "未知状态";
        }
    }
}
