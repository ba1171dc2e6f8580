/*
 * Asks a container to switch to the page fragmentId, passing bundle along.
 */
package com.solbedor.sdk.union.ui.iapi;

import android.os.Bundle;

/**
 * 容器切换页面
 */
public interface IFragmentChange {
    void onFragmentChange(int fragmentId, Bundle bundle);
}
