/*
 * Polls the QR login endpoint every five seconds with the given code until the server reports
 * success or failure or the time runs out. Each outcome goes to ActivityTVLoginFragment's static
 * handler as WXLOGIN_CONTINUE, WXLOGIN_UPDATE_SUCCESS or WXLOGIN_FAIL. pollingLogin replaces any
 * earlier schedule. The static click flag, shared with the handler and the HTTP callbacks, stops
 * the scheduler from sending a new request while one is pending. onDestory cancels the schedule
 * after success, failure or a request that cannot be built.
 */
package com.solbedor.sdk.union.util;

import android.os.Message;
import android.util.Log;

import com.solbedor.sdk.union.ui.ActivityTVLoginFragment;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

public class PollingLoginWechat {
    private ScheduledExecutorService singleThreadScheduledPool;
    private ScheduledFuture<?> mscheduledFuture;
    private int timelimit;
    public static boolean click = true;
    private String TAG= "二维码轮询";

    private static PollingLoginWechat ourInstance = new PollingLoginWechat();
    public static PollingLoginWechat getInstance() {
        return ourInstance;
    }

    private PollingLoginWechat() {
        singleThreadScheduledPool = Executors.newSingleThreadScheduledExecutor();
    }
    /**
     * code is final and captured by the task, so a new code needs a new call, which cancels the
     * old schedule.
     */
    public void pollingLogin(final String code) {
        if (singleThreadScheduledPool == null) {
            Log.d(TAG, "singleThreadScheduledPool == null");
            return;
        }
        /*
         *  isShutdown 当调用 shutdown() 方法后返回为 true。
         *  isTerminated 当调用 shutdown() 方法后，并且所有提交的任务完成后返回为 true
         * */
        if (singleThreadScheduledPool.isShutdown()) {
            Log.d(TAG, "singleThreadScheduledPool.isShutdown()");
            return;
        }

        if (mscheduledFuture != null) {
            Log.d(TAG,"mscheduledFuture.cancel(false) "+code);
            mscheduledFuture.cancel(false);
        }

        /**
         * 执行定时轮询
         */
        click = true;
        // click is reset just above so a restart polls at once even if the last run ended with
        // click false.
        timelimit = 60;//5分钟超时
        mscheduledFuture = singleThreadScheduledPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Counting down from 60, tick 60 at 300 s leaves 0 and posts the timeout
                // WXLOGIN_FAIL. Tick 61 at 305 s cancels the schedule, but may still send one
                // request if click is true. The 0 check runs even while a request is pending.
                if (timelimit-- <= 0) {
                    onDestory();
                }
                // click is cleared before each request, so only one request is outstanding at a
                // time. A failed or unreadable answer re-arms it here, ret 1005 through the
                // handler with what 0; the handler is assumed to set click back to true.
                if (click) {
                    click = false;
                    checkWxLogin(code);
                }
                if(timelimit == 0){
                    Message msg = Message.obtain();
                    msg.what = ActivityTVLoginFragment.WXLOGIN_FAIL;
                    msg.obj ="二维码超时，点击确认键刷新二维码";
                    ActivityTVLoginFragment.handler.sendMessage(msg);
                }
            }
        }, 5, 5, TimeUnit.SECONDS);
    }

    private void checkWxLogin(String code) {
        try {
            JSONObject data = new JSONObject();
            // Each request body pairs the current System.currentTimeMillis with the code.
            data.put("time", System.currentTimeMillis());
            data.put("code", code);

            OkHttpUtils.postString()
                    .url(COMMON_URL.API_LOGIN_QR_POLL)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(data.toString())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, String.valueOf(e.getMessage()));
                    // The next tick asks again.
                    click = true;
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        Message msg = Message.obtain();
                        JSONObject qrRes = new JSONObject(response);
                        int ret = qrRes.getInt("ret");

                        // ret 1005 is the only reply that keeps the schedule running, and it sends
                        // no obj.
                        if (ret == 1005) {
                            msg.what = ActivityTVLoginFragment.WXLOGIN_CONTINUE;
                            ActivityTVLoginFragment.handler.sendMessage(msg);

                        } else if (ret == 1) {
                            Log.i(TAG, "扫码成功");
                            JSONObject loginContent = qrRes.getJSONObject("content");
                            // put overwrites any loginType from the server, so the handler always
                            // finds "1" in the JSON text it receives as obj.
                            loginContent.put("loginType", "1");
                            msg.obj = loginContent.toString();
                            msg.what = ActivityTVLoginFragment.WXLOGIN_UPDATE_SUCCESS;
                            ActivityTVLoginFragment.handler.sendMessage(msg);
                            onDestory();
                        } else {
                            // If message is missing, getString throws before anything is sent, so
                            // the catch below re-arms click and polling continues instead of
                            // ending.
                            Log.i(TAG, "扫码失败");
                            msg.obj = qrRes.getString("message");
                            msg.what = ActivityTVLoginFragment.WXLOGIN_FAIL;
                            ActivityTVLoginFragment.handler.sendMessage(msg);
                            onDestory();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, String.valueOf(e.getMessage()));
                        click = true;
                    }
                }
            });
        } catch (Exception e) {
            // A request that cannot be built stops polling; click stays false until pollingLogin
            // resets it.
            e.printStackTrace();
            Log.d(TAG, String.valueOf(e.getMessage()));
            onDestory();
        }
    }

    public void onDestory() {
        Log.i(TAG, "结束绑定查询轮询");
        stopSeekbarUpdate();
    }

    private void stopSeekbarUpdate() {
        if (mscheduledFuture != null) {
            mscheduledFuture.cancel(false);
        } else {
            // Reached when onDestory runs before any schedule was started.
            Log.i(TAG, "结束绑定查询轮询 - mscheduledFuture!=null");
        }
    }
}
