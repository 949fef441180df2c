package com.jaltatia.vmscloudsdk.cloudctx;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Phone and app identity handed to the native context when it is created.
 */
public class TPUtils {
    /**
     * Renaming the file or the key makes every installed copy generate a new UUID.
     */
    private static final String PREFS_NAME = "vmscloudsdk";
    private static final String KEY_UUID = "uuid";

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBuildNumber() {
        // A build display string, not a number.
        return Build.DISPLAY;
    }

    /**
     * Empty when the package cannot be found.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package cannot be found.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Made once and kept in the app's preferences, so it stays the same until the app's data is
     * cleared.
     */
    public static String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply() writes to disk in the background. Later reads in this process already see
            // the value.
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * Empty without the READ_PHONE_STATE permission, and where the system refuses the IMEI to
     * ordinary apps (Android 10 and later).
     */
    public static String getIMEI(Context context) {
        // Checked first because getImei throws SecurityException without this permission.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imei = manager.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0: only basic package info is requested, which is enough for the version name
            // and code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
