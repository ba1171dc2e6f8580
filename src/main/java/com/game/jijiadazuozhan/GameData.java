/*
 * Builds the service and privacy page URLs from COMMON_URL.HOST. init must run before either
 * static field is read, because both stay null until then.
 */
package com.game.jijiadazuozhan;

import android.content.Context;

import com.talsaro.sdkpubliclib.api.COMMON_URL;

/**
 * 游戏的协议页面地址，位于应用设置 YD_HOST 指向的服务器上
 */
public class GameData {

    public static String serviceUrl;
    public static String priUrl;

    public static void init(Context context) {
        COMMON_URL.init(context);
        serviceUrl = COMMON_URL.HOST + "/game/service.html";
        priUrl = COMMON_URL.HOST + "/game/privacy.html";
    }
}
