/*
 * Sends a GET heartbeat with the login token while a user is logged in, at the interval set in
 * Constants.SDK_Params.HEARTBEAT_INTERVAL. pollingStart replaces any running schedule and must be
 * called after login and after the interval is set; onDestory stops it.
 */
package com.solbedor.sdk.union.util;

import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.common.Log;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.talsaro.sdkpubliclib.api.Constants;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 心跳轮询
 * 按配置的间隔发起心跳
 */

public class PollingHeartbeat {
    private ScheduledExecutorService singleThreadScheduledPool;
    private ScheduledFuture<?> mscheduledFuture;
    private int timelimit;
    private int heartbeatInterval=5; // 单位是秒
    private String TAG = "心跳";

    private static PollingHeartbeat ourInstance = new PollingHeartbeat();

    public static PollingHeartbeat getInstance() {
        return ourInstance;
    }

    private PollingHeartbeat() {
        singleThreadScheduledPool = Executors.newSingleThreadScheduledExecutor();
    }

    public void pollingStart() {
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

        // Cancelling before the interval and login checks means a call made while logged out, or
        // with a zero interval, still stops a running heartbeat.
        if (mscheduledFuture != null) {
            Log.d(TAG,"mscheduledFuture.cancel(false) ");
            mscheduledFuture.cancel(false);
        }

        /* 执行定时轮询 */
        timelimit = 0;
        heartbeatInterval = Constants.SDK_Params.HEARTBEAT_INTERVAL;
        if(heartbeatInterval<=0){
            Log.d(TAG, "不开启心跳");
            return;
        }

        String token = UnionSDK.getInstance().getLoginToken();
        // getLoginToken must not return null here, since equals would throw.
        if ((token.equals("")) || (!UnionSDK.isLogin)) {
            Log.d(TAG, "未登录,不心跳");
            return;
        }

        // The first beat comes 5 s after start whatever the interval, e.g. an interval of 30 gives
        // beats at 5, 35 and 65 s.
        mscheduledFuture = singleThreadScheduledPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                timelimit++;
                sendHeart(token);
            }
        }, 5, heartbeatInterval, TimeUnit.SECONDS);
    }


    private void sendHeart(String token) {
        try {
            // execute() without a callback is synchronous, so the pool thread waits for each reply
            // and a slow one delays later beats instead of overlapping them. close releases the
            // response.
            OkHttpUtils.get()
                    .url(COMMON_URL.API_HEARTBEAT)
                    .addHeader("Authorization", "Bearer " + token)
                    .build().execute().close();
        } catch (Exception e) {
            // Catching here keeps the periodic task alive, since an exception escaping run would
            // suppress all later beats.
            e.printStackTrace();
            Log.d(TAG, e.getMessage());

        }

    }


    public void onDestory() {
        stopSeekbarUpdate();
    }
    private void stopSeekbarUpdate() {
        if (mscheduledFuture != null) {
            mscheduledFuture.cancel(false);
        }
    }
}
