/*
 * Turns a parameter map into JSON text, with the option to URL-encode it as UTF-8.
 */
package com.solbedor.sdk.union.util;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数转为 JSON 文本
 */
public class HttpParam {

    public static String map2JsonString(Map<String, ?> params) {
        return new JSONObject(params).toString();
    }

    public static String map2JsonURLEncodeString(HashMap<String, Object> params) {
        try {
            return URLEncoder.encode(map2JsonString(params), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every runtime to support UTF-8, so the checked exception is only
            // rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
