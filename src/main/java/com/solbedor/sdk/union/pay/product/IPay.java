/*
 * A base class for payment handlers, with a nested PayAction singleton that places orders. The
 * base invokePay, onActivityResult and onResume do nothing, and subclasses such as WebPay override
 * them. requestOrder encodes the order map and a device/SDK map as URL-encoded JSON and posts them
 * with app id, type and time as form fields. On success it stores the transaction id, pay-way name
 * and fee in JavaInterface and answers 38 with the server response. A server refusal or parse
 * error answers 39, and a network error answers 36.
 */
package com.solbedor.sdk.union.pay.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.solbedor.sdk.union.SDKManager;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.common.SdkInfo;
import com.solbedor.sdk.union.pay.PayFactory;
import com.solbedor.sdk.union.pay.PayParams;
import com.solbedor.sdk.union.ui.webview.JavaInterface;
import com.solbedor.sdk.union.util.HttpParam;
import com.solbedor.sdk.union.util.Time;
import com.talsaro.sdkpubliclib.isdk.ICallback;
import com.talsaro.sdkpubliclib.utils.Cryptography;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class IPay {
    public static final String TAG = "YOUYUN";

    /**
     * Created eagerly and reached only through getInstance.
     */
    public static class PayAction {
        private static PayAction instance = new PayAction();

        private PayAction() {

        }

        public static PayAction getInstance() {
            return instance;
        }

		/**
		 * 请求下单
		 */
        public void requestOrder(final Activity context, final int payType, final HashMap<String, Object> params, final ICallback callback) {
			Log.i("IPay, requestOrder, params from web: " + params);
            // Captured once, so the logged values and the posted values carry the same timestamp.
            final String timeStamp = Time.unixTime();
            final String appId = SdkInfo.getInstance().getAppKey();
            final HashMap<String, Object> extraParams = getExtraParam();
            String authCode = Cryptography.md5("");

            // Both maps pass through HttpParam.map2JsonURLEncodeString, and the resulting strings
            // are posted as single form values.
            String extraParamsStr = HttpParam.map2JsonURLEncodeString(extraParams);
            String orderParams = HttpParam.map2JsonURLEncodeString(params);
            Log.i("aaaaaarequestOrder, message: " + "");
            Log.i("aaaaaarequestOrder, sign: "+ authCode);
            Log.i("orderParams: " + params);
            Log.i("extraParams: " + extraParams);
            Log.i("message: " + "");
            Log.i("sign: " + authCode);
            String geturl = "" + payType;
            // jo is only written to the log; the request below carries the same fields as form
            // parameters.
            JSONObject jo = new JSONObject();
            try {
                jo.put(PayParams.EXTRA_DATA,extraParamsStr);
                jo.put(PayParams.ORDER_DATA,orderParams);
                jo.put(PayParams.SIGN,authCode);
                jo.put(PayParams.TYPE,String.valueOf(payType));
                jo.put(PayParams.APP_ID,appId);
                jo.put(PayParams.TIME,timeStamp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("aaaaaarequestOrder Ipayurl:"+geturl);
            Log.i("aaaaaarequestOrder params:"+jo.toString());

            // Built only for the log line that follows.
            String urlWithParams = geturl+
                    "?"+PayParams.EXTRA_DATA+"="+extraParamsStr+
                    "&"+PayParams.ORDER_DATA+"="+orderParams+
                    "&"+PayParams.SIGN+"="+authCode+
                    "&"+PayParams.TYPE+"="+String.valueOf(payType)+
                    "&"+PayParams.APP_ID+"="+appId+
                    "&"+PayParams.TIME+"="+timeStamp;
            Log.i("aaaaaarequestOrder geturl:"+urlWithParams);
                    // A form-encoded POST through OkHttpUtils; its callbacks are where results
                    // reach the caller.
                    OkHttpUtils
                    .post()
                    .url(geturl)
                            .addParams(PayParams.EXTRA_DATA, extraParamsStr)
                            .addParams(PayParams.ORDER_DATA, orderParams)
                            .addParams(PayParams.SIGN, authCode)
                            .addParams(PayParams.TYPE, String.valueOf(payType))
                            .addParams(PayParams.APP_ID, appId)
                            .addParams(PayParams.TIME, timeStamp)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Reports 36 with null data and shows the exception message in a long
                            // Toast.
                            e.printStackTrace();
                            callback.onFinished(36, null);
                            Toast.makeText(context, "信息:" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
							Log.i("aaaaaarequestOrder, server response: " + response);
                            try {
                                JSONObject res = new JSONObject(response);
                                // optInt falls back to 0, so a missing ret goes to the else
                                // branch. There getString throws if "msg" is also missing, and the
                                // catch then sends 39 with null.
                                int ret = res.optInt("ret", 0);
                                if (ret == 1) {
                                    String transactionId = res.optString("jh_trade_no");
                                    JavaInterface.setTransactionId(transactionId);
                                    String payWay = mapPayType(payType);
                                    JavaInterface.setPayType(payWay);
                                    // Converts minor units to a decimal amount; for example "250"
                                    // becomes 250f / 100 = 2.5. A missing or non-numeric fee
                                    // throws, and the catch then answers 39. By then the
                                    // transaction id and pay way have already been stored.
                                    float fee = Float.valueOf(params.get("fee").toString()) / 100;
                                    JavaInterface.setTotalFee(fee);
                                    Log.i("askOrder transactionId:"+transactionId+"   payWay:"+payWay+"   totalFee:"+fee);
                                    // Passes the full server response, from which WebPay reads
                                    // url, post_params and jh_trade_no.
                                    callback.onFinished(38, res);
                                } else {
                                    JSONObject result = new JSONObject();
                                    result.put("msg", res.getString("msg"));
                                    callback.onFinished(39, result);
                                }
                            } catch (Exception e) {
                                callback.onFinished(39, null);
                            }

                        }
                    });
        }


        /**
         * Builds a new map on each call, so changes to it do not affect later requests.
         */
        public HashMap<String, Object> getExtraParam() {
            HashMap<String, Object> extraParam = new HashMap<String, Object>();
            extraParam.put(PayParams.EXTRA_PARAM.CHANNEL_ID, SDKManager.getInstance().getChannelId());
            extraParam.put(PayParams.EXTRA_PARAM.SDK_VERSION, SDKManager.getInstance().getSdkVersion());
            extraParam.put(PayParams.EXTRA_PARAM.IMEI, SDKManager.getInstance().getIMEI());
            extraParam.put(PayParams.EXTRA_PARAM.OS, "Android");
            extraParam.put(PayParams.EXTRA_PARAM.ANDROID_SDK_LEVEL, SDKManager.getInstance().getAndroidSDKLevel());
            extraParam.put(PayParams.EXTRA_PARAM.ANDROID_VERSION, SDKManager.getInstance().getAndroidVersion());
            Log.d("XSCPS>>ip地址获取异常 ：", "==== IPay getExtraParam: " + extraParam);

            return extraParam;
        }

        /**
         * Returns "UNKNOWN" when PayFactory has no name for this type.
         */
        private String mapPayType(int payType) {
            return PayFactory.getInstance().getPayWay(payType);
        }

        /**
         * Returns the bundle it was given, unchanged.
         */
        public Bundle getOrderParam(Activity activity, Bundle params) {
            return  params;
        }
    }

    /**
     * Subclasses store the caller's callback here in invokePay; it is null until then.
     */
    protected ICallback payCallback = null;

    /**
     * Set by PayManager just before invokePay and passed to requestOrder as the type field.
     */
    protected int payType;

    public void setPayType(int pt) {
        payType = pt;
    }

    /**
     * Does nothing here; a subclass must override it for a payment to start.
     */
    public void invokePay(Activity activity, HashMap<String, Object> params, ICallback payCallback) {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onResume(Context activity) {
    }
}
