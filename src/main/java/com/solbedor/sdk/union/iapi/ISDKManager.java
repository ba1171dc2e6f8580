/*
 * Contract to start the SDK with an activity and callback, then read its app key and pay sign.
 */
package com.solbedor.sdk.union.iapi;

import android.app.Activity;

import com.talsaro.sdkpubliclib.isdk.ICallback;

public interface ISDKManager {
    void init(Activity activity, ICallback callback);

    String getAppKey();
    String getPaySign();
}
