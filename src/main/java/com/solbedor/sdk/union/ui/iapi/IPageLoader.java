/*
 * Reports a web page's loading progress and its finished event.
 */
package com.solbedor.sdk.union.ui.iapi;

/**
 * 网页加载进度
 */
public interface IPageLoader {
    void onProgressChanged(int newProgress);

    void onPageFinished();
}
