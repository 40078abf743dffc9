package com.dallezo.mcms_mo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens, the database helper and sync.
 */
public class ProjectUtility {

    private static final String TAG = "ProjectUtility";

    /**
     * The user id that sign-in keeps in the "hmp" preferences, or null before the first sign-in.
     */
    public static String getUserId(Context context) {
        return context.getSharedPreferences(ProjectConstants.APPLICATION_PREFERENCE, Context.MODE_PRIVATE)
                .getString("user_id", null);
    }

    public static boolean checkInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showErrorAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The device id, or null where the device refuses it (no permission, no telephony).
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {
            Log.w(TAG, "Device id not available: " + e);
            return null;
        }
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss", the text form that the sync columns are compared in.
     */
    public static String getCurrentTimeStamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Whole weeks from the first date to the second.
     */
    public static long getWeeksBetween(Date from, Date to) {
        return (to.getTime() - from.getTime()) / (7L * 24 * 60 * 60 * 1000);
    }
}
