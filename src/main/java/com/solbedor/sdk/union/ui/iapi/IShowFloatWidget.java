/*
 * The single callback that asks for the floating widget to be shown.
 */
package com.solbedor.sdk.union.ui.iapi;

/**
 * 显示悬浮球
 */
public interface IShowFloatWidget {
    void onShowFloatWidget();
}
