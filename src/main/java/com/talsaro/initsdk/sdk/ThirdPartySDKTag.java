/*
 * Maps a channel tag string to the yes/no feature answers that ThirdPartySDKImpl.setThirdSdkTag
 * stores. Each method upper-cases the tag, so matching ignores case, and returns true only for the
 * tags it lists; a null tag throws NullPointerException.
 */
package com.talsaro.initsdk.sdk;

public class ThirdPartySDKTag {
    public static boolean getInitState(String tag){
        switch (tag.toUpperCase()) {
            case "MOMOYU":
            case "ZDL":
            case "MIGU":
            case "MIGUYUN":
            case "KUKAI":
            case "DANGBEI":
            case "SHIBOYUM":
            case "MOMOYU_N":
            case "QUICK":
            case "NOLOGIN":
                return true;
            default:
                return false;
        }
    }
    /**
     * For example, "migu" becomes "MIGU" and gets true here, as it also does in the pay and quit
     * tables.
     */
    public static boolean getLoginState(String tag){
        switch (tag.toUpperCase()){
            case "MOMOYU":
            case "MIGU":
            case "SHIBOYUM":
            case "QUICK":
                return true;
            default:
                return false;
        }
    }
    /**
     * Some tags appear in only one table: CHANGHONG, for instance, enables third-party pay but not
     * login or quit.
     */
    public static boolean getPayState(String tag){
        switch (tag.toUpperCase()){
            case "MIGU":
            case "SHIBOYUM":
            case "DANGBEI":
            case "KUKAI":
            case "NOLOGIN":
            case "QUICK":
            case "CHANGHONG":
                return true;
            default:
                return false;
        }
    }
    public static boolean getQuitState(String tag){
        switch (tag.toUpperCase()){
            case "MIGU":
            case "SHIBOYUM":
            case "VIVO":
            case "OPPO":
            case "XIAOMI":
            case "BAIDU":
            case "MEIZU":
            case "JIUYOU":
            case "NOLOGIN":
            case "QUICK":
                return true;
            default:
                return false;
        }
    }
    /**
     * There are no case labels, so every non-null tag yields false.
     */
    public static boolean getRealnameAuthentication(String tag){
        switch (tag.toUpperCase()){
            default:
                return false;
        }
    }
    /**
     * Only SHIBOYUM returns true here, and it is also true in the login, pay and quit tables.
     */
    public static boolean getBeforPayDialog(String tag){
        switch (tag.toUpperCase()){
            case "SHIBOYUM":
                return true;
            default:
                return false;
        }
    }
    public static boolean getIsAutoLogin(String tag){
        switch (tag.toUpperCase()){
            case "MIGUYUN":
                return true;
            default:
                return false;
        }
    }
}
