/*
 * Contract that a channel SDK implements. It has two init overloads, one for the application and
 * one for an activity, and login and pay report back through ICallback. exit and floatWidget
 * return a boolean, the lifecycle calls are forwarded from the host activity, and role events
 * carry a uid and a RoleParameter.
 */
package com.talsaro.sdkpubliclib.isdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.talsaro.sdkpubliclib.cps.RoleParameter;

import org.json.JSONObject;

/**
 * 渠道 SDK 的功能接口
 */
public interface ISDKFunction {
    void init(Application application);

    void init(Activity activity);

    String getAPPID();

    void login(Activity activity, ICallback iCallback);

    /**
     * Same as the other login with an extra ischecked flag; it is a boxed Boolean, so a caller can
     * pass null.
     */
    void login(Activity activity, Boolean ischecked, ICallback iCallback);

    /**
     * The order arrives as a single String message.
     */
    void pay(Activity activity, String message, ICallback iCallback);

    /**
     * Returns extra payment arguments built from orderParams; AbstractSDKFunction's default
     * returns an empty object.
     */
    JSONObject payChannelArgs(Activity activity, JSONObject orderParams);

    boolean exit(Activity activity, ICallback iCallback);

    boolean floatWidget(Activity activity, ICallback iCallback);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void handleIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreateRolePage(String uid, RoleParameter roleParameter);

    void roleCreateEvent(String uid, RoleParameter roleParameter);

    /**
     * level comes as an int here, while RoleParameter holds its own level as a string.
     */
    void roleUpgradeEvent(int level, String uid, RoleParameter roleParameter);

    void beginGame(String uid, RoleParameter roleParameter);

    void onSelectServerPage(String uid, RoleParameter roleParameter);
}
