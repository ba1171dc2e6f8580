package com.talsaro.sdkpubliclib.isdk;

import org.json.JSONObject;

/**
 * SDK 结果回调：code 为结果码，data 为结果数据
 */
public interface ICallback {
    /**
     * This interface fixes no code values; each caller defines its own.
     */
    void onFinished(int code, JSONObject data);
}
