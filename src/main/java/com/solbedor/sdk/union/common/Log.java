/*
 * Forwards messages to android.util.Log under the fixed tag UnionSDK; String.valueOf turns a null
 * message into "null".
 */
package com.solbedor.sdk.union.common;

/**
 * SDK 日志，消息可以为 null
 */
public class Log {

    private static final String TAG = "UnionSDK";

    public static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        // A null tag falls back to the fixed tag.
        android.util.Log.d(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        android.util.Log.w(TAG, String.valueOf(msg));
    }
}
