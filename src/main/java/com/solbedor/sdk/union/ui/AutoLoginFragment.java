/*
 * Shows an auto-login screen and, when auto-login is enabled and a last token exists, waits three
 * seconds and then posts a signed JSON login request using the token stored for the last token
 * type. A switch-account button sets the static isClickSA flag, reports code 2 to the shared
 * callback and finishes the host activity. Both the delayed task and the response handler check
 * that flag and stop if it is set. On success the response goes to LoginMaintainActivity and then
 * to ActivityLoginFragment.loginHandler; on an error or a ret other than 1, the callback gets code
 * 1 and the activity finishes.
 */
package com.solbedor.sdk.union.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solbedor.sdk.union.SDKManager;
import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.account.TokenManager;
import com.solbedor.sdk.union.common.DeviceInfo;
import com.solbedor.sdk.union.common.SdkInfo;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.talsaro.sdkpubliclib.isdk.ICallback;
import com.talsaro.sdkpubliclib.utils.Cryptography;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动登录界面嵌入Fragment类<br/>
 */
public class AutoLoginFragment extends BaseFragment {
    /**
     * Set by the switch-account button and reset to false each time the view is created; the
     * delayed auto-login task and the HTTP response read it to abandon the login.
     */
    private static boolean isClickSA;
    /**
     * Host activity saved in onAttach; being static, it is shared by every instance and used later
     * by the delayed task and the network callbacks.
     */
    private static Activity mActivity;
    private static String name;
    private static Button btn_as;
    /**
     * When true at view creation, onCreateView clears it and clicks the switch-account button at
     * once, so a pending account switch is honoured only once.
     */
    public static boolean isClickbtn = false;
    private TextView tv_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 自动登录界面
        View loadingView = inflater.inflate(getResources().getIdentifier("yd_fragment_auto_login", "layout", activity.getPackageName()), container, false);
        // Layout and views are found by name through getIdentifier in the host package, which
        // yields 0 when a named resource does not exist there.
        btn_as = loadingView.findViewById(getResources().getIdentifier("yd_auto_login_btn_as", "id", activity.getPackageName()));
        tv_text = loadingView.findViewById(getResources().getIdentifier("yd_auto_login_text", "id", activity.getPackageName()));
        btn_as.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The flag is set before the callback and finish, so an auto-login still pending
                // sees the cancellation when it checks getIsClickSA.
                Log.d(TAG,"切换账号");
                setIsClickSA(true);
                Log.d(TAG,"取消登录回调");
                callback.onFinished(2, null);
                Log.d(TAG,"finish Activity");
                mActivity.finish();
            }
        });
        // Clears a cancel flag left by an earlier screen; this must come before the isClickbtn
        // check, because performClick sets the flag back to true.
        setIsClickSA(false);
        if (isClickbtn) {
            isClickbtn = false;
            // performClick runs the listener synchronously, so the callback gets code 2 and the
            // activity finishes before the view is even returned.
            btn_as.performClick();
        }
        tv_text.setText("自动登录中");
        btn_as.setFocusable(true);
        return loadingView;
    }


    public static Boolean getIsClickSA() {
        return isClickSA;
    }


    public static void setIsClickSA(Boolean isClick) {
        isClickSA = isClick;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // super.onAttach has already stored the same activity in BaseFragment's static field; this
        // copy is the one the auto-login code uses.
        AutoLoginFragment.mActivity = activity;

        ActivityContainer.setLoginUIStatus(true);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Auto-login is switched off before the delay is scheduled, so this branch is not taken
        // again unless something turns auto-login back on.
        if (UnionSDK.getInstance().getAutoLogin()) {
            final String last_token = TokenManager.getInstance().getLastToken(mActivity);
            // A null or empty last token skips auto-login, and the screen stays open until the
            // user presses switch account.
            if (last_token != null && !last_token.equals("")) {
                UnionSDK.getInstance().setAutoLogin(false);
                // The Handler is bound to the calling thread's looper and runs the task after 3000
                // ms, which gives the user three seconds to press switch account.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getIsClickSA()) {
                            Log.d(TAG, "已取消自动登录");
                            return; // 点击了切换账号
                        }
                        String last_token_type = UnionSDK.getInstance().getLoginMap("last_token_type");
                        Log.d(TAG, "启动自动登录"+last_token_type);
                        // Each known type reads the token under its own key, for example type "2"
                        // reads token_ph, and any other value falls back to last_token. A null
                        // type throws NullPointerException, because a String switch calls
                        // hashCode.
                        switch (last_token_type) {
                            case "0":
                                String token_yk = UnionSDK.getInstance().getLoginMap("token_yk");
                                autoLogin(token_yk, last_token_type);
                                break;
                            case "1":
                                String token_wx = UnionSDK.getInstance().getLoginMap("token_wx");
                                autoLogin(token_wx, last_token_type);
                                break;
                            case "2":
                                String token_ph = UnionSDK.getInstance().getLoginMap("token_ph");
                                autoLogin(token_ph, last_token_type);
                                break;
                            case "3":
                                String token_ac = UnionSDK.getInstance().getLoginMap("token_ac");
                                autoLogin(token_ac, last_token_type);
                                break;
                            default: // 未知类型时使用最近一次的token
                                autoLogin(last_token, last_token_type);
                                break;
                    }
                    }
                }, 3000);
            }
        }
    }

    /**
     * Builds a body with app, channel, device, platform and time fields plus an MD5 sign, then
     * posts it to the login URL. A non-empty token goes in a Bearer header, and an empty token
     * instead puts the full device info in the body. token must not be null: the equals calls are
     * not guarded against NullPointerException.
     */
    public void autoLogin(final String token, final String type) {
        Log.d(TAG, "autoLogin"+type + ":" + token);
        JSONObject jparam = new JSONObject();
        try {

            String appId = SdkInfo.getInstance().getAppKey();
            String channelId = SDKManager.getInstance().getChannelId();
            String deviceId = DeviceInfo.getInstance(mActivity).getIMEI();
            String sdkVersion = SDKManager.getInstance().getSdkVersion();
            int platform = SDKManager.getInstance().isRunInTV() ? 1 : 2; //1:tv 2:手机
            // The same time value is put into the body and concatenated into the sign as its
            // decimal string, so both must use this one reading.
            Long time = System.currentTimeMillis();
            jparam.put("appId", appId);
            jparam.put("channelId", channelId);
            if (token.equals("")) {
                jparam.put("device", SDKManager.getInstance().getDevices());
            } else {
                jparam.put("device", new JSONObject());
            }
            jparam.put("time", time);
            jparam.put("platform", platform);
            jparam.put("deviceId", deviceId);
            jparam.put("sdkVersion", sdkVersion);
            // The sign is the MD5 of deviceId, appId, channelId and time joined in that order with
            // a fixed suffix, all taken from the values placed in the body.
            String sign = Cryptography.md5(deviceId + appId + channelId + time + "YOUR_APP_SECRET");
            jparam.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            PostStringBuilder postStringBuilder = OkHttpUtils.postString()
                    .url(COMMON_URL.API_LOGIN)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jparam.toString());


            if (!token.equals("")) {
                postStringBuilder.addHeader("Authorization", "Bearer " + token);
            }
            postStringBuilder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    // A network failure shows a toast, reports code 1 with an empty JSON object
                    // and closes the login activity.
                    Toast.makeText(mActivity, "自动登录失败", Toast.LENGTH_LONG).show();
                    callback.onFinished(1, new JSONObject());
                    mActivity.finish();
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        Log.d("API_LOGIN", response);
                        // Checked before parsing, so a response that arrives after switch account
                        // is dropped and auto-login stays off.
                        if (getIsClickSA()) {
                            Log.d("API_LOGIN", "自动登录被取消");
                            UnionSDK.getInstance().setAutoLogin(false);
                            return; // 点击了切换账号 取消自动登录
                        }
                        String msg = null;
                        final JSONObject data = new JSONObject(response);
                        Log.d("ret", "" + data.getInt("ret"));
                        // Only ret equal to 1 counts as success. A missing ret or a body that is
                        // not JSON throws, which the outer catch only logs, and the activity is
                        // then left open.
                        if (data.getInt("ret") == 1) {
                            // 登录成功
                            LoginMaintainActivity.invokeAction(mActivity, true, data, new ICallback() {
                                @Override
                                public void onFinished(int resultCode, JSONObject result) {
                                    try {
                                        // After LoginMaintainActivity reports back, its resultCode
                                        // and result are ignored; the server's content string and
                                        // the login type go to loginHandler, and only then does
                                        // the activity finish.
                                        ActivityLoginFragment.loginHandler(data.getString("content"), type, mActivity);
                                        mActivity.finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // Shows the server's message if there is one, otherwise a default
                            // failure text; auto-login is then turned off and code 1 is reported.
                            msg = data.optString("message", "自动登录失败");
                            Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                            UnionSDK.getInstance().setAutoLogin(false);
                            callback.onFinished(1, new JSONObject());
                            mActivity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Catches anything thrown while building or sending the request; it is only logged and
            // no callback is made.
            e.printStackTrace();
        }
    }
}
