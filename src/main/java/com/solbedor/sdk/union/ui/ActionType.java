/*
 * Holds the string key TYPE and int codes naming UI screens and SDK actions, with INVALID_TYPE as
 * the code for no action. Every int value here is distinct, so each code matches exactly one name.
 */
package com.solbedor.sdk.union.ui;

public class ActionType {

    public static final String TYPE = "TYPE";

    public static final int INVALID_TYPE = 48;

    public static final int USER_CENTER = 65;
    public static final int BIND_TEL = 66;
    public static final int ACTIVITY_CENTER = 67;
    public static final int HOME_PAGE = 68;
    public static final int GIFT = 69;
    public static final int CUSTOMER_CENTER = 70;
    public static final int NEWGAME_CENTER = 71;
    public static final int VIP_NEWGAME_CENTER = 72;

    public static final int ANTI_INDULGENCE = 73;

    public static final int H5_GAME_INIT = 83;

    public static final int LOGIN = 33;
    public static final int SIGN_UP = 34;
    public static final int QUIT = 35;
    public static final int DESTROY = 36;
    public static final int PAY = 37;
    public static final int BIND_PHONE = 38;
    public static final int SCREEN_SHOTS = 39;
    public static final int BULLETIN = 40;
    public static final int START_SWITCH = 41;
    public static final int CHANNEL_BIND = 85;
    public static final int YD_AUTO_LOGIN = 81;

    public static final int LOGIN_WXBACK = 82;

    public static final int NO_CONTAINER_LOGIN = 80;

    public static final int REALNAME_AUTH = 88;
    public static final int GUIDE_DIALOG = 87;
    public static final int INIT_SUCCESS_BEFOR_DIALOG = 86;
    public static final int LOGOUT = 84;


    public static final int CUSTOM_DIALOG = 89;

    /**
     * BAND_PHONE (97), BIND_PHONE (38) and BIND_TEL (66) are three separate codes, and a check
     * against one does not match the others.
     */
    public static final int BAND_PHONE = 97;
    public static final int INIT_PROTOCOLS = 98;
    public static final int DIALOG_FULL_SCREEN = 96;

    public static final int LOGIN_FINDPWD = 99;


}
