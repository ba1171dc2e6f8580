/*
 * Static, mutable SDK settings grouped by nested class: heartbeat and user info flags, text and
 * protocol URLs, a guide dialog flag and a WeChat app id. They stay at their off, zero or empty
 * defaults until other code assigns them.
 */
package com.talsaro.sdkpubliclib.api;

/**
 * SDK 参数，服务器下发的值在初始化时写入
 */
public class Constants {

    public static class SDK_Params {
        /** 心跳间隔（秒），不大于 0 时不发心跳 */
        public static int HEARTBEAT_INTERVAL = 0;
        /** 用户中心是否显示实名信息 */
        public static boolean SHOW_USERINFO_AUTH = false;
    }

    public static class SDK_String {
        /** 无障碍模式 */
        public static boolean unimpeded = false;
        /** 初始化时的协议页面 */
        public static String ys_url1 = "";
        /**
         * Like ys_url1, these start empty.
         */
        public static String ys_url2 = "";
        public static String ys_url3 = "";

        /**
         * Each text method returns the same fixed string on every call.
         */
        public static String LOGIN_BIND_FOOT_TEXT() {
            return "绑定微信或手机号后，可用其快速登录并找回账号";
        }

        public static String TVLOGIN_QRIMG_TEXT() {
            return "打开微信扫一扫，扫码登录";
        }

        public static String USERINFO_QRIMG_TEXT() {
            return "打开微信扫一扫，绑定账号";
        }

        public static String USERINFO_HAS_BIND_TEXT() {
            return "已绑定微信";
        }

        public static String USERINFO_BIND_TEXT() {
            return "绑定微信";
        }
    }

    public static class Guide_Params {
        /** 是否显示引导弹窗 */
        public static boolean is_show_dialog = false;
    }

    public static class Wechat_Account {
        /**
         * This is empty until assigned.
         */
        public static String APP_ID = "";
    }
}
