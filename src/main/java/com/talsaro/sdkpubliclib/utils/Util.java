/*
 * Reads one value from the app's manifest meta-data and returns it as text.
 */
package com.talsaro.sdkpubliclib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Util {

    /**
     * 读取应用的 meta-data，没有时返回 "null"
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf also gives "null" for a missing key, and a number value such as 5
            // comes back as "5".
            return ai.metaData == null ? "null" : String.valueOf(ai.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "null";
        }
    }
}
