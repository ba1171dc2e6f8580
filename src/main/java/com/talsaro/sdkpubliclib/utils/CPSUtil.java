/*
 * Builds one JSON text from the package name, the app version, the OS name and version, and the
 * device model. It then copies every key of extra on top, so an extra key with the same name
 * replaces the built value.
 */
package com.talsaro.sdkpubliclib.utils;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * CPS 上报的公共内容：应用与设备信息，extra 中的键一并带上
 */
public class CPSUtil {

    public static String toContent(Application application, JSONObject extra) {
        JSONObject content = new JSONObject();
        try {
            content.put("package_name", application.getPackageName());
            try {
                content.put("app_version", application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package info gives an empty app_version instead of ending the whole
                // content.
                content.put("app_version", "");
            }
            content.put("os", "android");
            content.put("os_version", Build.VERSION.RELEASE);
            content.put("device_name", Build.MODEL);
            // A null extra adds nothing.
            if (extra != null) {
                for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // extra.get keeps each value's own JSON type, so numbers stay numbers in the
                    // content.
                    content.put(key, extra.get(key));
                }
            }
        } catch (JSONException e) {
            // A JSONException stops the filling, and the keys put so far are still returned.
            e.printStackTrace();
        }
        // Always returns a string, at worst "{}".
        return content.toString();
    }
}
