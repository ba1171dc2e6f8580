package com.game.jijiadazuozhan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 游戏的协议页面地址，位于应用设置 YD_HOST 指向的服务器上
 */
public class GameData {

    public static String serviceUrl;
    public static String priUrl;

    public static void init(Context context) {
        String host = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            host = ai.metaData.getString("YD_HOST");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        serviceUrl = host + "/game/service.html";
        priUrl = host + "/game/privacy.html";
    }
}
