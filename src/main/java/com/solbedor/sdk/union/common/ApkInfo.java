/*
 * Reads this app's package name and version name from the system.
 */
package com.solbedor.sdk.union.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包信息
 */
public class ApkInfo {

    public static String getApkPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getApkVersion(Context context) {
        try {
            // Looks up the app's own package, returning an empty string if it cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
