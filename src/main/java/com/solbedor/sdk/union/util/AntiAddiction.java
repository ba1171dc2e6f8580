/*
 * Polls an anti-addiction endpoint on a Handler loop and reacts to the time left. polling() posts
 * a runnable that calls accessServer() and then re-posts itself every 60 seconds. Each response
 * may stop the loop, raise the real-name or time-up screen through showAnti(), or show a
 * ten-minute warning toast. accessServerThirdPary() does a one-shot remaining-time check for a
 * given play time. authQuery() fetches real-name status, stores it in the SharedPreferences file
 * named by AppConstants and reports it to a callback. The singleton's handler, runnable and
 * is_guest fields are shared by every caller, so the latest polling() call owns the loop.
 */
package com.solbedor.sdk.union.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.ui.ActionType;
import com.solbedor.sdk.union.ui.ActivityContainer;
import com.solbedor.sdk.union.ui.WebActivityContainer;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.talsaro.sdkpubliclib.isdk.ICallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazy singleton: SingleHolder is loaded, and INSTANCE built, on the first getInstance() call, and
 * class initialisation makes that happen once even across threads.
 */
public class AntiAddiction {
    private static class SingleHolder {
        private static AntiAddiction INSTANCE = new AntiAddiction();
    }
    public static AntiAddiction getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * Created in polling() on the calling thread and kept for later calls; the response callbacks
     * in accessServer() use it to end the loop.
     */
    public Handler handler;
    /**
     * Gap between polls in milliseconds: 60000 ms gives one request a minute after the first,
     * which runs at once.
     */
    private long delayMillis = 60000;
    public Runnable runnable;
    /**
     * Holds "1" or "0" once authQuery() gets a ret of 1, with "1" when the server says real-name
     * auth is needed; empty until then.
     */
    private String is_guest = "";

    public String getIs_guest() {
        return is_guest;
    }

    public void setIs_guest(String is_guest) {
        this.is_guest = is_guest;
    }

    /**
     * Call initiation access server polling
     */
    public void polling(final String token, final Activity activity) {
        Log.i("防沉迷轮询=====START");
        // new Handler() binds to the calling thread's Looper, so the first polling() call must
        // come from a thread that has one, such as the main thread.
        if (handler == null) {
            handler = new Handler();
        }
        // A later call replaces the poll that runs: its runnable is taken off the queue and built
        // again with this call's token and activity, so one copy polls, on the current activity.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                // accessServer() only starts an asynchronous request, so the re-post below is
                // queued before the response arrives; that is why the callbacks must remove the
                // already queued run to stop the loop. An empty login token returns early, yet the
                // loop still re-posts and retries a minute later.
                accessServer(token, activity);
                //递归调用本runable对象，实现每隔一定时间执行一次accessServer方法
                handler.postDelayed(this, delayMillis);
            }
        };
        // Delay 0 runs the first check on the handler's next turn instead of waiting a full
        // minute.
        handler.postDelayed(runnable, 0);
    }

    /**
     * 服务器访问
     */
    public void accessServer(final String token, final Activity activity) {
        Log.d("TALSARO", "防沉迷轮询accessServer");
        // The Bearer header uses the SDK's current login token; an empty one skips the request for
        // this round only.
        String _token = UnionSDK.getInstance().getLoginToken();
        if(_token.equals("")){
            Log.d("TALSARO", "防沉迷询Token null");
            return;
        }

        OkHttpUtils
                .get()
                .url(COMMON_URL.API_ANTI_ADDICTION)
                .addHeader("Authorization", "Bearer " + _token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Log.d("TALSARO", "防沉迷轮询接口异常，关闭轮询");
                        //防沉迷轮询接口异常，关闭轮询
                        handler.removeMessages(0);
                        handler.removeCallbacks(runnable);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.d("TALSARO", "防沉迷轮询:" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // A ret other than 1 is ignored and the loop keeps going; a body that
                            // is not JSON, or lacks content or needAuth, lands in the catch below
                            // and also leaves the loop running.
                            if (jsonObject.getInt("ret") == 1) {
                                JSONObject content = jsonObject.getJSONObject("content");
                                boolean needAuth = content.getBoolean("needAuth");
                                //剩余游戏时长(秒),-1为无防沉迷,0表示用完
                                int availableTime = content.optInt("availableTime");

                                // Checked before needAuth, so an adult result stops the loop even
                                // when needAuth is true.
                                if(availableTime == -1){
                                    //成年了，不需要防沉迷
                                    Log.d("TALSARO", "已成年，不需要防沉迷");
                                    //关闭轮询
                                    handler.removeMessages(0);
                                    handler.removeCallbacks(runnable);
                                    return;
                                }

                                /**
                                 * needAuth：未实名，不需要判断剩余时长，直接弹框提醒
                                 * needAuth = false 才进行游戏时间判断
                                 * */
                                if (needAuth) {
                                    Log.d("TALSARO", "轮询监测去实名");
                                    // quit_type 0 with mode 0 opens the native real-name screen
                                    // with status "table".
                                    showAnti(activity,0,0);
                                    //关闭轮询
                                    handler.removeMessages(0);
                                    handler.removeCallbacks(runnable);
                                }else if(availableTime == 0){ //剩余游戏时间
                                    Log.d("TALSARO", "未成年 游戏时间已到");
                                    // quit_type 2 opens the same native action with status
                                    // "dialog"; polling then stops, so the screen is not raised
                                    // again each minute.
                                    showAnti(activity,2,0);
                                    //关闭轮询
                                    handler.removeMessages(0);
                                    handler.removeCallbacks(runnable);
                                }else if(availableTime > 590&&availableTime < 650){
                                    Log.d("TALSARO", "还有10分钟可以玩");
                                    Toast.makeText(UnionSDK.getInstance().getInitContext(), "您当前受防沉迷限制，还有10分钟可游戏时间", Toast.LENGTH_LONG).show();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 三方SDK防沉迷及剩余游戏时长查询接口
     */
    public void accessServerThirdPary(final int type, final int play_time) {
        // Builds the request body: adult is true only for type 3, so every other type is sent as
        // not adult; play_time is passed through unchanged.
        JSONObject json = new JSONObject();
        try {
            json.put("adult", type == 3);
            json.put("play_time", play_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No Authorization header is sent on this request, unlike accessServer() and authQuery().
        OkHttpUtils
                .postString()
                .url(COMMON_URL.API_ANTI_SURPLUSTIME)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only printed; no screen or retry follows.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("ret") == 1) {
                                JSONObject content = jsonObject.getJSONObject("content");
                                int surplus = content.optInt("surplus");
                                Log.i("防沉迷:"+surplus);
                                // -1 means no limit, as availableTime does in accessServer();
                                // optInt turns a missing surplus into 0, which shows the time-up
                                // screen.
                                if(surplus == -1){
                                    return;
                                }
                                if(surplus == 0){
                                    Log.d("TALSARO", "未成年 游戏时间已到");
                                    // There is no loop to stop here, so the screen appears once
                                    // for each call whose response reports 0.
                                    showAnti(UnionSDK.getInstance().getInitContext(),2,0);
                                }else if(surplus > 590&&surplus < 650){
                                    Log.d("TALSARO", "还有10分钟可以玩");
                                    Toast.makeText(UnionSDK.getInstance().getInitContext(), "您当前受防沉迷限制，还有10分钟可游戏时间", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 显示防沉迷弹窗
     * @param quit_type
     *          0:去实名;
     *          2:未成年游戏时间已到;
     * @param mode
     *          1:网页弹窗;
     */
    public void showAnti(Activity activity, int quit_type, int mode){
        Log.i("防沉迷"+quit_type+" ");
        // Only mode 1 takes the web route; every other value, including the 0 passed by this
        // class, goes to the native REALNAME_AUTH action.
        if(mode == 1){
            // The t parameter, the current time in milliseconds, makes each URL distinct; the
            // finish callback does nothing, so how the page closes is not acted on here.
            WebActivityContainer.showTrigAntiIndulgence(activity, COMMON_URL.ANTIAD_PAYMENT+"?quit_type="+quit_type+"&t="+System.currentTimeMillis(), new ICallback() {
                @Override
                public void onFinished(int i, JSONObject jsonObject) {

                }
            });
        }else{
            Bundle bundle = new Bundle();
            // quit_type 0 maps to status "table" and every other value, such as 2, to "dialog";
            // the callback is empty, so the auth screen's result is not read here.
            bundle.putString("status",quit_type==0?"table":"dialog");
            ActivityContainer.invokeAction(activity, ActionType.REALNAME_AUTH, bundle, new ICallback() {
                @Override
                public void onFinished(int i, JSONObject jsonObject) {
                }
            });
        }
    }

    /**
     * 显示弹窗消息
     */
    private void showDialog(final Activity activity, String msg, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示").setMessage(msg)
                .setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (type == 2) {
                    dialog.dismiss();
                } else {
                    if (null != handler) {
                        handler.removeCallbacks(runnable);
                    }
                    dialog.dismiss();
                    activity.finish();
                    int pid = android.os.Process.myPid();
                    //退出进程
                    if (0 != pid) {
                        android.os.Process.killProcess(pid);
                    }
                }
            }
        });
        builder.create().show();
    }

    /**
     * 防沉迷实名查询
     */
    public void authQuery(String token_g, final ICallback callback, final Activity activity){
        // An empty token returns without invoking callback; apart from a failure while building
        // the request, every other path calls it with code 0.
        if(token_g.equals("")){
            return;
        }
        try {
            // Posts an empty JSON object; the account is identified only by the Bearer token.
            PostStringBuilder builder = OkHttpUtils
                    .postString()
                    .url(COMMON_URL.API_ANTI_QUERY)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(new JSONObject().toString());
            builder.addHeader("Authorization", "Bearer "+token_g);
            builder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On failure the caller gets a fallback of not bound and not adult, both as
                    // the string "0".
                    JSONObject result = new JSONObject();
                    try{
                        result.put("is_bind_ID_card", "0");
                        result.put("is_adult", "0");
                    }catch (JSONException e2){
                    }
                    callback.onFinished(0, result);
                }

                @Override
                public void onResponse(String response, int id) {
                    JSONObject result = new JSONObject();
                    Log.i("实名查询："+response);
                    try{
                        JSONObject jsonObject = new JSONObject(response);
                        // When ret is not 1, the callback still fires, with an empty result object
                        // and nothing stored.
                        if(jsonObject.getInt("ret") == 1){
                            JSONObject content = jsonObject.getJSONObject("content");
                            // Missing fields default to needAuth false and adult true, so a
                            // content of {} reports is_bind_ID_card "1" and is_adult "1";
                            // is_bind_ID_card is always the inverse of needAuth.
                            boolean needAuth = false;
                            if(content.has("needAuth")){
                                needAuth = content.optBoolean("needAuth");
                                Log.i("needAuth:"+needAuth);
                            }
                            boolean adult = true;
                            if(content.has("adult")){
                                adult = content.optBoolean("adult");
                            }
                            JSONObject realNameInfo = null;
                            String realName = "";
                            String idCard = "";
                            // realName and idCard stay empty strings when realNameInfo is absent
                            // or is not an object, and optString also gives an empty string for a
                            // missing key.
                            if(content.has("realNameInfo")){
                                realNameInfo = content.optJSONObject("realNameInfo");
                                if(realNameInfo != null){
                                    realName = realNameInfo.optString("realName");
                                    idCard = realNameInfo.optString("idCard");
                                }
                            }

                            result.put("is_bind_ID_card", needAuth?"0":"1");
                            result.put("is_adult", adult?"1":"0");
                            result.put("auth_realname", realName);
                            result.put("auth_idcard", idCard);

                            // auth_pi is present only when the server sends authUserId.
                            if(content.has("authUserId")){
                                result.put("auth_pi", content.optString("authUserId"));
                            }

                            // Reaches preferences through the passed activity; each put is applied
                            // at once, and the same editor carries all three keys.
                            SharedPreferences sharedPreferences = activity.getSharedPreferences(AppConstants.YD_SDK_SP_NAME,
                                    Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor   = sharedPreferences.edit();
                            editor.putBoolean(AppConstants.YD_OPEN_POLLANTI, true).apply();

                            // YD_IS_GUEST stores needAuth, so an unverified account counts as a
                            // guest both in preferences and in is_guest below.
                            editor.putBoolean(AppConstants.YD_IS_GUEST,needAuth).apply();

                            if(realNameInfo != null){
                                // The raw realNameInfo JSON is stored under a literal key, not an
                                // AppConstants one; an absent block leaves any earlier stored
                                // value in place.
                                editor.putString("realNameInfo", realNameInfo.toString()).apply();
                            }

                            setIs_guest(needAuth?"1":"0");
                        }
                        callback.onFinished(0, result);
                    }catch (Exception e){
                        callback.onFinished(0, result);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
