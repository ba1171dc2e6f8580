/*
 * Reports game and login lifecycle events to a remote log endpoint and to ThirdPartySDKImpl.
 * logReport maps five numeric action codes to a third-party call, each paired with either a
 * form-post report or an SDKManager role update. Each form-post report starts from a fresh map of
 * device, OS, network, app and SDK fields built by getCommonInfo, then adds event fields and a
 * type string. Requests run asynchronously through OkHttpUtils; failures are only printed, and
 * responses are logged or ignored. uploadNode instead posts a JSON body authorised with the SDK
 * login token.
 */
package com.solbedor.sdk.union.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.solbedor.sdk.union.SDKManager;
import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.common.AndroidOSInfo;
import com.solbedor.sdk.union.common.ApkInfo;
import com.solbedor.sdk.union.common.DeviceInfo;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.util.IntenetUtil;
import com.solbedor.sdk.union.util.Time;
import com.talsaro.initsdk.sdk.ThirdPartySDKImpl;
import com.talsaro.sdkpubliclib.cps.RoleParameter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class LogModel {
    //action Id
    public static void logReport(int action, HashMap<String, String> param, Context context) {
        try {
            String uid = UserManager.getInstance().getUserInfo().getUid();
            switch (action) {
                case 141:
                    Log.d("LogModel ：", "进入角色创建页");
                    roleCreate(context, param, uid);
                    ThirdPartySDKImpl.getInstance().onCreateRolePage(uid, RoleParameter.create(param));
                    break;
                case 353:
                    Log.d("LogModel ：", "角色创建成功时");
                    SDKManager.getInstance().updateRoleInfo(param, null);
                    ThirdPartySDKImpl.getInstance().roleCreateEvent(uid, RoleParameter.create(param));
                    break;
                case 383:
                    Log.d("LogModel ：", "角色升级时");
                    // For example, a level of "12" gives 12; a missing entry becomes the text
                    // null, whose NumberFormatException is caught below, so neither the role
                    // update nor the upgrade event is sent.
                    int level = Integer.parseInt(String.valueOf(param.get("level")));

                    SDKManager.getInstance().updateRoleInfo(param, null);
                    ThirdPartySDKImpl.getInstance().roleUpgradeEvent(level, uid, RoleParameter.create(param));
                    break;
                case 634:
                    Log.d("LogModel ：", "正式开始游戏时");
                    SDKManager.getInstance().updateRoleInfo(param, null);
                    ThirdPartySDKImpl.getInstance().beginGame(uid, RoleParameter.create(param));
                    break;
                case 873:
                    Log.d("LogModel ：", "进入区服选择页");
                    serverPage(context, param, uid);
                    ThirdPartySDKImpl.getInstance().onSelectServerPage(uid, RoleParameter.create(param));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录页面加载完成
     */
    public static void loginPageComplete(Context context) {
        // Carries only the common fields plus type, so unlike the other form reports it needs no
        // uid.
        HashMap<String, String> params = getCommonInfo(context);

        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://log.example/user/android/report")
                .params(params)
                .addParams("type", "loginPageComplete")
                .build()
                .execute(new StringCallback() {
                    // Network or HTTP failures are only printed; nothing is retried or passed back
                    // to the caller.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i(response);
                    }
                });
    }

    /**
     * 进入区服选择界面
     */
    public static void serverPage(Context context, HashMap<String, String> param, String uid) {
        //不存在该数据，直接跳过该步骤
        if (uid == null)
            return;

        // Only the common fields, user_id and type are sent for this event.
        HashMap<String, String> params = getCommonInfo(context);

        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://log.example/user/android/report")
                .params(params)
                .addParams("user_id", uid)
                .addParams("type", "SERVER_PAGE")//日志类型 
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    /**
     * 进入角色信息界面
     */
    public static void roleCreate(Context context, HashMap<String, String> param, String uid) {
        //不存在该数据，直接跳过该步骤
        if (uid == null)
            return;

        // Both server fields must be non-empty; otherwise the report is skipped, while logReport
        // still makes its third-party call.
        String serverId = param.get("server_id");//服务器Id
        String serverName = param.get("server_name");//服务器名稱
        Log.d("LogModel>>roleCreate:", param.toString());

        if (TextUtils.isEmpty(serverId) || TextUtils.isEmpty(serverName))
            return;

        HashMap<String, String> params = LogModel.getCommonInfo(context);
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://log.example/user/android/report")
                .params(params)
                .addParams("user_id", uid)
                .addParams("server_id", serverId)
                .addParams("server_name", serverName)
                .addParams("type", "ROLE_CREATE_PAGE")//日志类型
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    /**
     * 提交角色创建信息之后上报的日志
     */
    public static void roleCreateSuccess(Context context, HashMap<String, String> param, String uid, HashMap<String, String> roleupData) {
        //不存在该数据，直接跳过该步骤
        if (uid == null)
            return;
        String serverId = param.get("server_id");//服务器id
        String serverName = param.get("server_name");//服务器名稱
        Log.d("LogModel>>roleCreaSu:", param.toString());

        if (TextUtils.isEmpty(serverId) || TextUtils.isEmpty(serverName)) {
            return;
        }

        // roleupData is merged after the common fields, so a key present in both takes the
        // roleupData value. Because getCommonInfo builds a new map on each call, the merge never
        // carries over to other reports.
        HashMap<String, String> params = LogModel.getCommonInfo(context);
        params.putAll(roleupData);
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://log.example/user/android/report")
                .params(params)
                .addParams("user_id", uid)
                .addParams("server_id", serverId)
                .addParams("server_name", serverName)
                .addParams("type", "ROLE_CREATE_SUCCESS")//日志类型
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    /**
     * 进入游戏
     */
    public static void enterGame(Context context, HashMap<String, String> param, String uid, HashMap<String, String> roleupData) {
        //不存在该数据，直接跳过该步骤
        if (uid == null)
            return;
        String serverId = param.get("server_id");//服务器id
        String serverName = param.get("server_name");//服务器名稱
        Log.d("LogModel>>enterGame:", param.toString());

        // Same rules as roleCreateSuccess: uid and both server fields are required, and roleupData
        // is merged into the common map before the ENTER_GAME post.
        if (TextUtils.isEmpty(serverId) || TextUtils.isEmpty(serverName)) {
            return;
        }

        HashMap<String, String> params = LogModel.getCommonInfo(context);
        params.putAll(roleupData);
        PostFormBuilder post = OkHttpUtils.post();
        post.url("https://log.example/user/android/report")
                .params(params)
                .addParams("user_id", uid)
                .addParams("server_id", serverId)
                .addParams("server_name", serverName)
                .addParams("type", "ENTER_GAME")//日志类型
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });

    }

    /**
     * A new map is built on every call, so callers may add to it freely. device_time is formatted
     * from the current epoch milliseconds, so each report is stamped when it is assembled.
     */
    private static HashMap<String, String> getCommonInfo(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", DeviceInfo.getInstance(context).getIMEI()); //设备ID：必填
        params.put("device_id_second", AndroidOSInfo.getAndroidId(context));//设备ID辅助：androidId
        params.put("device_type", AndroidOSInfo.getSystemModel());//设备类型：手机型号
        params.put("network", IntenetUtil.getNetwork(context));//网络状态：3G，4G，wifi。可空
        params.put("op", AndroidOSInfo.getOperator(context));//网络运营商：移动、联通、电信。可空

        params.put("os", "android");//操作系统：Android
        params.put("osversion", AndroidOSInfo.getAndroidVersion());//操作系统版本号：如11.4.1
        params.put("device_time", Time.formatSTime(new Date().getTime()));//设备时间：
        params.put("appkey", SDKManager.getInstance().getAppKey());//平台Key
        params.put("game_version", ApkInfo.getApkVersion(context));//游戏版本号
        params.put("sdk_version", SDKManager.getInstance().getSdkVersion());
        return params;
    }

    /**
     * 自定义锚点上报
     */
    public static void uploadNode(String eventParams, String eventContent, Context context) {
        try {
            Log.d("TALSARO", "调用uploadNode上报自定义锚点");
            JSONObject json = new JSONObject();
            // A JSONException while filling the body is printed, and the request still goes out
            // with whatever fields were set.
            try {
                json.put("eventParams", eventParams);
                json.put("eventContent", eventContent);
                json.put("deviceId", DeviceInfo.getInstance(context).getIMEI());
                json.put("device", SDKManager.getInstance().getDevices());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty token shows a toast and returns before any request is built; a null token
            // throws at equals and is caught by the outer catch, so nothing is sent in either
            // case.
            String token = UnionSDK.getInstance().getLoginToken();
            if (token.equals("")) {
                Toast.makeText(context, "token获取失败，请重新登录", Toast.LENGTH_LONG).show();
                return;
            }
            //构建OkHttpUtils实例
            PostStringBuilder builder = OkHttpUtils.postString()
                    .url("https://log.example/user/android/report")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(json.toString());
            // The login token travels as a Bearer Authorization header on the JSON post.
            builder.addHeader("Authorization", "Bearer " + token);
            builder.build().execute(new StringCallback() {
                // Errors and responses are written to the debug log only.
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d("TALSARO", e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("TALSARO", response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
