/*
 * Polls a remote check-order endpoint for unpaid orders stored locally with LitePal, and clears
 * the ones the server reports as paid. polling schedules selectOder every 60 seconds on a
 * single-thread scheduler. selectOder loads the user's orders from the last 30 minutes and passes
 * each one to queryOrder, which sends an asynchronous GET with a Bearer token. On a paid response,
 * queryOrder reports the payment through the CPS SDK and deletes the matching rows. deleteAll
 * sends the same query for every stored order of the user, then removes rows created before local
 * midnight.
 */
package com.solbedor.sdk.union.util;

import android.util.Log;

import com.solbedor.sdk.union.plugin.CpsSDKPlugin;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.talsaro.sdkpubliclib.cps.CPSSDKInterface;
import com.talsaro.sdkpubliclib.cps.PayParameter;
import com.talsaro.sdkpubliclib.db.OrderInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONObject;
import org.litepal.LitePal;

public class PollingTTOrder {
    /**
     * Every task scheduled through polling runs on this one thread, so their database reads run
     * one at a time, although the HTTP requests they start are asynchronous.
     */
    private ScheduledExecutorService singleThreadScheduledPool = Executors.newSingleThreadScheduledExecutor();

    private PollingTTOrder(){

    }
    /**
     * Lazy holder idiom: INSTANCE is built when SingleHolder is first loaded, and JVM class
     * initialisation makes that thread-safe without locking.
     */
    public static PollingTTOrder getInstance(){
        return SingleHolder.INSTANCE;
    }

    private static class SingleHolder{
        private static PollingTTOrder INSTANCE = new PollingTTOrder();
    }

    /**
     * The first poll runs 60 seconds after this call and then every 60 seconds. Each call adds
     * another repeating task with its own userID and token. Once the executor is shut down, the
     * call returns without scheduling anything.
     */
    public void polling(final String userID , final String token){

        //如果已经停止
        if (singleThreadScheduledPool == null || singleThreadScheduledPool.isShutdown()){
            return;
        }

        // scheduleAtFixedRate stops all later runs if a run throws, which is why selectOder
        // catches every Exception itself.
        singleThreadScheduledPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                selectOder(userID, token);
            }
        },60,60, TimeUnit.SECONDS);
    }

    private void selectOder(String userId, String token) {
        //30分钟之前的订单不再查询
        String halfHourAgo = String.valueOf(System.currentTimeMillis() / 1000 - 30 * 60);

        try {
            // Filters by uid as well, so a shared database only yields this user's orders. The
            // oldest-first order only sets the order in which requests are sent.
            List<OrderInfo> all = LitePal.where("create_time > ? and uid = ?", halfHourAgo, userId).order("create_time").find(OrderInfo.class);
            Log.d("TalsaRo-PollingTTOrder", "查询到本地有" + all.size() + "条订单未支付");

            if (all.size() > 0) {
                for (OrderInfo info : all) {
                    // One request per order. Responses are handled independently as they arrive.
                    queryOrder(userId, token, info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order number goes as a query parameter and the token as a Bearer Authorization header.
     * The outcome is handled only in the callback, so this returns before the server answers.
     */
    private void queryOrder(final String user_id, final String token, final OrderInfo info) {
        final String order_number = info.getOrder_number();
        final JSONObject jsonObject = new JSONObject();
        OkHttpUtils.get()
                .url(COMMON_URL.API_CHECK_ORDER)
                .addParams("orderId", order_number)
                .addHeader("Authorization", "Bearer "+token)
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("TalsaRo - 轮询订单-接口返回错误", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Log.d("TalsaRo - 轮询订单-接口返回", object.toString());

                            // optInt yields 0 when ret is missing or not numeric, so only an
                            // explicit 1 goes on.
                            int statue = object.optInt("ret");
                            if (statue == 1) {
                                // getJSONObject throws when content is absent or not an object,
                                // and that lands in the catch below.
                                JSONObject content = object.getJSONObject("content");
                                if (content == null){
                                    return;
                                }

                                // optBoolean defaults to false, so a missing flag leaves the row
                                // in place to be polled again until it ages past the 30-minute
                                // window.
                                boolean successPay = content.optBoolean("successPay");
                                if (successPay) {

                                    CpsSDKPlugin.getCpsSdkNoEmpty(new CpsSDKPlugin.NoEmptyUseListener() {
                                        @Override
                                        public void noEmpty(CPSSDKInterface cpsSdk) {
                                            // total_fee is stored as a string on OrderInfo and is
                                            // parsed to a double for the SDK event.
                                            double total_fee = Double.parseDouble(info.getTotal_fee());

                                            cpsSdk.payTrainEvent(info.getOrder_number(), total_fee, PayParameter.from(info));
                                        }
                                    });

                                    //支付成功
                                    List<OrderInfo> all = LitePal.where("order_number = ? and uid = ?", order_number, user_id).order("create_time").find(OrderInfo.class);
                                    // The rows are re-queried just before deleting, so an order
                                    // already removed, for example by deleteAll's midnight
                                    // cleanup, is skipped.
                                    if (all.size() > 0) {
                                        LitePal.deleteAll(OrderInfo.class, "order_number = ? and uid = ?", order_number, user_id);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("TalsaRo - 轮询订单-接口返回异常", String.valueOf(e.getMessage()));
                        }
                    }
                });
    }

    /**
     * Sends a status query for every stored order of the user, regardless of age. It then deletes
     * rows from before local midnight right away, without waiting for those responses.
     */
    public void deleteAll(String userId, String token){
        List<OrderInfo> all = LitePal.where("uid = ?", userId).order("create_time").find(OrderInfo.class);
        Log.d("TalsaRo-PollingTTOrder", "查询该用户所有订单数为" + all.size() + "条订单未支付");

        if (all.size() > 0) {
            for (OrderInfo info : all) {
                queryOrder(userId, token, info);
            }
        }

        // Local midnight in epoch seconds, as a string, compared against create_time.
        String todayStartTime = Time.getTodayStartTime();
        List<OrderInfo> oldInfo = LitePal.where("create_time < ? and uid = ?", todayStartTime, userId).order("create_time").find(OrderInfo.class);
        if (oldInfo.size() > 0) {
            LitePal.deleteAll(OrderInfo.class, "create_time < ? and uid = ?", todayStartTime, userId);
        }
    }
}
