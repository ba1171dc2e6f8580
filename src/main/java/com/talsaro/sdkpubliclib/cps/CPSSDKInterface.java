/*
 * The contract a CPS SDK implements to receive activity init, login, register, payment result and
 * order events. It uses the enums in CPSType and the user and parameter holders.
 */
package com.talsaro.sdkpubliclib.cps;

import android.app.Activity;

import com.talsaro.sdkpubliclib.UserParameter;

import org.json.JSONObject;

/**
 * CPS 投放 SDK 的打点接口
 */
public interface CPSSDKInterface {
    void initAct(Activity activity);

    void loginEvent(String userId, String loginWay, CPSType.LoginState state, LoginParameter parameter);

    void registerEvent(boolean success, CPSType.RegisterType type, String registerWay, UserParameter parameter, JSONObject data);

    void payResultEvent(String orderSn, boolean success, double fee, CPSType.PayType payType, PayParameter parameter);

    void payTrainEvent(String orderNumber, double totalFee, PayParameter parameter);
}
