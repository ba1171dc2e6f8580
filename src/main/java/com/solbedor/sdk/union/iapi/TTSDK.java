/*
 * Abstract base for a tracking service. Subclasses implement startup, login, registration, role,
 * purchase, user id and resume/pause reporting, while initToutiao gives them one shared startup
 * path.
 */
package com.solbedor.sdk.union.iapi;

import android.app.Activity;
import android.content.Context;

import com.solbedor.sdk.union.SDKManager;
import com.solbedor.sdk.union.common.Log;

public abstract class TTSDK {

    public abstract void init(String appId, String tag, int type, final Activity activity);

    public abstract void login(String uniqueId, boolean isNew);

    public abstract void createRole(String uniqueId);

    /**
     * @param uniqueId id from client
     */
    public abstract void register(String uniqueId, boolean isNew);

    public abstract void purchase(String uniqueId, String orderId, String type, int subType, String currency, String extra, boolean isVirtual, int quantity);

    public abstract void updateRole(int level);

    public abstract void setUserUniqueID(String userId);

    public abstract void clearUserUniqueId();

    public abstract void onResume(final Context context);

    public abstract void onPause(final Context context);

    public void initToutiao(final Activity activity, int type, String appId) {
        // The tag passed to init is the channel id from the SDKManager singleton. init takes its
        // parameters in a different order (appId, tag, type, activity) from this method, and the
        // log line runs only after init returns.
        String tag = SDKManager.getInstance().getChannelId();
        init(appId, tag, type, activity);
        Log.d("头条初始化参数", appId + " " + tag + " " + type);
    }
}
