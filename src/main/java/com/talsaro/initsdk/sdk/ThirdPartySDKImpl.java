/*
 * Picks the channel SDK that the rest of the app calls, and holds the per-channel feature flags.
 * getInstance looks up a channel implementation class by reflection and falls back to a shared
 * no-op DefaultISDKFunction when that class cannot be loaded or invoked. setThirdSdkTag fills the
 * static flags from ThirdPartySDKTag's tables, and setSDKStatus maps a numeric code to a
 * StatueType. The getters only read these statics, which keep their defaults (false, and a null
 * status) until the setters run.
 */
package com.talsaro.initsdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.talsaro.sdkpubliclib.isdk.AbstractSDKFunction;
import com.talsaro.sdkpubliclib.isdk.ICallback;
import com.talsaro.sdkpubliclib.isdk.ISDKFunction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ThirdPartySDKImpl {
    /**
     * One shared no-op instance, returned on every failed lookup instead of a new object each
     * time.
     */
    private static final DefaultISDKFunction defaultSDK =new DefaultISDKFunction();
    private static boolean isUseThird=false;
    private static boolean isThirdLogin = false;
    private static boolean isThirdPay = false;
    private static boolean isThirdQuit = false;
    private static boolean isAutoLogin =false;//是否自动登录
    private static boolean isRealnameAuthentication=false;//是否实名
    private static boolean isBeforpayDialog=false;//支付前是否弹窗

    public static ISDKFunction getInstance(){
        return getSDKInterface();
    }
    // 通过反射加载渠道实现，找不到时使用空实现
    private static ISDKFunction getSDKInterface() {
        // The reflective lookup runs again on every getInstance call and nothing is cached. An
        // InvocationTargetException means the channel's own getInstance threw; like the other
        // three failures, it is dropped silently and defaultSDK is returned.
        try {
            Method getInstance = Class.forName("com.talsaro.appmarket.ThirdPartySDKImpl").getMethod("getInstance");
            Object invoke = getInstance.invoke(null);
            return (ISDKFunction) invoke;
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        }
        return defaultSDK;
    }

    public static Boolean isUseThird(){
        return isUseThird;
    }

    public static Boolean isThirdLogin() {
        return isThirdLogin;
    }
    public static Boolean isThirdPay() {
        return isThirdPay;
    }
    public static Boolean isRealnameAuthentication() {
        return isRealnameAuthentication;
    }

    public static Boolean isBeforpayDialog() {
        return isBeforpayDialog;
    }

    public static Boolean isAutoLogin() {
        return isAutoLogin;
    }

    public static void setThirdSdkTag(String thirdSdkTag){
        // A null tag throws NullPointerException here. Any other tag that ThirdPartySDKTag does
        // not list still turns isUseThird on, while every feature flag below stays false.
        isUseThird=(!thirdSdkTag.equals(""))?true:false;
        isThirdLogin= ThirdPartySDKTag.getLoginState(thirdSdkTag);
        isThirdPay=ThirdPartySDKTag.getPayState(thirdSdkTag);
        isThirdQuit=ThirdPartySDKTag.getQuitState(thirdSdkTag);
        isRealnameAuthentication=ThirdPartySDKTag.getRealnameAuthentication(thirdSdkTag);
        isBeforpayDialog=ThirdPartySDKTag.getBeforPayDialog(thirdSdkTag);
        isAutoLogin=ThirdPartySDKTag.getIsAutoLogin(thirdSdkTag);
    }

    public static Boolean isThirdQuit() {
        return isThirdQuit;
    }

    private static final String TAG = "AppMarket-Log";
    /**
     * Stays null until setSDKStatus runs, so before then isYYB and any caller comparing
     * getStatus() see no channel.
     */
    private static StatueType status;

    public static void setSDKStatus(int sdkcode) {
        status = StatueType.select(sdkcode);
    }

    public static StatueType getStatus() {
        return status;
    }

    public static boolean isYYB() {
        // Both conditions are needed: a YYB status counts only when setThirdSdkTag has also
        // switched third-party mode on, and a null status simply compares unequal.
        return isUseThird() && ThirdPartySDKImpl.getStatus() == StatueType.YYB;
    }


    /**
     * Each constant carries its own code, in declaration order from YW's 0; select falls back to
     * YW for an unknown code.
     */
    public enum StatueType {
        YW(0),
        YYB(1),
        HuaWei(2),
        XiaoMi(3),
        OPPO(4),
        VIVO(5),
        UC(6),
        MeiZui(7),
        KuPai(8),
        JingLi(9),
        Lenovo(10),
        ThreeSixZero(11),//360
        BaiDu(12),
        WeCat_Applet(13),//微信小游戏
        TouTiaoGame(14),//头条小游戏
        VIVO_Game(15),//VIVO游戏中心版
        OPPOGame(16),//OPPO小游戏
        QQGame(17),//QQ小游戏
        NineGame(18),//九游小游戏
        VIVO4_5(19),//VIVO4.5
        HUAWEI4_0(20),//华为4.0
        MIGU_TV(21);//咪咕互娱

        private final int code;

        StatueType(int code) {
            this.code = code;
        }

        /**
         * Linear scan over the constants. The codes are distinct, so at most one matches:
         * select(1) logs and returns YYB, while select(99) logs the miss and returns YW.
         */
        public static StatueType select(int sdkcode) {
            for (StatueType value : StatueType.values()) {
                if (value.code == sdkcode) {
                    Log.i(TAG, "select: 指定渠道 " + value);
                    return value;
                }
            }
            Log.i(TAG, "select: 未找到指定渠道 " + sdkcode);

            return YW;
        }
    }
    /**
     * Used when no channel class loads. These overrides do nothing and never call the ICallback
     * they receive; getAPPID reports null, and exit and floatWidget return false.
     */
    public static class DefaultISDKFunction extends AbstractSDKFunction{

        @Override
        public void init(Application application) {
            Log.d(TAG, "空实现 init");
        }

        @Override
        public void init(Activity activity) {

        }

        @Override
        public String getAPPID() {
            return null;
        }

        @Override
        public void login(Activity activity, ICallback iCallback) {

        }

        @Override
        public void login(Activity activity, Boolean ischecked, ICallback iCallback) {

        }

        @Override
        public void pay(Activity activity, String message, ICallback iCallback) {

        }

        @Override
        public boolean exit(Activity activity, ICallback iCallback) {
            return false;
        }

        @Override
        public boolean floatWidget(Activity activity, ICallback iCallback) {
            return false;
        }


    }

}
