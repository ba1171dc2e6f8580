/*
 * Integer codes that identify the SDK's screens and dialogs, declared on an interface and so
 * implicitly public static final.
 */
package com.solbedor.sdk.union.ui;

/**
 * Values run from 16 to 64 with gaps and are not listed in numeric order (39 and 34 come after
 * 64); all are currently distinct, so a new entry needs an unused number.
 */
public interface FragmentID {
      int LOGIN_FRAGMENT = 16;   //手机号码登录
      int SIGN_UP_FRAGMENT = 17;  // 注册界面
      int FORGET_PWD_FRAGMENT = 18; // 忘记密码界面
      int QUIT_FRAGMENT = 19;
      int PROTOCOL_FRAGMENT = 20;

      int  BIND_PHONE_FRAGMENT = 21;
      int  AUTOLOGIN_FRAGMENT = 22;
      int  SCREEN_SHOTS_FRAGMENT = 23;

      int  BULLETIN_FRAGMENT = 24; // 公告

     int START_SWI_FRAGMENT = 25; //海峡两岸

      int     PERSON_FRAGMENT = 32; //修改信息

      int     CUSTOMER_FRAGMENT = 33; //客服


      int LOGIN_TV_FRAGMENT = 48; //tv

      int LOGIN_OUT_FRAGMENT = 49; //切换用户

      int LOGIN_BIND = 50; //弹出绑定

      int INIT_SUCCESS_BEFOR_DIALOG = 51;

      int REALNAME_AUTH = 53;

      int CUSTOM_DIALOG = 54;

      int BAND_PHONE = 55;

      int INIT_PROTOCOLS = 56;

      int LOGIN_FINDPWD = 57;

      int  VIEW_URL = 64; //url

      int     NO_CONTAINER_LOGIN = 39;

      int  PAY_FRAGMENT = 34; //支付界面

      int  GIFT_FRAGMENT = 35; //礼包

      int VIP_NEWGAME_FRAGMENT = 37;  //VIP游戏

      int NEWGAME_FRAGMENT = 36;

      int ANTI_INDULGENCE = 38; //防沉迷

    int GUIDE_DIALOG = 52;

    int LOGIN_WXBACK = 40;    //微信回传

    int USER_CENTER = 41;
}
