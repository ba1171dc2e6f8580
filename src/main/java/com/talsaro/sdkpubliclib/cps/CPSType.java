/*
 * Enums for CPS events. PayType.get maps a payment way name to a type by substring.
 */
package com.talsaro.sdkpubliclib.cps;

/**
 * CPS 打点的类型
 */
public class CPSType {

    public enum LoginState {
        Success, Fail
    }

    public enum RegisterType {
        mobile, account, visitor, wechat
    }

    public enum PayType {
        wechat, alipay, unknown;

        /**
         * 按支付方式名取类型，名称里含 wx/wechat 为微信，含 ali 为支付宝
         */
        public static PayType get(String payWay) {
            // For example, "WXPay" becomes "wxpay", which contains "wx", so it is wechat. "AliPay"
            // gives alipay, and null gives unknown. The WeChat checks come first, so a name
            // matching both is wechat.
            String way = payWay == null ? "" : payWay.toLowerCase();
            if (way.contains("wx") || way.contains("wechat") || way.contains("weixin")) {
                return wechat;
            }
            if (way.contains("ali")) {
                return alipay;
            }
            return unknown;
        }
    }
}
