/*
 * Drops clicks that arrive within 2 seconds of the last accepted one, per listener instance, and
 * passes the rest to onNoDoubleClick.
 */
package com.solbedor.sdk.union.ui;

import android.view.View;

import java.util.Calendar;

/**
 * 处理 是否是 快速点击（防抖动)
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    // 处理快速点击
    public static final int MIN_CLICK_DELAY_TIME = 2000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The gap must exceed 2000 ms: after a click accepted at 10000, one at 11500 is dropped
        // and one at 12001 passes; lastClickTime starts at 0, so the first click passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            if (v != null) {
                onNoDoubleClick(v);
            }
        }
    }
    public abstract void onNoDoubleClick(View v);
}
