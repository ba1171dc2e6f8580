/*
 * Gives channel SDK classes do-nothing defaults for the lifecycle, intent, activity-result and
 * role-event methods of ISDKFunction. A subclass must therefore implement only the two init
 * overloads, getAPPID, the two login overloads, pay, exit and floatWidget, and it overrides the
 * rest as needed.
 */
package com.talsaro.sdkpubliclib.isdk;

import android.app.Activity;
import android.content.Intent;

import com.talsaro.sdkpubliclib.cps.RoleParameter;

import org.json.JSONObject;

/**
 * 渠道 SDK 的基类：生命周期、支付参数与角色事件默认不做处理
 */
public abstract class AbstractSDKFunction implements ISDKFunction {

    @Override
    public JSONObject payChannelArgs(Activity activity, JSONObject orderParams) {
        // A fresh empty object on each call, so callers can read or add to it without a null
        // check; activity and orderParams are ignored.
        return new JSONObject();
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreateRolePage(String uid, RoleParameter roleParameter) {
    }

    @Override
    public void roleCreateEvent(String uid, RoleParameter roleParameter) {
    }

    @Override
    public void roleUpgradeEvent(int level, String uid, RoleParameter roleParameter) {
    }

    @Override
    public void beginGame(String uid, RoleParameter roleParameter) {
    }

    @Override
    public void onSelectServerPage(String uid, RoleParameter roleParameter) {
    }
}
