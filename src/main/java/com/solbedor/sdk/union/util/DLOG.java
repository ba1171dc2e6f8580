/*
 * Forwards tagged debug messages to the SDK's Log.d.
 */
package com.solbedor.sdk.union.util;

import com.solbedor.sdk.union.common.Log;

/**
 * 调试日志
 */
public class DLOG {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
