/*
 * Shares one Gson instance across the process and serializes objects with it.
 */
package com.solbedor.sdk.union.util;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static Gson gson() {
        return gson;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
