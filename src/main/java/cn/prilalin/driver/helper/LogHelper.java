package cn.prilalin.driver.helper;

import android.util.Log;

/**
 * Log tags and i/w/e with printf-style or joined messages.
 */
public class LogHelper {
    private static final String LOG_PREFIX = "drv_";
    private static final int MAX_LOG_TAG_LENGTH = 23;

    /**
     * "drv_" + the simple class name, cut to 23 characters (the android.util.Log limit).
     */
    public static String makeLogTag(Class<?> cls) {
        String tag = LOG_PREFIX + cls.getSimpleName();
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }

    public static void i(String tag, Object... messages) {
        Log.i(tag, makeMessage(messages));
    }

    public static void w(String tag, Object... messages) {
        Log.w(tag, makeMessage(messages));
    }

    public static void e(String tag, Object... messages) {
        Log.e(tag, makeMessage(messages));
    }

    /**
     * A first message holding '%' with arguments after it is a format; otherwise the messages are joined.
     */
    private static String makeMessage(Object... messages) {
        if (messages.length > 1 && String.valueOf(messages[0]).indexOf('%') >= 0) {
            Object[] args = new Object[messages.length - 1];
            System.arraycopy(messages, 1, args, 0, args.length);
            return String.format(String.valueOf(messages[0]), args);
        }
        StringBuilder sb = new StringBuilder();
        for (Object m : messages) {
            sb.append(m);
        }
        return sb.toString();
    }
}
