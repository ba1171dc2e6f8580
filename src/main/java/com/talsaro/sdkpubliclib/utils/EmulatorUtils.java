/*
 * Checks Build.FINGERPRINT, MODEL, HARDWARE and PRODUCT against a fixed set of substrings and
 * reports a match as an emulator. Any single match is enough. The context argument is not used.
 */
package com.talsaro.sdkpubliclib.utils;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模拟器判断，结果为 JSON 文本：{"isEmulator": true/false, "fingerprint", "model", "hardware"}
 */
public class EmulatorUtils {

    public static String isEmulator(Context context) {
        // String.valueOf turns a null Build field into the text "null", so the tests below cannot
        // throw.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        // Matching is case-sensitive: "emulator" is sought in the fingerprint but "Emulator" in
        // the model.
        boolean emulator = fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || String.valueOf(Build.PRODUCT).contains("sdk");
        JSONObject json = new JSONObject();
        try {
            json.put("isEmulator", emulator);
            json.put("fingerprint", fingerprint);
            json.put("model", model);
            json.put("hardware", hardware);
        } catch (JSONException e) {
            // On a JSONException the text still holds the keys already put.
            e.printStackTrace();
        }
        return json.toString();
    }
}
