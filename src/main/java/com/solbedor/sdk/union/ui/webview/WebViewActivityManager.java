/*
 * Singleton that starts WebViewActivity. The URL overload stores the caller's context in a static
 * field and launches the activity in a new task, with the URL as its PARAM_URL extra. The page-id
 * overload stores the context, reads the current user and app key, and then calls into DeviceInfo.
 */
package com.solbedor.sdk.union.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solbedor.sdk.union.account.UserInfo;
import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.common.DeviceInfo;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.common.SdkInfo;
import com.talsaro.sdkpubliclib.isdk.ICallback;

public class WebViewActivityManager {

    private static final WebViewActivityManager instance = new WebViewActivityManager();
    private static Context context;

    private static ICallback payCallback;
    private static ICallback accountCallback;
    private static ICallback homePageCallback;
    private static ICallback activityCallback;
    private static ICallback giftCallback;

    private WebViewActivityManager() {
    }

    public static WebViewActivityManager getInstance() {
        return instance;
    }

    /**
     * Any exception from these lookups, including one caused by a null user info, is printed and
     * logged as a warning, and the DeviceInfo calls still run.
     */
    public void startWebViewActivity(Context c, int pageId, Bundle extra, ICallback callback) {
        context = c;
        try {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            SdkInfo.getInstance().getAppKey();
            userInfo.getUserName();
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("startWebViewActivity exception: " + e.getMessage());
        }
        DeviceInfo.getInstance(c);
        DeviceInfo.getDeviceUUID();
    }

    public void startWebViewActivity(Context c, String url, ICallback callback) {
        context = c;
        startWebViewActivity(url);
    }

    private void startWebViewActivity(String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Needed because the stored context may not be an Activity, and starting an activity from
        // a non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(WebViewActivity.PARAM_URL, url);
        context.startActivity(intent);
    }

}
