/*
 * Holds the name of the SDK's SharedPreferences file, the key strings stored in it, and one
 * default value; AntiAddiction opens YD_SDK_SP_NAME and writes YD_OPEN_POLLANTI and YD_IS_GUEST in
 * it. Every member is a public static final String constant, so no instance is needed. Changing a
 * value changes which stored entry is read, leaving data written under the old key unreached.
 */
package com.solbedor.sdk.union.util;

/**
 * Each key string must stay unique within the file, or two settings would overwrite each other.
 */
public class AppConstants {
    /**
     * SDK配置文件名
     */
    public static final String YD_SDK_SP_NAME = "TalsaroConfig";
    /**
     * 协议是否同意
     */
    public static final String YD_INIT_PROTOCOL_AGREE = "yd_init_protocol_agree";
    /**
     * last_account
     */
    public static final String YD_LAST_ACCOUNT = "last_account";
    /**
     * auto_login
     */
    public static final String YD_AUTO_LOGIN = "auto_login";
    /**
     * last_token
     */
    public static final String YD_LAST_TOKEN = "last_token";
    /**
     * last_token_type
     */
    public static final String YD_TOKEN_TYPE = "last_token_type";
    /**
     * 游戏内微信登录相关token
     */
    public static final String YD_TOKEN_WX = "token_wx";
    /**
     * Companion keys to YD_TOKEN_WX, one per stored login token, each under its own key string.
     */
    public static final String YD_TOKEN_PH = "token_ph";
    public static final String YD_TOKEN_YK = "token_yk";
    public static final String YD_TOKEN_AC = "token_ac";
    //是否游客
    public static final String YD_IS_GUEST = "is_guest";
    //玩家是否实名认证 用户的实名信息
    public static final String YD_REALNAME_AUTH = "yd_loc_realname_auth";
    //yd_loc_realname_name
    public static final String YD_REALNAME_NAME = "yd_loc_realname_name";
    //yd_loc_realname_card
    public static final String YD_REALNAME_CARD = "yd_loc_realname_card";
    //是否绑定手机号 yd_is_band_phone_num
    public static final String YD_IS_BAND_PHONE_NUM = "yd_is_band_phone_num";
    //防沉迷最后一次APP使用操作数
    public static final String YD_OPERATE_COUNT = "operate_count";
    //是否打开过防沉迷操作
    public static final String YD_OPEN_POLLANTI = "yd_open_pollanti";
    //防沉迷弹窗
    public static final String YD_ANTIINDULGENCE_DIALOG = "antiindulgence_dialog";
    //添加引导页三个位置保存
    public static final String YD_GUIDE_POSITION_1 = "guide_position_1";
    /**
     * Positions 2 and 3 follow YD_GUIDE_POSITION_1 with the same naming, one key per guide slot.
     */
    public static final String YD_GUIDE_POSITION_2 = "guide_position_2";
    public static final String YD_GUIDE_POSITION_3 = "guide_position_3";
    //是否初始化上报过
    public static final String YD_ACTIVATION_UPLOAD = "is_upload_init";
    //IMEI默认值
    public static final String YD_GETIMEI_DEFAULT = "unknow";
}
