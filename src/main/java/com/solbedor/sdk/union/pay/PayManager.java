/*
 * Starts a payment through a singleton that keeps the caller's parameter map and callback for
 * later steps. The first invokePay checks that productId and fee parse as integers and that a
 * login token exists, reporting any failure as code 33. It then takes one of two routes. In the
 * first, it signs a JSON order, posts it to the pay-channel API and passes the returned "content"
 * to the third-party SDK's pay. In the second, it hands the parameters to JavaInterface as JSON
 * and opens a web or native container for ActionType.PAY. The second invokePay and the lifecycle
 * forwarders work on the handler it creates and on the stored basicParams, so the first invokePay
 * must run before them.
 */
package com.solbedor.sdk.union.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solbedor.sdk.union.SDKManager;
import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.common.SdkInfo;
import com.solbedor.sdk.union.pay.product.IPay;
import com.solbedor.sdk.union.ui.ActionType;
import com.solbedor.sdk.union.ui.ActivityContainer;
import com.solbedor.sdk.union.ui.WebActivityContainer;
import com.solbedor.sdk.union.ui.webview.JavaInterface;
import com.solbedor.sdk.union.util.AntiAddiction;
import com.solbedor.sdk.union.util.FuncUtils;
import com.solbedor.sdk.union.util.HttpParam;
import com.talsaro.initsdk.sdk.ThirdPartySDKImpl;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.talsaro.sdkpubliclib.isdk.ICallback;
import com.talsaro.sdkpubliclib.utils.Cryptography;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
    /**
     * Created eagerly; the private constructor means getInstance is the only way to reach it.
     */
    private static PayManager instance = new PayManager();

    private boolean isPay = false;

    /**
     * Replaced by each call to the second invokePay; onActivityResult and onResume do nothing
     * while it is null.
     */
    private IPay iPay;

    /**
     * Overwritten by every call to the first invokePay, so it holds only the most recent caller's
     * callback.
     */
    private ICallback payCallback;

    /**
     * Holds the caller's own map reference. It is assigned before validation, so it changes even
     * when the call is then rejected.
     */
    private HashMap<String, Object> basicParams; //基础参数

    public HashMap<String, Object> getBasicParams() {
        return basicParams;
    }

    private PayManager() {

    }

    public static PayManager getInstance() {
        return instance;
    }

    /**
     * Delivers every result through callback, with 33 on each failure path. params and callback
     * must be non-null. context is used for Toasts and dialogs. containerType equal to SdkInfo.WEB
     * chooses the web container.
     */
    public void invokePay(final Activity context, HashMap<String, Object> params, final ICallback callback, int containerType) {
        this.payCallback = callback;
        basicParams = params;
        //验证商品格式是否为整型
        Object productId = basicParams.get(PayParams.PRODUCT_ID);
        try {
            // Concatenating with "" turns a missing value into the text "null", which fails to
            // parse. A missing productId is therefore rejected just like "abc". Values outside the
            // int range, such as 3000000000, are rejected too.
            Integer.parseInt("" + productId);
        } catch (Exception e) {
            JSONObject result = new JSONObject();
            try {
                // Code 1000 marks a bad productId and 1001 a bad fee. A JSONException is ignored,
                // so the result may be only partly filled.
                result.put("code", 1000);
                result.put("message", "product_id非整型");
            } catch (JSONException je) {
            }
            callback.onFinished(33, result);
            return;
        }
        //验证价格格式是否为整型
        try {
            // The fee must be an integer string; "12.5" fails here and is answered with code 1001.
            Integer.parseInt("" + params.get(PayParams.AMOUNT));
        } catch (Exception e) {
            JSONObject result = new JSONObject();
            try {
                result.put("code", 1001);
                result.put("message", "金额格式不正确");
            } catch (JSONException je) {
            }
            callback.onFinished(33, result);
            return;
        }
        String userToken = UnionSDK.getInstance().getLoginToken();
        // Rejects both an empty token and a logged-out state. Unlike the checks above, this result
        // uses a "msg" key instead of code/message.
        if (userToken.equals("") || !UnionSDK.isLogin) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("msg", "用户Token为空，请重新登陆");
                callback.onFinished(33, obj);
                Toast.makeText(context, "用户Token为空，请重新登陆", Toast.LENGTH_SHORT).show();
            } catch (JSONException e1) {
                e1.printStackTrace();
                // If building the message fails, the callback receives null data instead of a JSON
                // object.
                callback.onFinished(33, null);
                Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        if (ThirdPartySDKImpl.isThirdPay()) {
            // Runs only after the server accepts the order. It forwards the server's "content"
            // object to the third-party SDK, which then reports the payment outcome to the
            // original callback.
            final ICallback getPayResultCallback = new ICallback() {
                @Override
                public void onFinished(int i, JSONObject jsonObject) {
                    ThirdPartySDKImpl.getInstance().pay(context, jsonObject.toString(), callback);
                }
            };
            //获取支付渠道信息
            final String orderUrl = COMMON_URL.API_PAY_CHANNEL;
            JSONObject payParams = new JSONObject();
            try {
                Long time = System.currentTimeMillis();
                String appId = SdkInfo.getInstance().getAppKey();
                String channelId = SDKManager.getInstance().getChannelId();
                String sdkVersion = SDKManager.getInstance().getSdkVersion();
                // The platform is 1 when running on TV and 2 otherwise.
                int platform = SDKManager.getInstance().isRunInTV() ? 1 : 2;
                payParams.put("appId", appId);
                payParams.put("channelId", channelId);
                payParams.put("time", time);
                payParams.put("platform", platform);
                payParams.put("sdkVersion", sdkVersion);

                JSONObject payOrderParams = new JSONObject();
                //orderData
                for (String key : basicParams.keySet()) {
                    payOrderParams.put(key, basicParams.get(key));
                }
                payParams.put("orderData", payOrderParams);

                JSONObject payChannelArgsJO = new JSONObject();
                // If payChannelArgs throws, the error is printed and an empty object is sent in
                // its place.
                try {
                   payChannelArgsJO = ThirdPartySDKImpl.getInstance().payChannelArgs(context,payOrderParams);
                }catch (Exception e){
                    e.printStackTrace();
                }
                //payChannelArgs
                payParams.put("payChannelArgs", payChannelArgsJO);

                String md5key = "YOUR_PAY_SIGN_KEY";
                // The fields are joined with no separators in this fixed order before MD5. For
                // example, appId "a1", channelId "c", time 5, sdkVersion "2", orderNo "o9" and fee
                // 100 give "a1c52o9100" followed by the key. A missing orderNo or fee contributes
                // the text "null".
                String sign = appId + channelId + time + sdkVersion + basicParams.get("orderNo") + basicParams.get("fee") + md5key;
                sign = Cryptography.md5(sign);
                //sign
                payParams.put("sign", sign);
            } catch (JSONException e) {
                // The request is still sent below with whatever fields were added before the
                // exception.
                e.printStackTrace();
            }
            // Posts the order as a JSON body and authenticates with the login token as a Bearer
            // header.
            OkHttpUtils
                    .postString()
                    .url(orderUrl)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(payParams.toString())
                    .addHeader("Authorization", "Bearer " + userToken)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d(ActivityContainer.TAG, "支付服务器下单失败:"+id);
                            Log.d(ActivityContainer.TAG, e.getMessage());
                            Log.d(ActivityContainer.TAG, call.toString());
                            Toast.makeText(context, "支付服务器下单失败", Toast.LENGTH_LONG).show();
                            // A network failure is reported as 33, with a "msg" object built by
                            // FuncUtils.jsonData.
                            callback.onFinished(33, FuncUtils.jsonData("支付服务器下单失败"));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                Log.d(ActivityContainer.TAG, new Gson().toJson(response));
                                JSONObject json = new JSONObject(response);
                                // getInt throws if "ret" is absent, which lands in the catch
                                // below. ret 1 continues to the third-party payment. 1032, 1033
                                // and 1034 show the anti-addiction dialog with types 6, 7 and 4
                                // and return the full response as 33. Any other value shows a
                                // Toast and returns 33.
                                int ret = json.getInt("ret");
                                if (ret == 1) {
                                    JSONObject jsonObject = json.getJSONObject("content");
                                    getPayResultCallback.onFinished(1, jsonObject);
                                } else if (ret == 1032) {
                                    AntiAddiction.getInstance().showAnti(context, 6, 1);
                                    callback.onFinished(33,json);

                                }  else if (ret == 1033){
                                    AntiAddiction.getInstance().showAnti(context,7,1);
                                    callback.onFinished(33,json);
                                }else if (ret == 1034){
                                    AntiAddiction.getInstance().showAnti(context,4,1);
                                    callback.onFinished(33,json);
                                }  else {
                                    Toast.makeText(context, "预下单失败 " + json.getInt("ret"), Toast.LENGTH_LONG).show();
                                    callback.onFinished(33, json);
                                }
                            } catch (Exception e) {
                                // Also covers a response that is not JSON or a ret of 1 without a
                                // "content" object.
                                e.printStackTrace();
                                callback.onFinished(33, FuncUtils.jsonData("支付失败"));
                            }
                        }
                    });
        } else {
            // The parameters are serialized as JSON and stored in JavaInterface before the
            // container opens.
            setPayParams(basicParams);
            if (containerType == SdkInfo.WEB) {
                // Both containers receive the caller's callback, so the PAY action reports to it
                // directly.
                WebActivityContainer.invokeAction(context, ActionType.PAY, (Bundle) null, callback);
            } else {
                ActivityContainer.invokeAction(context, ActionType.PAY, null, callback);
            }
        }
    }

    private void setPayParams(HashMap<String, Object> params) {
        Log.i("pay params: " + params);
        // HttpParam.map2JsonString turns the map into a JSON string, which is passed on unchanged.
        String paramJson = HttpParam.map2JsonString(params);
        JavaInterface.setPayParams(paramJson.toString());
    }

    public ICallback getPayCallback() {
        return payCallback;
    }

    /**
     * payParam is only logged. The handler is given basicParams from the earlier first invokePay,
     * and that value is null if that call never ran.
     */
    public void invokePay(Activity activity, int payType, String payTypeName, JSONObject payParam, ICallback callback) {
        if (!isPay) {
            Log.i(getClass().getSimpleName() + ", invokePay(context, payType, prams), payType: " + payTypeName + ", params: " + payParam);
            // The new handler replaces any previous one, so later activity results and resumes go
            // to this handler only.
            iPay = PayFactory.getInstance().getPay(payTypeName);
            if (iPay != null) {
                // The pay type is set before invokePay because the handler passes it to the order
                // request.
                iPay.setPayType(payType);
                iPay.invokePay(activity, basicParams, callback);
            } else {
                Toast.makeText(activity, "不支持的支付类型", Toast.LENGTH_SHORT).show();
                Log.e("invalid pay type");
            }
        }
    }

    /**
     * Forwards to the current handler; WebPay leaves this to the base class, which does nothing.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (iPay != null) {
            iPay.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * The host should call this from its own onResume. WebPay uses it to start the order-status
     * query after the payment page returns.
     */
    public void onResume(Context context) {
        if (iPay != null) {
            iPay.onResume(context);
        }
    }
}
