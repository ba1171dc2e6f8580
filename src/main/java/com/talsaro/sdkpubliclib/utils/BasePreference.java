/*
 * Wraps one private SharedPreferences file named by NAME, so every instance made from the same app
 * shares its values.
 */
package com.talsaro.sdkpubliclib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 公共配置的存取
 */
public class BasePreference {

    private static final String NAME = "talsaro_base_preference";
    private final SharedPreferences preferences;

    public BasePreference(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return preferences.getString(key, null);
    }

    public void setBoolean(String key, boolean value) {
        // apply makes the value visible to reads at once and writes it to disk asynchronously.
        preferences.edit().putBoolean(key, value).apply();
    }
}
