/*
 * Eagerly created singleton that holds the SDK's shared static state and talks to the SDK server.
 * init must run first: it stores the first Activity passed in, prepares SdkInfo and DeviceInfo,
 * and starts the CPS channel plugin. Most getters here read that stored Activity or DeviceInfo.
 * initAppParam posts a signed request for server settings, copies them into Constants and
 * channelConf, and then either reports to its callback or opens the init-protocol screen.
 * updateRoleInfo uploads role data using the login token, while isRunInTV and getDevices describe
 * the device for requests.
 */
package com.solbedor.sdk.union;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.common.AndroidOSInfo;
import com.solbedor.sdk.union.common.ApkInfo;
import com.solbedor.sdk.union.common.DeviceInfo;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.common.SdkInfo;
import com.solbedor.sdk.union.iapi.ISDKManager;
import com.solbedor.sdk.union.iapi.IUnionSDK;
import com.solbedor.sdk.union.plugin.CpsSDKPlugin;
import com.solbedor.sdk.union.ui.ActionType;
import com.solbedor.sdk.union.ui.ActivityContainer;
import com.solbedor.sdk.union.util.SaveImgUtil;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.talsaro.sdkpubliclib.api.Constants;
import com.talsaro.sdkpubliclib.cps.CPSSDKInterface;
import com.talsaro.sdkpubliclib.isdk.ICallback;
import com.talsaro.sdkpubliclib.utils.Cryptography;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk 管理器
 */

public class SDKManager implements ISDKManager, IUnionSDK {

    /**
     * Built when the class loads. The constructor is private, so getInstance always returns this
     * one object.
     */
    private static SDKManager ourInstance = new SDKManager();
    private static String TAG = "TALSARO";

    private final static String SDK_VERSION = "1.6.0";
    /**
     * Set once by init and never replaced. getChannelId, getApkPackageName, getApkVersion and the
     * no-argument isRunInTV read it, so they need init to have run first.
     */
    private static Activity context;
    /**
     * Also filled by init; instance getters such as getAndroidId and getDeviceName dereference it.
     */
    private static DeviceInfo deviceInfo;
    private static SdkInfo sdkInfo;

    // cps 渠道id
    public static String defaultChannel = "100004";
    public static String defaultTVChannel = "100002";

    /**
     * Null until an initAppParam response arrives. Each response resets it to an empty object
     * before it may be replaced with the server's channelConf.
     */
    public static JSONObject channelConf = null;

    public static SDKManager getInstance() {
        return ourInstance;
    }

    private SDKManager() {

    }

    public static boolean isDebugEnble(Context context) {
        return SdkInfo.isDebugEnable(context);
    }

    @Override
    public void init(Activity activity, ICallback commCallback) {

        // A second call, even with a different Activity, only logs, and the first Activity stays
        // in use.
        if (context == null) {

            Log.i("union sdk init");
            Log.i("version: " + SDK_VERSION);

            context = activity;

            // SdkInfo is initialized before its instance is cached, and context is stored earlier
            // so that the plugin callback below can read it.
            SdkInfo.getInstance().initSdk(activity);
            sdkInfo = SdkInfo.getInstance();
            deviceInfo = DeviceInfo.getInstance(activity);

            // 初始化渠道
            CpsSDKPlugin.getCpsSdkNoEmpty(new CpsSDKPlugin.NoEmptyUseListener() {
                @Override
                public void noEmpty(CPSSDKInterface cpsSDK) {
                    // The plugin receives the stored Activity, and only when the helper calls back
                    // with a plugin instance.
                    cpsSDK.initAct(context);
                }
            });
        } else {
            Log.d("SDKManager ：", "SDKManager init 不重复初始化");
        }
    }


    /**
     * 初始化应用（拉取服务端参数，并根据相关配置做出处理）
     *
     * @param context
     * @param commCallback
     */
    public void initAppParam(final Context context, final ICallback commCallback) {
        // 请求参数
        JSONObject jsonObject = new JSONObject();
        try {
            String packageName = context.getPackageName();
            String appId = SdkInfo.getInstance().getAppKey();
            String channelId = getInstance().getChannelId();
            // Platform is 1 when running on a TV and 2 otherwise.
            int platform = getInstance().isRunInTV() ? 1:2;
            Long timeStamp = System.currentTimeMillis();
            // The sign is the MD5 of appId, package name, timestamp and a fixed string,
            // concatenated in that order. For example, appId a1, package p.q and time 1000 hash
            // the text a1p.q1000 followed by that string.
            String token = Cryptography.md5(appId + packageName + timeStamp + "YOUR_SIGN_SECRET");
            jsonObject.put("packageName", packageName);
            jsonObject.put("appId", appId);
            jsonObject.put("platform", platform);
            jsonObject.put("channelId", channelId);
            jsonObject.put("time", timeStamp);
            jsonObject.put("sign", token);
        } catch (JSONException e) {
            // If a put fails, the partly filled object is still posted below.
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url(COMMON_URL.API_INIT_PRARM)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        // Every completion path of this request reports code 64; on a network
                        // error the payload is an empty object.
                        commCallback.onFinished(64, new JSONObject());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            android.util.Log.d("API_INIT_PARAM", new Gson().toJson(s));
                            JSONObject obj = new JSONObject(s);
                            // 1 is the success value of the reply's ret field. Any other ret skips
                            // the content block and reports an empty channelConf.
                            int ret = 1;
                            boolean useActivity = false;
                            channelConf = new JSONObject();
                            if (ret == obj.getInt("ret")) {
                                // content arrives as a string holding JSON and is parsed a second
                                // time; invalid JSON there jumps to the outer catch.
                                JSONObject content = new JSONObject(obj.optString("content"));
                                if (content != null) {

                                    // 是否无障碍模式
                                    if (content.has("unimpeded")) {
                                        // Each optional setting is read in its own try, so one
                                        // badly typed field is ignored without losing the rest.
                                        try {
                                            Constants.SDK_String.unimpeded = content.getBoolean("unimpeded");
                                        } catch (JSONException e) {
                                        }
                                    }

                                    // 微信登录AppId
                                    if (content.has("wxLoginSdkAppId")) {
                                        try {
                                            Constants.Wechat_Account.APP_ID = content.getString("wxLoginSdkAppId");
                                        } catch (JSONException e) {
                                        }
                                    }

                                    // 渠道配置
                                    if (content.has("channelConf")) {
                                        try {
                                            channelConf = content.getJSONObject("channelConf");
                                        } catch (JSONException e) {
                                        }
                                    }

                                    // The guide dialog is enabled only when dialogImg is present
                                    // and is not the literal text null. An exception while saving
                                    // the image switches it back off.
                                    if (content.has("dialogImg") && content.optString("dialogImg") != null && !content.optString("dialogImg").equals("null")) {
                                        try {
                                            Constants.Guide_Params.is_show_dialog = true;
                                            Log.d(TAG, "下载导流图");
                                            SaveImgUtil saveImgUtil = new SaveImgUtil();
                                            saveImgUtil.setGuideBgImage(content.optString("dialogImg"), context);
                                        } catch (Exception err) {
                                            Log.d(TAG, "无导流图");
                                            Constants.Guide_Params.is_show_dialog = false;
                                        }
                                    } else {
                                        Constants.Guide_Params.is_show_dialog = false;
                                    }

                                    // 心跳时间设置
                                    if (content.has("heartbeatInterval")) {
                                        // Unlike the fields around it, this getInt has no try of
                                        // its own, so a non-integer value skips the remaining
                                        // settings and ends in the outer catch with an empty
                                        // result.
                                        Constants.SDK_Params.HEARTBEAT_INTERVAL = content.getInt("heartbeatInterval");
                                    }

                                    // 协议
                                    if (content.has("protocols")) {
                                        try {
                                            JSONObject protocolObj = content.getJSONObject("protocols");
                                            if (protocolObj != null) {
                                                // All three URLs must be present. A missing url2 or
                                                // url3 throws and skips the protocol step, though
                                                // url1 may already have been stored.
                                                Constants.SDK_String.ys_url1 = protocolObj.getString("url1");
                                                Constants.SDK_String.ys_url2 = protocolObj.getString("url2");
                                                Constants.SDK_String.ys_url3 = protocolObj.getString("url3");
                                                if (Constants.SDK_String.ys_url1 != null && !Constants.SDK_String.ys_url1.equals("")) {
                                                    // 判断用户是否勾选过
                                                    SharedPreferences preferences = context.getSharedPreferences("TalsaroConfig", Context.MODE_PRIVATE);
                                                    // The agreement flag lives in the TalsaroConfig
                                                    // preferences and defaults to false, so until it is
                                                    // saved as true the protocol screen is opened.
                                                    Boolean yd_init_protocol_agree = preferences.getBoolean("yd_init_protocol_agree", false);
                                                    if (!yd_init_protocol_agree) {
                                                        // 弹出初始化隐私协议弹框
                                                        ActivityContainer.invokeAction(UnionSDK.getInstance().getInitContext(), ActionType.INIT_PROTOCOLS, null, UnionSDK.getInstance().getInitProtocolsCallback());
                                                        // Once the protocol screen is opened, useActivity
                                                        // stops commCallback from firing here; the callback
                                                        // handed on is UnionSDK's init-protocol callback.
                                                        useActivity = true;
                                                    }
                                                }
                                            }
                                        } catch (JSONException e) {
                                        }
                                    }
                                }
                            }

                            // Reports channelConf, possibly empty, in every case except when the
                            // protocol screen was opened.
                            if(!useActivity)
                                commCallback.onFinished(64, channelConf);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse or runtime failure still reports 64, but with an empty
                            // object.
                            commCallback.onFinished(64, new JSONObject());
                        }
                    }
                });

    }

    @Override
    public String getAppKey() {
        return SdkInfo.getInstance().getAppKey();
    }

    public String getAppKey(Context context) {
        return SdkInfo.getInstance().getAppKey(context);
    }

    @Override
    public String getPaySign() {
        return SdkInfo.getInstance().getPaySign();
    }

    /**
     * Any exception from UnionSDK yields the text NoGet, which initAppParam then sends as
     * channelId.
     */
    @Override
    public String getChannelId() {
        try {
            return UnionSDK.getInstance().getChannelId(context);
        } catch (Exception e) {
            e.printStackTrace();
            return "NoGet";
        }
    }

    public String getDeviceId() {
        // Static DeviceInfo call that does not depend on init, unlike the getters that use the
        // deviceInfo field.
        return DeviceInfo.getDeviceUUID();
    }

    public String getAndroidId() {
        return deviceInfo.getAndroidId();
    }

    public String getIMEI() {
        return deviceInfo.getIMEI();
    }

    public String getApkPackageName() {
        return ApkInfo.getApkPackageName(context);
    }

    public String getApkVersion() {
        return ApkInfo.getApkVersion(context);
    }

    public String getDeviceName() {
        return deviceInfo.getDeviceName();
    }

    public String getLocalIpAddress() {
        return deviceInfo.getLocalIpAddress();
    }

    public String getIpAddress() {
        return deviceInfo.getIpAddress();
    }

    public String getMACAddress() {
        return DeviceInfo.getMACAddress();
    }

    public String getAndroidVersion() {
        return AndroidOSInfo.getAndroidVersion();
    }

    public String getAndroidSDKLevel() {
        // Concatenation turns the int level into text; for example, 30 becomes "30".
        return "" + AndroidOSInfo.getAndroidSDKInt();
    }

    /**
     * 上报角色信息
     *
     * @param data
     * @param commCallback
     */
    public void updateRoleInfo(HashMap<String, String> data, ICallback commCallback) {
        try {
            Log.d("SDKManager ：", "调用updateRoleInfo上报角色信息");
            JSONObject jsonObject = new JSONObject();
            try {
                // 角色信息
                jsonObject.put("serviceId", String.valueOf((data.get("server_id") == null ? "0" : data.get("server_id"))));
                jsonObject.put("serverName", String.valueOf((data.get("server_name") == null ? "0" : data.get("server_name"))));
                jsonObject.put("roleId", String.valueOf((data.get("role_id") == null ? "0" : data.get("role_id"))));
                jsonObject.put("roleName", String.valueOf((data.get("role_name") == null ? "0" : data.get("role_name"))));
                jsonObject.put("roleLevel", String.valueOf((data.get("level") == null ? "0" : data.get("level"))));
                jsonObject.put("roleVip", String.valueOf((data.get("vip_level") == null ? "0" : data.get("vip_level"))));
                jsonObject.put("roleMoney", String.valueOf((data.get("money") == null ? "0" : data.get("money"))));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String token = UnionSDK.getInstance().getLoginToken();
            // An empty token shows a toast and returns without calling commCallback, so the caller
            // gets no result in that case.
            if (token.equals("")) {
                Toast.makeText(context, "token获取失败，请重新登录", Toast.LENGTH_LONG).show();
                return;
            }

            // The role JSON is stored locally before the upload, so it is kept even if the request
            // fails.
            UserManager.getInstance().setRoleJson(jsonObject);
            PostStringBuilder postStringBuilder = OkHttpUtils.postString()
                    .url(COMMON_URL.ROLE_UPDATE)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonObject.toString());
            // The login token is sent as a Bearer Authorization header.
            postStringBuilder.addHeader("Authorization", "Bearer " + token);
            postStringBuilder.build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // Code 17 means a network or parse failure, with the message under
                            // msg. A parsed reply gives 0 when ret is 1 and 1 otherwise, along
                            // with the full reply. Every branch checks commCallback for null.
                            JSONObject data = new JSONObject();
                            try {
                                data.put("msg", e.getMessage());
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            if (commCallback != null) {
                                commCallback.onFinished(17, data);
                            }
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            try {
                                Log.d("SDKManager ：", "调用updateRoleInfo上报角色信息返回结果" + s);
                                JSONObject json = new JSONObject(s);
                                if (json.optInt("ret") == 1) {
                                    if (commCallback != null) {
                                        commCallback.onFinished(0, json);
                                    }
                                } else {
                                    if (commCallback != null) {
                                        commCallback.onFinished(1, json);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                JSONObject data = new JSONObject();
                                try {
                                    data.put("msg", e.getMessage());
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                if (commCallback != null) {
                                    commCallback.onFinished(17, data);
                                }
                            }
                        }
                    }
            );
        } catch (Exception e) {
            // Failures while building the request are printed, and no callback is made.
            e.printStackTrace();
        }
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public String getReyunAppKey() {
        return SdkInfo.getInstance().getReyunAppKey();
    }

    public boolean isRunInTV() {
        try {

            // String.valueOf turns a missing key into the text null, so isTv is never null here.
            // Only true/TRUE or false/FALSE decide the result; any other value, such as True,
            // falls through to the UI mode check. The catch handles only NameNotFoundException.
            String isTv = String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("YD_RUNIN_TV"));
            if (isTv != null && (isTv.equals("true") || isTv.equals("TRUE"))) {
                return true;
            } else if (isTv != null && (isTv.equals("false") || isTv.equals("FALSE"))) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Fallback: the system UI mode decides, and television mode means true.
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            Log.d(TAG, "Running on a TV Device");
            return true;
        } else {
            Log.d(TAG, "Running on a non-TV Device");
            return false;
        }
    }

    // 使用传入的 context 判断
    public boolean isRunInTV(Context context) {
        try {
            // Same rules as the no-argument version, but it uses the given context, so it works
            // before init has stored an Activity.
            String isTv = String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("YD_RUNIN_TV"));
            if (isTv != null && (isTv.equals("true") || isTv.equals("TRUE"))) {
                return true;
            } else if (isTv != null && (isTv.equals("false") || isTv.equals("FALSE"))) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            Log.d(TAG, "Running on a TV Device");
            return true;
        } else {
            Log.d(TAG, "Running on a non-TV Device");
            return false;
        }
    }

    /**
     * 获取设备信息
     * @return
     */
    public JSONObject getDevices(){
        // Collects five device fields. getDeviceName reads deviceInfo, so init must have run. If a
        // put fails, the partly filled object is still returned.
        JSONObject deviceJSON = new JSONObject();
        try {
            deviceJSON.put("android_sdk_level", getAndroidSDKLevel());
            deviceJSON.put("android_version", getAndroidVersion());
            deviceJSON.put("device_name", getDeviceName());
            deviceJSON.put("os", "Android");
            deviceJSON.put("sdk_version", getSdkVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceJSON;
    }
}
