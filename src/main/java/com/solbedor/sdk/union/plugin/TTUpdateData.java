/*
 * Records game lifecycle events and prepares a report for each one. The public methods init,
 * login, register, purchase, createRole and updateRole each wrap their input in a JSON payload and
 * pass it to updateLog with a type code from "1" to "6". login, register and init also update the
 * shared user_id, imei and jh_channel fields. updateLog turns the payload into text and builds a
 * report object from CPSUtil.toContent. It then requests a device id, and the callback writes the
 * result back into the imei and oaid fields.
 */
package com.solbedor.sdk.union.plugin;

import android.text.TextUtils;
import android.util.Log;

import com.solbedor.sdk.union.SDKManager;
import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.common.DeviceInfo;
import com.solbedor.sdk.union.util.CrashHandler;
import com.talsaro.sdkpubliclib.utils.CPSUtil;
import com.talsaro.sdkpubliclib.utils.Cryptography;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TTUpdateData {

    private String user_id;
    private String imei;
    private String jh_channel;
    private String oaid;

    /**
     * The fields start as text placeholders rather than Java null: "null" for three of them and
     * "No Get" for oaid.
     */
    private TTUpdateData(){
        this.user_id = "null";
        this.imei = "null";
        this.jh_channel = "null";
        this.oaid = "No Get";
    }

    /**
     * Builds the instance on first use, while INSTANCE is still null, and otherwise returns the
     * stored one.
     */
    public static TTUpdateData getInstance() {
        if (INSTANCE == null){
                synchronized (TTUpdateData.class) {
                    INSTANCE = new TTUpdateData();
                }
        }
        return INSTANCE;
    }

    private static TTUpdateData INSTANCE = null;


    //type 1登录 2注册 3下单 4创建角色 type 5更新角色  type 6 初始化SDK

    public void init(String tt_app_id, String tt_app_name) {
        // Sends type 6. The content object holds the app id, the app name and "init".
        JSONObject sendData = new JSONObject();

        Log.d("TalsaRo - ", "TTUpdateData >>>>  init");
        // Replaces a Java null imei with the "null" text, the same rule login and register apply.
        if ( imei == null){
            imei = "null";
        }

        // The channel here comes from SDKManager, while login and register take it from the
        // caller's "plain_id" entry.
        jh_channel = SDKManager.getInstance().getChannelId();
        try{

            JSONObject content = new JSONObject();
            content.put("tt_app_id",tt_app_id);
            content.put("tt_app_name",tt_app_name);
            content.put("type","init");
            sendData.put("content",content);

        }catch (JSONException e){
            e.printStackTrace();
        }

        updateLog("6",sendData);

    }

    /**
     * data must not be null. A missing user_id or imei becomes the "null" text, but a missing
     * "plain_id" leaves jh_channel as Java null.
     */
    public void login(HashMap<String, String> data) {

        user_id = data.get("user_id") == null ? "null": data.get("user_id");
        imei = data.get("imei");

        if( imei == null){
            imei = "null";
        }

        jh_channel = data.get("plain_id");
        JSONObject sendData = new JSONObject();

        try{
            sendData.put("content", "login");
        }catch (JSONException e){
            e.printStackTrace();
        }
        updateLog("1",sendData);
        Log.d("TalsaRo - ", "TTUpdateData >>>>  login");

    }

    /**
     * Follows the same field rules as login but reports type 2 with content "register".
     */
    public void register(HashMap<String, String> data) {
        user_id = data.get("user_id") == null ? "null": data.get("user_id");
        imei = data.get("imei");
        if( imei == null){
            imei = "null";
        }
        jh_channel = data.get("plain_id");
        JSONObject sendData = new JSONObject();

        try{
            sendData.put("content", "register");
        }catch (JSONException e){
            e.printStackTrace();
        }
        updateLog("2",sendData);
        Log.d("TalsaRo - ", "TTUpdateData >>>> register");

    }

    /**
     * Forwards the caller's JSON unchanged as type 3. This payload is the one whose "yd_order_sn"
     * updateLog reads.
     */
    public void purchase(JSONObject data) {
        updateLog("3",data);
        Log.d("TalsaRo - ", "TTUpdateData >>>> purchase");
    }

    /**
     * Wraps the role string under "content" and reports type 4, and updateRole does the same with
     * type 5.
     */
    public void createRole(String data){
        JSONObject sendData = new JSONObject();
        try{
            sendData.put("content", data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        updateLog("4",sendData);
        Log.d("TalsaRo - ", "TTUpdateData >>>>  createRole");
    }

    public void updateRole(String data){
        JSONObject sendData = new JSONObject();
        try{
            sendData.put("content", data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        updateLog("5",sendData);
        Log.d("TalsaRo - ", "TTUpdateData >>>>  updateRole");

    }

    /**
     * 上报头条数据日志
     */
    private void updateLog(final String type, final JSONObject orderInfo) {
        Log.i("TALSARO","TTUpdateData >>>> updateLog() type :" + type);
        try {

            // optString returns "" when the key is absent. For example, {"yd_order_sn":"A1"} gives
            // "A1", while login's {"content":"login"} gives "".
            String yd_order_sn = "";
            // Stays the text "null" when no payload is passed.
            String orderInfoStr = "null";

            if (orderInfo != null) {

                Log.d("TalsaRo - ", "TTUpdateData >>>> updateLog() type :" + type + " orderInfo" + orderInfo.toString());
                orderInfoStr = orderInfo.toString();

                yd_order_sn = orderInfo.optString("yd_order_sn");
                Log.d("TalsaRo - ", "TTUpdateData >>>> updateLog()  yd_order_sn :" + yd_order_sn);

                if (TextUtils.isEmpty(yd_order_sn)) {
                    yd_order_sn = "";
                }
            }

            String content = "";
            JSONObject reportInfo;
            // Any failure in building or parsing the content is caught here, so the device id
            // request below still runs.
            try {

                content = CPSUtil.toContent(CrashHandler.getInstance().getApplication(), null);

                reportInfo = new JSONObject(content);
                // The payload is stored as a string, not a nested object. For example,
                // {"content":"login"} becomes a quoted JSON string value.
                reportInfo.put("data", orderInfoStr);

                Log.d("TalsaRo - ", "TTUpdateData >>>> updateLog()  content :" + reportInfo.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }

            //当前请求时间戳
            String version = String.valueOf(System.currentTimeMillis() / 1000);

            String user_id = Cryptography.md5("");

            // The imei and oaid fields change only when the listener's result is invoked, and ydId
            // then replaces whatever login or register stored.
            DeviceInfo.getInstance(UnionSDK.getInstance().getInitContext())
                    .getDeviceId(new DeviceInfo.DeviceIdGetListener() {
                        @Override
                        public void result(String ydId, boolean isNewDevice, String oaid, String openudid) {
                            imei = ydId;
                            TTUpdateData.this.oaid = oaid;
                        }
                    });
        } catch (Exception e) {
            Log.d("TalsaRo - 头条日志上报-异常", e.getMessage());
            e.printStackTrace();
        }
    }

}
