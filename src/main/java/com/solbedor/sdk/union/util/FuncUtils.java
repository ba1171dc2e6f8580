/*
 * Small helpers: random alphanumeric strings, a phone number check passed to Validator, and a
 * one-key JSON message.
 */
package com.solbedor.sdk.union.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class FuncUtils {

    /**
     * 62 characters in all: lowercase letters, uppercase letters and digits.
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    /**
     * 随机字符串，用作二维码的 code
     */
    public static String getRandStr(int length) {
        // A length of zero or less gives an empty string.
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < length; i++) {
            str.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return str.toString();
    }

    public static boolean isPhoneLegal(String phone) {
        return Validator.validatePhoneNum(phone);
    }

    /**
     * {"msg": msg}
     */
    public static JSONObject jsonData(String msg) {
        JSONObject data = new JSONObject();
        try {
            // A null msg becomes an empty string, so the "msg" key is always present.
            data.put("msg", msg == null ? "" : msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
