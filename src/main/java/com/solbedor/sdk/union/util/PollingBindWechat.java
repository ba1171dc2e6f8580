/*
 * Polls the user-info endpoint every five seconds with the login token until the account shows a
 * bound WeChat, then marks the cached user as bound. A caller passes its Handler to setHandler,
 * then calls polling(). Replies reach it as USERINFO_UPDATE_SUCCESS with the user JSON,
 * USERINFO_UPDATE_PASS with the server message, or USERINFO_UPDATE_TIMEOUT after about five
 * minutes. The static handler and click flag are shared between callers and the scheduler thread,
 * and the single instance owns the one scheduled task.
 */
package com.solbedor.sdk.union.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.ui.ActivityUserinfoFragment;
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

public class PollingBindWechat {
    private ScheduledExecutorService singleThreadScheduledPool;
    private static Handler mhandler;
    private ScheduledFuture<?> mscheduledFuture;
    private int timelimit;
    public static boolean click = true;

    private static class SingleHolder {
        private static PollingBindWechat INSTANCE = new PollingBindWechat();
    }

    private PollingBindWechat() {
        singleThreadScheduledPool = Executors.newSingleThreadScheduledExecutor();
    }

    public static PollingBindWechat getInstance() {
        return SingleHolder.INSTANCE;
    }

    public static void setHandler(Handler h) {
        mhandler = h;
    }

    /**
     * Starts a new schedule in place of a previous one, so one task polls at a time.
     */
    public void polling() {
        stopSeekbarUpdate();

        if (singleThreadScheduledPool == null) {
            return;
        }
        /*
         *  isShutdown 当调用 shutdown() 方法后返回为 true。
         *  isTerminated 当调用 shutdown() 方法后，并且所有提交的任务完成后返回为 true
         * */
        if (singleThreadScheduledPool.isShutdown()) {
            return;
        }

        /**
             * 执行定时轮询
         */
        String token = UnionSDK.getInstance().getLoginToken();
        click = true;
        timelimit = 60;//5分钟超时
        // The token is captured once before scheduling, so the running schedule keeps using it
        // even if the login token changes later. The single-thread executor never overlaps runs,
        // but the HTTP call is asynchronous, so a slow reply can still arrive after later ticks
        // have sent new requests.
        mscheduledFuture = singleThreadScheduledPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // timelimit starts at 60 and drops once per tick. Tick 60, at 300 s, leaves it at
                // 0 and sends the timeout message. Tick 61, at 305 s, finds 0 and cancels the
                // schedule, yet still sends one more request, since cancelling does not stop the
                // current run.
                if (timelimit-- <= 0) {
                    onDestory();//当超时注销队列
                }
                // Nothing here clears click, so while it stays true every tick sends a request.
                if (click) {
                    updateUserInfo(token);
                }
                if(timelimit == 0){
                    if (mhandler != null) {
                        Message msg = Message.obtain();
                        msg.what = ActivityUserinfoFragment.USERINFO_UPDATE_TIMEOUT;
                        msg.obj = "二维码超时，点击确认键刷新二维码";
                        mhandler.sendMessage(msg);
                    }
                }
            }
        }, 5, 5, TimeUnit.SECONDS);


    }

    /**
     * 获取账号信息
     * */
    private void updateUserInfo(String token) {
        try {
            OkHttpUtils.postString()
                    .url(COMMON_URL.API_USERINFO)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .addHeader("Authorization", "Bearer " + token)
                    .content("{}")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d("PollingBindWechat", "轮询二维码-接口返回错误");
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("PollingBindWechat", response);
                    try {
                        Message msg = Message.obtain();
                        JSONObject timesamp = new JSONObject(response);
                        int ret = timesamp.getInt("ret");

                        // ret 1 with bindWechat false sends nothing and polling continues; any
                        // other ret reports the server message and also keeps polling.
                        if (ret == 1) {
                            // content is read as text and parsed again, which accepts either a
                            // nested object or a JSON-encoded string.
                            JSONObject content = new JSONObject(timesamp.getString("content"));
                            JSONObject user = content.getJSONObject("user");
                            boolean bindWechat = user.getBoolean("bindWechat");

                            if (bindWechat) {
                                UserManager.getInstance().getUserInfo().setBindWechat(true);
                                if (mhandler != null) {
                                    msg.obj = user.toString();
                                    msg.what = ActivityUserinfoFragment.USERINFO_UPDATE_SUCCESS;
                                    mhandler.sendMessage(msg);
                                }
                                onDestory();
                            }
                        }else {
                            if (mhandler != null) {
                                msg.obj = timesamp.getString("message");
                                msg.what = ActivityUserinfoFragment.USERINFO_UPDATE_PASS;
                                mhandler.sendMessage(msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("轮询二维码-接口返回异常", String.valueOf(e.getMessage()));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("轮询二维码-接口返回异常", String.valueOf(e.getMessage()));
            // Only a request that cannot be built stops polling here; HTTP errors in onError just
            // log, so the next tick retries.
            onDestory();
        }
    }

    public void onDestory() {
        Log.i("PollingBindWechat", "结束绑定查询轮询");
        stopSeekbarUpdate();
    }

    private void stopSeekbarUpdate() {
        if (mscheduledFuture != null) {
            // cancel(false) lets a run already executing finish instead of interrupting it.
            mscheduledFuture.cancel(false);
        }
    }
}
