/*
 * Static helpers shared by screens: toasting a Volley error, naming a car type, checking a phone
 * number string and checking whether an intent action has an activity to handle it.
 */
package cn.prilalin.driver.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.Charset;

import cn.prilalin.driver.R;
import cn.prilalin.driver.model.ResponseEntry;

public class Helper {

    /**
     * Toasts the server's ResponseEntry message, or a network message when the answer has none.
     */
    public static void processVolleyErrorMsg(Context context, VolleyError error) {
        String msg = "网络连接失败，请稍后重试";
        // Only an error that carries a response body is parsed; otherwise the default network
        // message stays.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                // The body is decoded as UTF-8 before Gson reads it; an empty body makes fromJson
                // return null, which the null check below covers.
                ResponseEntry entry = new Gson().fromJson(
                        new String(error.networkResponse.data, Charset.forName("UTF-8")), ResponseEntry.class);
                if (entry != null && !TextUtils.isEmpty(entry.getMessage())) {
                    msg = entry.getMessage();
                }
            } catch (JsonSyntaxException e) {
                // not a ResponseEntry: keep the network message
            }
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The name of car type id in R.array.car_type, "" outside it.
     */
    public static String getCarTypeByid(Context context, int id) {
        String[] types = context.getResources().getStringArray(R.array.car_type);
        // Ids out of range, whether negative or past the end, give "" instead of an exception.
        return id >= 0 && id < types.length ? types[id] : "";
    }

    /** 11 digits starting with 1. */
    public static boolean isPhone(String s) {
        // matches tests the whole string, so "12345678901" passes while a twelve-digit string or
        // one with a "+86" prefix fails.
        return s.matches("1\\d{10}");
    }

    public static boolean isIntentAvailable(Context context, String action) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the ones an
        // implicit startActivity can reach.
        return !context.getPackageManager().queryIntentActivities(new Intent(action),
                PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
