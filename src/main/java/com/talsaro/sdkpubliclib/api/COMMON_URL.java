/*
 * Holds the server endpoint and page URLs as static strings, each built by appending a fixed path
 * to HOST. setHost rewrites all of them together. The static block first builds them with an empty
 * host, so they are bare paths until a host is set. init reads the meta-data only while HOST is
 * still empty, so a non-empty setHost called before init takes precedence.
 */
package com.talsaro.sdkpubliclib.api;

import android.content.Context;

import com.talsaro.sdkpubliclib.utils.Util;

/**
 * SDK 服务器的接口与页面地址。服务器地址是应用设置 YD_HOST（meta-data），
 * 也可以由 setHost 指定
 */
public class COMMON_URL {

    /**
     * An empty value means no host has been set yet, and init relies on that.
     */
    public static String HOST = "";

    public static String API_INIT_PRARM;
    public static String ROLE_UPDATE;
    public static String API_HEARTBEAT;
    public static String API_USERINFO;
    public static String API_LOGIN;
    public static String API_LOGIN_ACCOUNT;
    public static String API_REGIST_ACCOUNT;
    public static String API_LOGIN_PHONE;
    public static String API_VERIFY_CODE;
    public static String API_LOGIN_QR;
    public static String API_LOGIN_QR_POLL;
    public static String API_LOGIN_CHANNEL;
    public static String API_LOGIN_WXCODE;
    public static String API_BIND_WX;
    public static String API_BIND_VERIFY_CODE;
    public static String API_BIND_PHONE;
    public static String API_RESETPWD_BYACCOUNT;
    public static String API_RESETPWD_SENDSMS;
    public static String API_RESETPWD_CONFIRM;
    public static String API_GUIDE_QR;
    public static String API_ANTI_CERTIFICATION;
    public static String API_ANTI_QUERY;
    public static String API_ANTI_ADDICTION;
    public static String API_ANTI_SURPLUSTIME;
    public static String API_PAY_CHANNEL;
    public static String API_CHECK_ORDER;
    public static String API_BULLETIN;

    public static String URL_LOGIN;
    public static String URL_USER_CNTER;
    public static String URL_PAY;
    public static String URL_PAY_ONTV;
    public static String ANTIAD_PAYMENT;

    static {
        // This runs at class load, so no URL field is ever null.
        setHost("");
    }

    /**
     * 读取应用设置 YD_HOST；已由 setHost 指定时保持不变
     */
    public static void init(Context context) {
        // setHost("") leaves HOST empty, so in that case init still reads the meta-data.
        if (HOST.isEmpty()) {
            String host = Util.getMetaData(context, "YD_HOST");
            // The literal text "null" is treated as no host.
            setHost("null".equals(host) ? "" : host);
        }
    }

    /**
     * The host is used as given. A host ending in "/" produces a double slash before every path.
     */
    public static void setHost(String host) {
        HOST = host;
        API_INIT_PRARM = host + "/api/init/param";
        ROLE_UPDATE = host + "/api/role/update";
        API_HEARTBEAT = host + "/api/heartbeat";
        API_USERINFO = host + "/api/user/info";
        API_LOGIN = host + "/api/login/visitor";
        API_LOGIN_ACCOUNT = host + "/api/login/account";
        API_REGIST_ACCOUNT = host + "/api/register/account";
        API_LOGIN_PHONE = host + "/api/login/phone";
        API_VERIFY_CODE = host + "/api/sms/login";
        API_LOGIN_QR = host + "/api/login/qr";
        API_LOGIN_QR_POLL = host + "/api/login/qr/poll";
        API_LOGIN_CHANNEL = host + "/api/login/channel";
        API_LOGIN_WXCODE = host + "/api/login/wxcode";
        API_BIND_WX = host + "/api/bind/wechat";
        API_BIND_VERIFY_CODE = host + "/api/sms/bind";
        API_BIND_PHONE = host + "/api/bind/phone";
        API_RESETPWD_BYACCOUNT = host + "/api/resetpwd/account";
        API_RESETPWD_SENDSMS = host + "/api/resetpwd/sms";
        API_RESETPWD_CONFIRM = host + "/api/resetpwd/confirm";
        API_GUIDE_QR = host + "/api/guide/qr";
        API_ANTI_CERTIFICATION = host + "/api/anti/certification";
        API_ANTI_QUERY = host + "/api/anti/query";
        API_ANTI_ADDICTION = host + "/api/anti/addiction";
        API_ANTI_SURPLUSTIME = host + "/api/anti/surplustime";
        API_PAY_CHANNEL = host + "/api/pay/channel";
        API_CHECK_ORDER = host + "/api/pay/check";
        API_BULLETIN = host + "/api/bulletin";

        URL_LOGIN = host + "/h5/login.html";
        URL_USER_CNTER = host + "/h5/usercenter.html";
        URL_PAY = host + "/h5/pay.html";
        URL_PAY_ONTV = host + "/h5/pay_tv.html";
        ANTIAD_PAYMENT = host + "/h5/anti_payment.html";
    }

    /**
     * 用户中心页面，带时间戳避免缓存
     */
    public static String getUserCenter() {
        // Each call appends "?t=" and the current milliseconds, so successive calls give different
        // URLs.
        return URL_USER_CNTER + "?t=" + System.currentTimeMillis();
    }
}
