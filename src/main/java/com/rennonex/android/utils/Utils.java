package com.rennonex.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.widget.Toast;

public class Utils {

    /**
     * The token the server knows this device by: the Android ID, as getAndroidID gives it, so a
     * device registered with one is recognised with the other.
     */
    public static String getDeviceToken(Context context) {
        return getAndroidID(context);
    }

    /** Settings.Secure.ANDROID_ID, or "" when there is none. */
    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        if (context == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static double deg2rad(double deg) {
        return deg * Math.PI / 180.0;
    }

    /**
     * Great-circle distance between two points given in degrees, in kilometres (unit "" or "K"),
     * or in miles for unit "M".
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
        double dLat = deg2rad(lat2 - lat1);
        double dLon = deg2rad(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double km = 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        return "M".equals(unit) ? km / 1.609344 : km;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
