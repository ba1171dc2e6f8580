/*
 * The callback a page implements to react to a back press.
 */
package com.solbedor.sdk.union.ui.iapi;

/**
 * 页面返回
 */
public interface IBackPress {
    void onBackPress();
}
