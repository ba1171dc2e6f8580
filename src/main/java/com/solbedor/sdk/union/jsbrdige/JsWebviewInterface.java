/*
 * Bridges an SDK web page and native code: depending on the screen's ActionType, it sends the page
 * startup payloads and registers named handlers the page calls for login, payment, account
 * switching, real-name binding and quitting. Page events arrive as JSON strings and are forwarded
 * to JsHandle, to callbacks held by UnionSDK and PayManager, to CPS reporting and to local account
 * and order storage. The pay flow is tracked by hasPaid so only one of success, failure or cancel
 * reaches the pay callback. The GameLife resume and pause hooks drive a delayed order check on the
 * pay screen.
 */
package com.solbedor.sdk.union.jsbrdige;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.solbedor.sdk.union.SDKManager;
import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.common.AndroidOSInfo;
import com.solbedor.sdk.union.common.ApkInfo;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.database.PersonService;
import com.solbedor.sdk.union.iapi.GameLife;
import com.solbedor.sdk.union.iapi.JsHandle;
import com.solbedor.sdk.union.model.LogModel;
import com.solbedor.sdk.union.pay.PayManager;
import com.solbedor.sdk.union.plugin.CpsSDKPlugin;
import com.solbedor.sdk.union.plugin.DaLanSDKPlugin;
import com.solbedor.sdk.union.ui.ActionType;
import com.solbedor.sdk.union.ui.ActivityContainer;
import com.solbedor.sdk.union.ui.SignUpPromptFragment;
import com.solbedor.sdk.union.ui.floatwidget.FloatButtonView;
import com.solbedor.sdk.union.ui.floatwidget.FloatWindowSmallView;
import com.solbedor.sdk.union.ui.webview.WebViewBase;
import com.solbedor.sdk.union.util.AntiAddiction;
import com.solbedor.sdk.union.util.GsonUtil;
import com.solbedor.sdk.union.util.IntenetUtil;
import com.solbedor.sdk.union.util.Time;
import com.talsaro.initsdk.sdk.ThirdPartySDKImpl;
import com.talsaro.sdkpubliclib.UserParameter;
import com.talsaro.sdkpubliclib.cps.CPSSDKInterface;
import com.talsaro.sdkpubliclib.cps.CPSType;
import com.talsaro.sdkpubliclib.cps.LoginParameter;
import com.talsaro.sdkpubliclib.cps.PayParameter;
import com.talsaro.sdkpubliclib.db.OrderInfo;
import com.talsaro.sdkpubliclib.isdk.ICallback;
import com.talsaro.sdkpubliclib.utils.EmulatorUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.exceptions.GlobalException;

/**
 * One instance serves one web screen: the constructor wires every handler at once, and the
 * GameLife callbacks must be forwarded by the hosting screen for the delayed order check on resume
 * to run.
 */
public class JsWebviewInterface implements GameLife {

    public static final String SP_NAME = "JS_WEB_SP";

    private static final String TAG = "JsWebviewInterface";
    // 是否可关闭ysdk
    public static boolean isYsdkCanClose = true;
    /**
     * Taken from the fragment at construction, so the fragment must already be attached; a null
     * activity would break the handlers that finish the screen or start intents.
     */
    private final Activity activity;
    private static boolean isFirstEnter = true;
    /**
     * Receives the raw login verification JSON and the adult flag from real-name binding.
     */
    private  JsHandle handle;
    private String orderSn;
    private String saveValue;
    /**
     * Static, so it is shared by all instances; set only when a login payload carries
     * anti_indulged_info.fatigue_state and otherwise keeps its earlier value.
     */
    private static String fatigue_state;
    private WebViewBase webview;
    /**
     * An ActionType value; it picks which handler groups addInterface registers, and several
     * handlers check it again to act only on the user center or pay screen.
     */
    private int type;

    private Fragment fragment;

    /**
     * Handlers are registered during construction, so the webview must be ready to take
     * registerHandler and callHandler calls before this object is built.
     */
    public JsWebviewInterface(int type, Fragment fragment,
                              JsHandle callback,
                              WebViewBase webview) {
        this.type = type;
        this.activity = fragment.getActivity();
        this.handle = callback;
        this.webview = webview;
        this.fragment = fragment;
        // Runs last so that activity, handle, webview and type are all set before any handler
        // closure reads them.
        addInterface();

    }


    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each screen type gets only the handler groups it needs. LOGIN and NO_CONTAINER_LOGIN run the
     * same steps except that the latter passes false to initLoginInter; types not listed register
     * nothing.
     */
    public void addInterface(){
        switch (type){
            case ActionType.LOGIN:
                // A color of 0 is fully transparent, so the native screen behind the login page
                // shows through.
                webview.setBackgroundColor(0); // 设置背景色
                webview.setDrawingCacheEnabled(true);
                // initObj goes first so the page receives registJSInitial before the login, user
                // center and anti-addiction payloads.
                initObj();
                initLoginInter();
                initUsercenterInter();
                initNewgameList();
                initAntiIndulgence();
                break;
            case ActionType.PAY:
                initUsercenterInter();
                initPayInter();
                initAntiIndulgence();
                break;
            case ActionType.USER_CENTER:
                initUsercenterInter();
                initAntiIndulgence();
                break;
            case ActionType.GIFT:
                initUsercenterInter();
                break;
            case ActionType.CUSTOMER_CENTER:
                initUsercenterInter();
                break;
            case ActionType.NEWGAME_CENTER:
                initUsercenterInter();
                initNewgameList();
                break;
            case ActionType.VIP_NEWGAME_CENTER:
                initNewgameList();
                initUsercenterInter();
                break;
            case ActionType.ANTI_INDULGENCE:
                initAntiIndulgence();
                initNewgameList();
                initUsercenterInter();
                break;
            case ActionType.NO_CONTAINER_LOGIN:
                webview.setBackgroundColor(0); // 设置背景色
                webview.setDrawingCacheEnabled(true);
                initObj();
                initLoginInter(false);
                initUsercenterInter();
                initNewgameList();
                initAntiIndulgence();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the page the current login token plus any stored real-name info, then registers the
     * handlers for ID binding, guest entry and quitting the game.
     */
    private void initAntiIndulgence() {
        JSONObject antiParams = new JSONObject();
        try {
            antiParams.put("token", UnionSDK.getInstance().getLoginToken());
            // realNameInfo is added only when the config preferences hold a value; if none is
            // stored, the key is left out rather than sent as null.
            SharedPreferences preferences = activity.getSharedPreferences("TalsaroConfig", Context.MODE_PRIVATE);
            String realNameInfo = preferences.getString("realNameInfo", null);
            if(realNameInfo != null) {
                antiParams.put("realNameInfo", realNameInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i( "initAntiIndulgence <初始化传参 initAntiIndulgence>");
        webview.callHandler("initAntiIndulgence", antiParams.toString(), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.d(TAG, data);
            }
        });

        Log.i("initAntiIndulgence <绑定身份证 registFinishedBindIDCardFunction>");
        // The page calls this after ID binding finishes. The user stops being a guest, the app
        // hears the binding result, polling may begin, and the screen closes when the page asks.
        webview.registerHandler("registFinishedBindIDCardFunction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("<绑定身份证回调>");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optString returns an empty string for a missing key, so an absent field
                    // passes through as "" instead of throwing.
                    String close = jsonObject.optString("close");
                    String is_adult = jsonObject.optString("is_adult");
                    String real_name = jsonObject.optString("realName");
                    String id_card = jsonObject.optString("idCard");
                    String pi = jsonObject.optString("pi");
                    SharedPreferences preferences = activity.getSharedPreferences("TalsaroConfig", Context.MODE_PRIVATE);
                    // Binding an ID ends guest mode both in the config preferences and in the
                    // AntiAddiction singleton when it exists.
                    preferences.edit().putBoolean("is_guest", false).apply();
                    if (AntiAddiction.getInstance() != null) {
                        AntiAddiction.getInstance().setIs_guest("");
                    }

                    // Any is_adult other than the exact string "1" counts as a minor, so "1"
                    // becomes "1" while "0", "2" or a missing value all become "0".
                    String actual_is_adult = ("1".equals(is_adult) ? "1" : "0");
                    JSONObject realNameData = new JSONObject();
                    realNameData.put("is_adult", actual_is_adult);

                    // The real-name callback, when one is set, gets code 40 with the adult flag,
                    // name, ID number and pi. A JSON error while filling that object is ignored,
                    // so the callback can still fire with partial data.
                    if(UnionSDK.getInstance().getRealNameCallback() != null) {
                        JSONObject realNameDetailData = new JSONObject();
                        try {
                            realNameDetailData.put("is_adult", actual_is_adult);
                            realNameDetailData.put("auth_realname", real_name);
                            realNameDetailData.put("auth_idcard", id_card);
                            realNameDetailData.put("auth_pi", pi);
                        } catch (JSONException e) {
                        }
                        UnionSDK.getInstance().getRealNameCallback().onFinished(
                                40, realNameDetailData);
                    }
                    // Polling runs only when the SDK does not support anti-addiction itself and
                    // the yd_open_pollanti preference is not false; with no stored value the
                    // default true turns polling on.
                    if(!UnionSDK.getInstance().isSuppAntiAddiction && preferences.getBoolean("yd_open_pollanti", true)) {
                        AntiAddiction.getInstance().polling(UnionSDK.getInstance().getLoginToken(), UnionSDK.getInstance().getInitContext());
                    }
                    // The handle gets only the adult flag, as {"is_adult":"0"} or
                    // {"is_adult":"1"}.
                    handle.handleAnti(realNameData.toString());

                    // Only the string "1" closes the screen; otherwise the page stays open after
                    // binding.
                    if ("1".equals(close)){
                        activity.finish();
                    }
                    Log.i("<绑定身份证回调 end>");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        Log.i("initAntiIndulgence <游客登录 visitorIntoFunction>");
        // Guest entry saves is_guest true in the config preferences, answers the page and closes
        // the screen.
        webview.registerHandler("visitorIntoFunction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("<游客登录回调>");
                SharedPreferences preferences =
                        activity.getSharedPreferences("TalsaroConfig", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("is_guest", true);
                editor.apply();

                // The reply goes out before finish() so the page gets its answer while the
                // activity still exists.
                function.onCallBack("true");
                activity.finish();
            }
        });

        Log.i("initAntiIndulgence <退出游戏 registQuitGameFunction>");
        // Quitting closes this screen and the activity passed to UnionSDK at init, then kills the
        // app's own process.
        webview.registerHandler("registQuitGameFunction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("<退出游戏回调>");
                activity.finish();
                UnionSDK.getInstance().getInitContext().finish();
                // The pid comes from the current process, so killProcess ends this app.
                int pid = android.os.Process.myPid();
                if (pid != 0) {
                    android.os.Process.killProcess(pid);
                }
            }
        });

        // Does the same as registQuitGameFunction but first turns off auto login.
        webview.registerHandler("logoutAndQuitGameFunction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("<注销并退出游戏回调>");
                UnionSDK.getInstance().setAutoLogin(false);
                activity.finish();
                UnionSDK.getInstance().getInitContext().finish();
                int pid = android.os.Process.myPid();
                if (pid != 0) {
                    android.os.Process.killProcess(pid);
                }
            }
        });
    }

    /**
     * Registers one handler that opens a game URL sent by the page with an ACTION_VIEW intent.
     */
    private void initNewgameList() {
        Log.i("registerHandler <gameOpenDownloads>");
        webview.registerHandler("gameOpenDownloads", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject obj = new JSONObject(data);
                    // getString throws when gameUrl is missing; the catch below then skips
                    // starting any activity.
                    String gameUrl = obj.getString("gameUrl");
                    Uri uri = Uri.parse(gameUrl);
                    Intent i = new Intent(Intent.ACTION_VIEW,uri);
                    activity.startActivity(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Wraps a message as {"msg": msg}; a null or empty msg gives {"msg": ""}, so jsonData("取消支付")
     * returns {"msg":"取消支付"}. Used for the pay callback payloads.
     */
    public JSONObject jsonData(String msg) {
        JSONObject data = new JSONObject();
        try {
            data.put("msg", "");
            if (!TextUtils.isEmpty(msg))
                data.put("msg", msg);
        } catch (Exception e) {

        }
        return data;
    }

    /**
     * Created in initPayInter, so it stays null on screens that never set up payment; onGameResume
     * checks for that.
     */
    private Handler handler;
    /**
     * Set once the pay callback has been told success or failure; after that, failure and cancel
     * reports from the page are ignored, so the callback sees only one of success, failure or
     * cancel per screen.
     */
    private boolean hasPaid = false;
    /**
     * Gives the page the order and device data, then registers handlers for order creation,
     * success and failure reports, plus the third-party purchase handler when that mode is on.
     */
    private void initPayInter() {
        // The no-argument Handler binds to the looper of the calling thread, so the delayed order
        // check runs on that same thread.
        handler = new Handler();
        HashMap<String, Object> payMap = PayManager.getInstance().getBasicParams();
        // With no basic pay params the screen closes and no pay handler is registered.
        if (payMap == null) {
            activity.finish();
            return;
        }
        // Needs a logged-in user; getUserInfo() is dereferenced right away.
        String uid = UserManager.getInstance().getUserInfo().getUid();
        JSONObject data = new JSONObject();
        JSONObject device = SDKManager.getInstance().getDevices();
        try {
            data.put("auth", UnionSDK.getInstance().getLoginToken());
            data.put("user_id", uid);
            data.put("game_version", ApkInfo.getApkVersion(activity));
            data.put("appId", SDKManager.getInstance().getAppKey());
            data.put("channelId", SDKManager.getInstance().getChannelId());
            data.put("deviceId", SDKManager.getInstance().getDeviceId());
            data.put("sdkVersion", SDKManager.getInstance().getSdkVersion());
            data.put("device", device);
            // The basic pay params map is turned into a nested JSON object under "orders".
            data.put("orders", new JSONObject(payMap));
            data.put("sdk_secret", "YOUR_SDK_SECRET");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The payload is then sent to the page as registFunReportFunction; the page's reply is
        // only logged.
        Log.d(TAG, "initPayInter:" +
                "webview.callHandler(registFunReportFunction), " + data.toString());

        // 向前端注册付费
        webview.callHandler("registFunReportFunction", data.toString(), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.d(TAG, data);
            }
        });

        Log.i("registerHandler <getOrdersInfo>");
        // The page reports a created order. The raw JSON goes to the order plugin first, then the
        // order is saved locally for CPS.
        webview.registerHandler("getOrdersInfo", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                // The raw data reaches the order plugin before parsing, so it is forwarded even
                // when it is not valid JSON.
                Log.d(TAG, data);
                //sdk下单回传给大蓝
                DaLanSDKPlugin.getInstance().order(data);
                try {
                    // Final so the listener below can read it after this method returns.
                    final JSONObject jsonObject = new JSONObject(data);
                    // CPS存储订单信息
                    CpsSDKPlugin.getCpsSdkNoEmpty(new CpsSDKPlugin.NoEmptyUseListener() {
                        @Override
                        public void noEmpty(CPSSDKInterface cpsSdk) {
                            try {
                                // The record is built inside the listener given to
                                // CpsSDKPlugin.getCpsSdkNoEmpty, so it is saved only when that
                                // helper calls it. A missing orderInfo object throws and nothing
                                // is stored.
                                JSONObject orderInfo_json = jsonObject.getJSONObject("orderInfo");
                                OrderInfo orderInfo = new OrderInfo();
                                orderInfo.setUid(jsonObject.optString("uid"));
                                orderInfo.setOrder_number(orderInfo_json.optString("yd_order_sn"));
                                orderInfo.setCreate_time(Time.unixTime());
                                // The fee is divided by 100, treating it as the smallest currency
                                // unit: a fee of 600 is stored as "6.0". A missing fee gives
                                // optDouble's NaN, stored as "NaN".
                                orderInfo.setTotal_fee(String.valueOf(orderInfo_json.optDouble("fee") / 100));
                                orderInfo.setProduct(orderInfo_json.optString("productName"));
                                // save() returns false when LitePal cannot write the row; the
                                // result is only logged.
                                if (orderInfo.save()) {
                                    Log.i("存储本地数据OrderInfo表数据成功");
                                } else {
                                    Log.i("存储本地数据OrderInfo表数据失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        Log.i("registerHandler <registUnionPayFunction>");
        webview.registerHandler("registUnionPayFunction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String accessToken = jsonObject.optString("access_token");
                    String yd_order_sn = jsonObject.optString("yd_order_sn");
                    String uid = UserManager.getInstance().getUserInfo().getUid();
                    String appId = SDKManager.getInstance().getAppKey();
                    String sdkVersion = SDKManager.getInstance().getSdkVersion();
                    JSONObject params = new JSONObject();
                    params.put("access_token", accessToken);
                    params.put("order_sn", yd_order_sn);
                    params.put("os", "Android");
                    params.put("uid", uid);
                    params.put("jh_app_id", appId);
                    params.put("sdk_version", sdkVersion);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        Log.i("registerHandler <registFunSuccessReportFunction>");
        // The page reports a successful payment. It is reported to CPS, the saved local order rows
        // are removed, and the pay callback gets code 32.
        webview.registerHandler("registFunSuccessReportFunction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    android.util.Log.d("支付成功H5回传数据", data);
                    final JSONObject jsonObjects = new JSONObject(data);
                    // getDouble throws when fee is missing or not numeric, which skips the CPS
                    // report, hasPaid and the success callback, though the page still gets "true"
                    // below.
                    double fee = jsonObjects.getDouble("fee");
                    // 打点->CPS支付成功
                    CpsSDKPlugin.getCpsSdkNoEmpty(new CpsSDKPlugin.NoEmptyUseListener() {
                        @Override
                        public void noEmpty(CPSSDKInterface cpsSdk) {
                            PayParameter pp = new PayParameter();
                            pp.setApp_role_id(String.valueOf(jsonObjects.optString("roleId")));
                            pp.setProduct(String.valueOf(jsonObjects.optString("productName")));
                            pp.setJh_channel(SDKManager.getInstance().getChannelId());
                            pp.setUser_id(jsonObjects.optString("uid"));
                            String payWay = jsonObjects.optString("payWay");
                            // The pay type is looked up from the payWay string, while the raw
                            // payWay string also goes into PayParameter.
                            CPSType.PayType payType = CPSType.PayType.get(payWay);
                            pp.setPay_type(payWay);
                            Log.d(TAG, "付费成功,cps上报" +
                                    jsonObjects.optString("yd_order_sn"));

                            // CPS支付成功打点
                            cpsSdk.payResultEvent(jsonObjects.optString("yd_order_sn"),
                                    true, fee, payType, pp);

                            try {
                                // Removes the OrderInfo rows that getOrdersInfo saved under this
                                // order number once the payment is confirmed; LitePal errors are
                                // caught and only logged.
                                List<OrderInfo> orderInfos = LitePal.where("order_number = ? ",
                                        jsonObjects.optString("yd_order_sn")).order("create_time").find(OrderInfo.class);
                                if (orderInfos.size() > 0) {
                                    LitePal.deleteAll(OrderInfo.class, "order_number = ? ",
                                            jsonObjects.optString("yd_order_sn"));
                                }
                            } catch (GlobalException e) {
                                Log.i("LitePal where and deleteAll error");
                                Log.i(e.getMessage());
                            }
                        }
                    });

                    // Set before the callback so a failure or cancel that arrives later is
                    // ignored.
                    hasPaid = true;
                    Log.i("支付成功，回调给CPConstants.Pay.PAY_SUCCESS");
                    // Code 32 marks success; getPayCallback() is called without a null check here.
                    PayManager.getInstance().getPayCallback().onFinished(
                            32, jsonData("支付成功"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The page is answered whether or not parsing succeeded.
                if (function != null) {
                    function.onCallBack("true");
                }
            }
        });

        Log.i("registerHandler <registFunFailFunction>");
        // Reports failure with code 33 only while no result has been reported yet. It sets hasPaid
        // too, so repeat failure events do nothing and get no reply.
        webview.registerHandler("registFunFailFunction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!hasPaid) {
                    // 支付失败回调
                    PayManager.getInstance().getPayCallback().onFinished(
                            33, jsonData("支付失败"));
                    hasPaid = true;
                    if (function != null) {
                        function.onCallBack("true");
                    }
                }
            }
        });
        // The third-party purchase handler is added only when ThirdPartySDKImpl says third-party
        // payment is on.
        if (ThirdPartySDKImpl.isThirdPay()) {
            initSDKPay();
        }
    }

    /**
     * Registers the account handlers the page uses for returning to the game, login, switching,
     * deleting and logging off accounts, and sends the page the app info, the stored accounts and
     * the current user.
     */
    private void initUsercenterInter() {
        Log.i("initUsercenterInter <registReturnGameFunction>");
        webview.registerHandler("registReturnGameFunction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("回调registReturnGameFunction");
                // Leaving a pay screen before any result is reported counts as a cancel: the pay
                // callback gets code 34 when one is set.
                if (type == ActionType.PAY && !hasPaid) {
                    if (PayManager.getInstance().getPayCallback() != null) {
                        PayManager.getInstance().getPayCallback().onFinished(
                                34, jsonData("取消支付"));
                    }
                }
                function.onCallBack("true");
                activity.finish();
            }
        });

        Log.i("initUsercenterInter <logoutCloseGameFunction>");
        // Acts only on the user center: it closes the screen, turns off auto login and hands
        // account switching to UnionSDK with the init activity.
        webview.registerHandler("logoutCloseGameFunction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if(type == ActionType.USER_CENTER) {
                    activity.finish();
                    UnionSDK.getInstance().setAutoLogin(false);
                    UnionSDK.getInstance().switchingAccount(UnionSDK.getInstance().getInitContext());
                }
            }
        });

        // initMbInfo gives the page the channel, package name, current time in milliseconds, APK
        // version, app key and SDK version; JSON errors are swallowed, leaving any keys already
        // put.
        String channel_id = SDKManager.getInstance().getChannelId();
        String bundle_id = activity.getPackageName();
        String user_time = String.valueOf(System.currentTimeMillis());
        String apk_version = ApkInfo.getApkVersion(activity);
        String appid = SDKManager.getInstance().getAppKey();
        String sdk_version = SDKManager.getInstance().getSdkVersion();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", channel_id);
            jsonObject.put("bundleid", bundle_id);
            jsonObject.put("time", user_time);
            jsonObject.put("apkVersion", apk_version);
            jsonObject.put("appid", appid);
            jsonObject.put("sdkVersion", sdk_version);
        } catch (Exception e) {

        }
        Log.i("注册--------initMbInfo----" + jsonObject.toString());
        webview.callHandler("initMbInfo", jsonObject.toString(), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.d(TAG, "initMbInfo调用回调");
            }
        });

        PersonService personService = new PersonService(activity);

        // Every locally stored account in the "user" table is turned into JSON and sent as
        // getAllUserInfo.
        String users = personService.allUserInfoToJSON(
                personService.checkUserInfo("user", null, null)).toString();
        Log.i("注册--------getAllUserInfo----" + users);
        webview.callHandler("getAllUserInfo", users, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.d(TAG, "getAllUserInfo调用回调");
            }
        });

        // Before the first login there is no current user to give the page.
        if (UserManager.getInstance().getUserInfo() != null) {
            JSONObject user_info = UserManager.getInstance().getUserInfo().toJSON();
            List person = personService.checkUserInfo(
                    "user",
                    "id",
                    UserManager.getInstance().getUserInfo().getUid());
            // loginType comes from the stored row's normalPass field for this uid, or "-1" when no
            // row matches; the first row is used if there are several.
            String loginType = person.isEmpty() ? "-1" : ((Map) person.get(0)).get("normalPass").toString();
            try {
                user_info.put("loginType",loginType);
            } catch (Exception e) {

            }
            String cur_user = user_info.toString();
            Log.i("注册--------getCurUserInfo----" + cur_user);
            webview.callHandler("getCurUserInfo", cur_user, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.d(TAG, "getCurUserInfo调用回调");
                }
            });
        }

        // The page sends a uid. The current account is never deleted and shows a toast; other
        // accounts are deleted only on the user center screen and only when a stored row exists.
        webview.registerHandler("deleteUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (TextUtils.equals(data, UserManager.getInstance().getUserInfo().getUid())) {
                    Toast.makeText(activity, "不可删除当前账号。", Toast.LENGTH_LONG).show();
                    return;
                }
                if (type == ActionType.USER_CENTER) {
                    PersonService personService = new PersonService(activity);
                    if (personService.checkUserInfo("user", "id", data).size() > 0) {
                        personService.deleteForUid(data);
                    }
                }
            }
        });

        // Turns off auto login, marks the login UI as not showing and opens the LOGIN action from
        // the init activity with the SDK's own login callback; this screen stays open.
        webview.registerHandler("login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                UnionSDK.getInstance().setAutoLogin(false);
                ActivityContainer.setLoginUIStatus(false);
                final ICallback loginAccountCallback = UnionSDK.getInstance().getLoginAccountCallback();
                UnionSDK.getInstance().invokeAction(
                        UnionSDK.getInstance().getInitContext(), ActionType.LOGIN, null, loginAccountCallback);
            }
        });

        // Adds an account: it first tells the logout callback (code 0) that the current account is
        // gone, then opens login. The wrapped callback passes the result to the SDK's login
        // callback and closes this screen.
        webview.registerHandler("addAccount", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ICallback callback = UnionSDK.getInstance().getLogoutAccountCallback();
                if (callback != null) {
                    callback.onFinished(0, new JSONObject());
                }
                UnionSDK.getInstance().setAutoLogin(false);
                ActivityContainer.setLoginUIStatus(false);
                final ICallback loginAccountCallback = UnionSDK.getInstance().getLoginAccountCallback();
                UnionSDK.getInstance().invokeAction(
                        UnionSDK.getInstance().getInitContext(),
                        ActionType.LOGIN, null, new ICallback() {
                            @Override
                            public void onFinished(int response, JSONObject data) {
                                // The SDK's login callback is read when the button is pressed and
                                // used without a null check.
                                loginAccountCallback.onFinished(response, data);
                                // 这里在注销/注册之后需要关闭当前界面
                                activity.finish();
                            }
                        });
            }
        });

        // Switches to a stored account, user center only. The page's data becomes the login token,
        // auto login is turned on and the current user is cleared before the LOGIN action runs;
        // any exception is swallowed.
        webview.registerHandler("switchAccount", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if(type != ActionType.USER_CENTER)
                    return;
                try {
                    ICallback callback = UnionSDK.getInstance().getLogoutAccountCallback();
                    if (callback != null) {
                        callback.onFinished(0, new JSONObject());
                    }
                    // The page's data string is used as the login token, with "0" as the second
                    // argument.
                    UnionSDK.getInstance().setLoginToken(data, "0");
                    UnionSDK.getInstance().setAutoLogin(true);
                    ActivityContainer.setLoginUIStatus(false);
                    UserManager.getInstance().clearUserInfo();
                    final ICallback loginAccountCallback = UnionSDK.getInstance().getLoginAccountCallback();
                    UnionSDK.getInstance().invokeAction(
                            UnionSDK.getInstance().getInitContext(), ActionType.LOGIN, null, new ICallback() {
                                @Override
                                public void onFinished(int response, JSONObject data) {
                                    // A non-zero login result closes the float widget before the
                                    // result is passed on; the screen closes either way.
                                    if (response != 0) {
                                        UnionSDK.getInstance().onCloseFloatWidget();
                                    }
                                    loginAccountCallback.onFinished(response, data);
                                    // 这里在注销/注册之后需要关闭当前界面
                                    activity.finish();
                                }
                            });
                } catch (Exception e) {

                }
            }
        });

        // Data "1" runs a full UnionSDK logout from the init activity; any other value only tells
        // the logout callback, when one is set, with code 0.
        webview.registerHandler("logoutAccount", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if(data.equals("1")){
                    UnionSDK.getInstance().logoutAccount(UnionSDK.getInstance().getInitContext());
                } else if (UnionSDK.getInstance().getLogoutAccountCallback() != null) {
                    UnionSDK.getInstance().getLogoutAccountCallback().onFinished(0, new JSONObject());
                }
            }
        });

        // Logs off an account, user center only: it tells the logout callback, turns off auto
        // login, closes the float widget and deletes the stored row for the uid in data. The
        // screen is not closed here.
        webview.registerHandler("logoffAccount", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if(type != ActionType.USER_CENTER)
                    return;
                UnionSDK.getInstance().getLogoutAccountCallback().onFinished(0,
                        new JSONObject());
                UnionSDK.getInstance().setAutoLogin(false);
                ActivityContainer.setLoginUIStatus(false);

                UnionSDK.getInstance().onCloseFloatWidget();

                PersonService personService = new PersonService(activity);
                if (personService.checkUserInfo("user", "id", data).size() > 0) {
                    personService.deleteForUid(data);
                }
            }
        });

        // Closes the screen and answers "true", but only when this is the user center.
        webview.registerHandler("closeUsercenter", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("回调closeUsercenter");
                if(type != ActionType.USER_CENTER)
                    return;
                function.onCallBack("true");
                activity.finish();
            }
        });
    }


    /**
     * The standard login screen always passes true.
     */
    private void initLoginInter() {
        initLoginInter(true);
    }

    /**
     * Registers the handlers for registration reporting and successful login; firstCallback is
     * false only for NO_CONTAINER_LOGIN.
     */
    private void initLoginInter(final boolean firstCallback) {
        // Called by the page after a new account is registered. The name and password go to
        // SignUpPromptFragment, and a mobile registration event with the full JSON goes to CPS.
        webview.registerHandler("registScreenShotingFunction", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("registScreenShotingFunction---> start");
                try {
                    final JSONObject jsonObject = new JSONObject(data);
                    final String username = jsonObject.optString("user_name");
                    final String userID = jsonObject.optString("user_id");
                    String password = jsonObject.optString("password");

                    SignUpPromptFragment.signUpInfo(username, password);

                    CpsSDKPlugin.getCpsSdkNoEmpty(new CpsSDKPlugin.NoEmptyUseListener() {
                        @Override
                        public void noEmpty(CPSSDKInterface cpsSdk) {
                            UserParameter up = new UserParameter();
                            up.setUserId(userID);
                            up.setUserName(username);
                            up.setJh_channel(SDKManager.getInstance().getChannelId());
                            up.setImei(SDKManager.getInstance().getIMEI());
                            cpsSdk.registerEvent(true, CPSType.RegisterType.mobile, null, up, jsonObject);
                        }
                    });

                    Log.i("registScreenShotingFunction---> END");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Called after login is verified. It saves the fatigue state, passes the raw data to the
        // handle, reports a CPS login, updates the float menu and turns on auto login.
        webview.registerHandler("registLoginVerifySuccessFunction", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                try {
                    final JSONObject jsonObject = new JSONObject(data);
                    // The inner catch makes anti_indulged_info optional: without it, fatigue_state
                    // keeps its old value and login goes on.
                    try {
                        JSONObject anti_indulged_info = jsonObject.getJSONObject("anti_indulged_info");
                        fatigue_state = anti_indulged_info.getString("fatigue_state");
                    } catch(JSONException e) {
                        Log.i("anti_indulged_info not in json:");
                        Log.i("fatigue_state not in json:");
                    }

                    // The handle gets the unparsed string, after it has parsed as JSON.
                    handle.handle(data);

                    CpsSDKPlugin.getCpsSdkNoEmpty(new CpsSDKPlugin.NoEmptyUseListener() {
                        @Override
                        public void noEmpty(CPSSDKInterface cpsSdk) {

                            LoginParameter lp = new LoginParameter();
                            lp.setImei(SDKManager.getInstance().getIMEI());
                            lp.setJh_channel(SDKManager.getInstance().getChannelId());
                            cpsSdk.loginEvent(jsonObject.optString("user_id"), null, CPSType.LoginState.Success, lp);
                        }
                    });
                    floatMenuList(jsonObject);
                    // Auto login is turned on only after the handle, CPS and float menu steps
                    // finish without a JSON error.
                    UnionSDK.getInstance().setAutoLogin(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The page gets "true" even when the data could not be parsed.
                if (function != null) {
                    function.onCallBack("true");
                }
            }

            private void floatMenuList(JSONObject jsonObject) {
                try {
                    // menu_list must be a JSON array string for Gson to read it as a list of
                    // BtnData; when the key is missing, getString throws and the float buttons are
                    // left unchanged.
                    String menu_list = jsonObject.getString("menu_list");
                    List<FloatButtonView.BtnData> btnDataList = null;
                    btnDataList = GsonUtil.gson().fromJson(menu_list, new TypeToken<List<FloatButtonView.BtnData>>() {
                    }.getType());
                    FloatWindowSmallView.updateFunctions(btnDataList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }




    /**
     * Builds and sends registJSInitial: attribution report fields, device details including an
     * emulator flag, platform and SDK identity, and the login token. The page's reply marks the
     * login page as done through LogModel.
     */
    private void initObj() {
        JSONObject jsonObject = new JSONObject();
        JSONObject device = new JSONObject();
        JSONObject attributeReportParams = new JSONObject();
        String jh_channel = SDKManager.getInstance().getChannelId();
        // Also stores the IMEI in the device_id field, which is used below for attribution and
        // deviceId.
        device_id = SDKManager.getInstance().getIMEI();
        String IP = IntenetUtil.getLocalIpAddress();
        String appPackageName = activity.getPackageName();
        AndroidOSInfo.getSystemModel();
        String system_version = AndroidOSInfo.getAndroidVersion();
        String time = String.valueOf(System.currentTimeMillis());
        String apk_version = ApkInfo.getApkVersion(activity);
        String appid = SDKManager.getInstance().getAppKey();
        String sdk_version = SDKManager.getInstance().getSdkVersion();
        SharedPreferences preferences =
                activity.getSharedPreferences("TalsaroConfig", Context.MODE_PRIVATE);
        // isUploadActive is "1" once is_upload_init is true in the config preferences, otherwise
        // "".
        String upload_init_status = (preferences.getBoolean("is_upload_init", false) ? "1" : "");
        Log.d("是否已经上报", upload_init_status);
        try {
            attributeReportParams.put("appid", appid);
            attributeReportParams.put("bundleid", appPackageName);
            attributeReportParams.put("channelid", jh_channel);
            attributeReportParams.put("currencyamount", "NULL");
            attributeReportParams.put("device_id", device_id);
            attributeReportParams.put("inip", IP);
            attributeReportParams.put("os", "android");
            attributeReportParams.put("osversion", system_version);
            attributeReportParams.put("sdkVersion", sdk_version);
            attributeReportParams.put("time", time);
            attributeReportParams.put("isUploadActive", upload_init_status); // Activate时候是否上报过

            device.put("android_sdk_level", SDKManager.getInstance().getAndroidSDKLevel());
            device.put("android_version", SDKManager.getInstance().getAndroidVersion());
            device.put("ip_addr", IntenetUtil.getLocalIpAddress());
            device.put("os", "Android");
            device.put("jh_channel", SDKManager.getInstance().getChannelId());
            device.put("sdk_version", SDKManager.getInstance().getSdkVersion());
            // EmulatorUtils returns a JSON string; its isEmulator value gives system_proprety 2
            // for an emulator and 0 otherwise. The cast assumes that key holds a boolean.
            String state = EmulatorUtils.isEmulator(activity);
            JSONObject systeminfo;
            systeminfo = new JSONObject(state);
            boolean isEm = (boolean) systeminfo.opt("isEmulator");
            device.put("system_proprety", isEm ? 2 : 0); // 2：模拟器，0：非模拟器

            // platform is 1 when running on TV and 2 otherwise.
            jsonObject.put("platform", SDKManager.getInstance().isRunInTV() ? 1 : 2);
            jsonObject.put("attributeReportParams", attributeReportParams);
            jsonObject.put("device", device);
            jsonObject.put("game_version", apk_version);
            jsonObject.put("appId", appid);
            jsonObject.put("channelId", jh_channel);
            jsonObject.put("deviceId", device_id);
            jsonObject.put("sdkVersion", sdk_version);
            jsonObject.put("auth", UnionSDK.getInstance().getLoginToken());
            jsonObject.put("sdk_secret", "YOUR_SDK_SECRET");
            Log.i("JsWebviewInterfase:" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("initObj: " + jsonObject.toString());
        // The page's reply is logged and also records the login page as complete.
        webview.callHandler("registJSInitial", jsonObject.toString(), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.i( data);
                LogModel.loginPageComplete(activity);
            }
        });
    }

    /**
     * isFirstEnterPay skips the first resume, which happens when the screen opens; isFront tracks
     * whether the screen is in the foreground so a delayed check can be skipped.
     */
    private boolean isFirstEnterPay = true;
    private boolean isFront = true;
    private int productCount;

    /**
     * From the second resume on, a pay screen schedules checkOrder 2000 ms later, for example
     * after the user returns from an outside payment app; the first resume only clears
     * isFirstEnterPay.
     */
    @Override
    public void onGameResume() {
        if (isFirstEnterPay) {
            isFirstEnterPay = false;
        } else {
            isFront = true;
            if (type == ActionType.PAY) {
                // handler exists only when initPayInter ran past its null-params check.
                if(null != handler)
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkOrder();
                        }
                    }, 2000);
            }
        }
    }

    /**
     * Clearing isFront here makes a checkOrder already scheduled do nothing if the screen leaves
     * within the 2000 ms delay.
     */
    @Override
    public void onGamePause() {
        isFront = false;
    }

    /**
     * If the screen is still in front, it asks the page to close its order frame (argument "1")
     * and then to check the order state; both replies are ignored.
     */
    private void checkOrder() {
        if (isFront) {
            webview.callHandler("closeOrderFrame", "1", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
            Log.d(TAG, "前端检查订单方法checkOrderState");
            webview.callHandler("checkOrderState", "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }
    }

    private String _oaid;
    /**
     * Filled in by initObj with the IMEI.
     */
    private String device_id;

    /**
     * Registers the handler that sends the page's purchase data to ThirdPartySDKImpl.pay and
     * passes the result to the pay callback.
     */
    private void initSDKPay() {
        Log.i("registerHandler <registInnerPurchaseFunction>");
        webview.registerHandler("registInnerPurchaseFunction", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                try {
                    Log.i("三方支付 <registInnerPurchaseFunction>");
                    // The static close flag stays false from the start of a third-party payment
                    // until its callback fires; because it is static, every instance sees the
                    // change.
                    isYsdkCanClose = false;
                    ThirdPartySDKImpl.getInstance().pay(activity, data, new ICallback() {
                        @Override
                        public void onFinished(int responseCode, JSONObject data) {
                            isYsdkCanClose = true;
                            JSONObject dataC = data;
                            // A null result payload gets a default: code 32 becomes
                            // {"msg":"支付成功"}, and any other code, such as 33, becomes
                            // {"msg":"unknown"}. The response code itself is passed on unchanged.
                            if (data == null) {
                                if (responseCode == 32) {
                                    dataC = jsonData("支付成功");
                                } else {
                                    dataC = jsonData("unknown");
                                }
                            }
                            // Logs through android.util.Log, not the SDK's Log wrapper used
                            // elsewhere in this class.
                            android.util.Log.d("三方支付", "data="
                                    + dataC.toString() + "\tcode=" + responseCode);
                            // 支付回调
                            PayManager.getInstance().getPayCallback().onFinished(
                                    responseCode, dataC);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void thirdLoginCallback(String data) {
    }

}
