/*
 * Reads this device's identifiers and the app's package name for the report.
 */
package com.ym.sdk.xiaomi;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class AppUtils {

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getImei(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telephonyManager.getImei();
        } catch (SecurityException e) {
            // Refused: the presenter falls back to the Android ID.
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
