/*
 * Runs a payment through a web page. invokePay asks PayAction for an order. On code 38 it opens
 * LianlianWebviewActivity with the returned URL and post parameters and marks the payment as in
 * progress. When the host later forwards onResume, a query by trade number runs after 1000 ms:
 * content "1" reports 32, any other parsed response reports 33, and a network error reports 37.
 * prepay_url and post_params are static, so a later order on any instance overwrites them.
 */
package com.solbedor.sdk.union.pay.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.WebView;

import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.ui.webview.LianlianWebviewActivity;
import com.talsaro.sdkpubliclib.isdk.ICallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPay extends IPay {
    private static String prepay_url;
    private static String post_params;
    /**
     * Set in invokePay and used to launch the payment page.
     */
    private Activity mActivity;
    private WebView web;
    /**
     * Filled from the code 38 response and sent as order_sn in the status query.
     */
    private String trade_no;
    /**
     * Set to true once the page is launched and cleared after a parsed status response; onResume
     * queries only while it is true.
     */
    private boolean isPaying = false;

    @Override
    public void invokePay(final Activity activity, HashMap<String, Object> params, final ICallback payCallback) {
        super.invokePay(activity, params, payCallback);
        // The anonymous callback below reads this field through WebPay.this.
        this.payCallback = payCallback;
        this.mActivity = activity;
        Log.i("ZwxPay params:" + params.toString());
        PayAction.getInstance().requestOrder(activity, payType, params, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                Log.i("WebPay, requestOrder, retCode: " + retCode + ", data: " + data);
                // 38 launches the page. 39 becomes 33 with the server message, or with null. Any
                // other code, such as 36 from a network error, is passed on as 36 with null.
                switch (retCode) {
                    case 38: {// 请求订单
                        prepay_url = data.optString("url");
                        post_params = data.optString("post_params");
                        // optString gives "" when the key is absent, so a missing trade number is
                        // sent as an empty order_sn.
                        trade_no = data.optString("jh_trade_no");
                        Intent intent = new Intent(mActivity, LianlianWebviewActivity.class);
                        intent.putExtra("PARAM_URL", prepay_url);
                        intent.putExtra("PARAMS", post_params);
                        Log.i("prepay_url:" + prepay_url);
                        mActivity.startActivity(intent);
                        // Set only after startActivity, so the next onResume of the host starts
                        // the status check.
                        isPaying = true;
                    }
                    break;
                    case 39:
                        WebPay.this.payCallback.onFinished(33, data);
                        break;
                    default:
                        WebPay.this.payCallback.onFinished(36, null);
                }
            }
        });

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onResume(Context activity) {
        // Each resume while the flag is true schedules another query; a network error leaves the
        // flag set, so a later resume retries.
        if (isPaying) {
            // new Handler() uses the looper of the calling thread, so onResume must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    OkHttpUtils
                            .get()
                            .url("")
                            .addParams("order_sn", trade_no)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    payCallback.onFinished(37, null);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        Log.i("WXPay jsonData:" + response);
                                        JSONObject jsonObject = new JSONObject(response);
                                        // throws if "ret" is missing
                                        jsonObject.get("ret").toString();
                                        String data = jsonObject.get("content").toString();
                                        // Only the text "1" counts as paid; any other value, for
                                        // example "0", is reported as cancelled with code 33.
                                        if (data.equals("1")) {
                                            payCallback.onFinished(32, null);
                                        } else {
                                            payCallback.onFinished(33, getJsonData("支付取消"));
                                        }
                                        isPaying = false;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        payCallback.onFinished(33, getJsonData("支付失败"));
                                        isPaying = false;
                                    }
                                }
                            });

                }
            }, 1000);
        }
    }


    /**
     * Wraps a message as {"msg": message}; a failure to put the value is ignored and returns the
     * empty object.
     */
    private JSONObject getJsonData(String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", msg);
        } catch (Exception e) {

        }
        return jsonObject;
    }
}
