/*
 * Adds WeChat code login to the inherited TV login page. wxLogin builds a JSON body from the code,
 * app key, channel, device id, platform and time, and posts it to the wxcode endpoint. When the
 * reply has a ret of 1, the reply goes to LoginMaintainActivity. When that step finishes, the
 * inherited loginHandler gets the reply's content with type "1" and the activity closes. Network
 * errors and other ret values show a toast.
 */
package com.solbedor.sdk.union.ui;

import android.app.Activity;
import android.widget.Toast;

import com.solbedor.sdk.union.SDKManager;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.common.SdkInfo;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.talsaro.sdkpubliclib.isdk.ICallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 手机上的登录页（FragmentID.LOGIN_FRAGMENT）：与 TV 登录页相同的手机号、账号、游客与扫码登录，
 * 另外接收微信授权 code 登录
 */
public class ActivityLoginFragment extends ActivityTVLoginFragment {

    public ActivityLoginFragment() {
    }

    /**
     * 用微信授权 code 登录（类型 "1"）
     */
    public void wxLogin(String code) {
        // The activity field is copied into a final local, so the async callbacks keep using the
        // activity from the moment of the call.
        final Activity loginActivity = activity;
        JSONObject itemRequest = new JSONObject();
        try {
            itemRequest.put("code", code);
            itemRequest.put("appId", SdkInfo.getInstance().getAppKey());
            itemRequest.put("channelId", SDKManager.getInstance().getChannelId());
            itemRequest.put("deviceId", SDKManager.getInstance().getIMEI());
            // The platform is 1 when running on TV and 2 otherwise.
            itemRequest.put("platform", SDKManager.getInstance().isRunInTV() ? 1 : 2);
            itemRequest.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            // A JSONException is only logged, and the request still goes out with the fields put
            // before the failure.
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url(COMMON_URL.API_LOGIN_WXCODE)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(itemRequest.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("wxLogin: " + e.getMessage());
                        Toast.makeText(loginActivity, "网络错误", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            final JSONObject resobj = new JSONObject(response);
                            // Only a ret of exactly 1 counts as success. A missing ret throws a
                            // JSONException, which is caught below, so no toast shows.
                            if (resobj.getInt("ret") == 1) {
                                LoginMaintainActivity.invokeAction(loginActivity, true, resobj, new ICallback() {
                                    @Override
                                    public void onFinished(int respCode, JSONObject responseParameter) {
                                        // This runs only after invokeAction reports back, and
                                        // respCode and responseParameter are ignored. The content
                                        // passed is taken from the first reply, not from the
                                        // callback.
                                        loginHandler(resobj.optString("content"), "1", loginActivity);
                                        loginActivity.finish();
                                    }
                                });
                            } else {
                                Toast.makeText(loginActivity, "登录失败:" + resobj.optString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged, and the user sees no
                            // message.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
