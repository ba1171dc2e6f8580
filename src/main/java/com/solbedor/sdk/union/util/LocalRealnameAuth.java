/*
 * Stores a locally entered real name, ID card number and certification flag in a private
 * preferences file, and checks entries before they are saved. setAuth writes all three values
 * through the caller's Activity. The getters read the same file through the SDK's init context and
 * catch every exception, returning isAuth or an empty string instead. The two validators throw on
 * a null argument.
 */
package com.solbedor.sdk.union.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.solbedor.sdk.union.UnionSDK;

/**
 * Single shared instance; the stored name, ID number and flag live in the "TalsaroConfig" private
 * preferences file.
 */
public class LocalRealnameAuth {
    private LocalRealnameAuth() {
    }

    public static LocalRealnameAuth getInstance() {
        return instance;
    }

    /**
     * Returns the stored "yd_loc_realname_auth" value, so a certification outlives the process;
     * the in-memory flag set by setAuth stands in while the init context is not yet available.
     */
    public Boolean getAuth() {
        try {
            Context mContext = UnionSDK.getInstance().getInitContext();
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("TalsaroConfig", Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean("yd_loc_realname_auth", isAuth);
        } catch (Exception e) {
            return isAuth;
        }
    }

    /**
     * Returns an empty string when no name is stored or when reading fails. A null encrypt also
     * gives an empty string, because unboxing it throws inside the try.
     */
    public String getReadName(Boolean encrypt) {
        try {
            Context mContext = UnionSDK.getInstance().getInitContext();
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("TalsaroConfig", Context.MODE_PRIVATE);
            String name = sharedPreferences.getString("yd_loc_realname_name", "");
            // 姓名不做脱敏处理
            if (encrypt) {

            }
            return name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Masking only applies to an 18-character match, the last one a digit or X, e.g.
     * 110101199001011234 becomes 1101****1234; a 15-digit number is returned unmasked.
     */
    public String getIdcard(Boolean encrypt) {
        try {
            Context mContext = UnionSDK.getInstance().getInitContext();
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("TalsaroConfig", Context.MODE_PRIVATE);
            String card = sharedPreferences.getString("yd_loc_realname_card", "");
            // 保留前四位和后四位，中间十位替换为****
            if (encrypt) {
                // The pattern is not anchored, so an 18-character run inside a longer string is
                // masked too.
                return card.replaceAll("(\\d{4})\\d{10}(\\d{3}[\\dXx])", "$1****$2");
            } else {
                return card;
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Writes through the Activity under the same file name and mode that the getters read. apply
     * updates the in-memory preferences at once and saves to disk in the background. Returns
     * "true" even if the write threw, and isAuth changes only when it succeeded.
     */
    public static String setAuth(Activity activity, String realName, String idcard, boolean auth) {
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("TalsaroConfig", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("yd_loc_realname_auth", auth);
            editor.putString("yd_loc_realname_name", realName);
            editor.putString("yd_loc_realname_card", idcard);
            editor.apply();
            isAuth = auth;
        } catch (Exception e) {
        }
        return "true";
    }

    /**
     * 判断姓名是否合法（不能含有数字，不能为空）
     */
    public static boolean isLegalName(String name) {
        boolean isLegalName;
        // A separator must be a single · or • between two runs of Chinese characters, e.g. 阿·布
        // passes while 阿··布 and ·阿 fail. Without one, only Chinese characters pass, so an empty
        // string fails.
        if (name.contains("·") || name.contains("•")) {
            if (name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$")) {
                isLegalName = true;
            } else {
                isLegalName = false;
            }
        } else if (name.matches("^[\\u4e00-\\u9fa5]+$")) {
            isLegalName = true;
        } else {
            isLegalName = false;
        }
        return isLegalName;
    }

    /**
     * 判断身份证号是否合法（15或18位，15位全数字，18位前17位数字最后一位可以是X(大小写)或者数字）
     */
    public static boolean isLegalId(String aidcode) {
        boolean isIdcard = false;
        aidcode = aidcode.toUpperCase();
        // Only length and character classes are tested, so any 17 digits followed by a digit or X
        // pass.
        if (aidcode.matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)")) {
            isIdcard = true;
        }
        return isIdcard;
    }


    private static LocalRealnameAuth instance = new LocalRealnameAuth();
    /**
     * Public and static, written by setAuth and used as getAuth's default and fallback.
     */
    public static Boolean isAuth = false;
}
