/*
 * Lifecycle contract for the SDK. init takes an activity, a request code, a debug flag and a
 * callback. The other methods mirror Activity callbacks, and each is given the activity except
 * onNewIntent, which gets only the intent.
 */
package com.solbedor.sdk.union.iapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.talsaro.sdkpubliclib.isdk.ICallback;

public interface IAppStatus {

    void init(Activity act, int requestCode, boolean isDebug, ICallback cb);

    void onCreate(Activity act);

    void onPause(Activity act);

    void onResume(Activity act);

    void onStart(Activity act);

    void onStop(Activity act);

    void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Activity act, Configuration newConfig);

    void onDestroy(Activity act);

    void onRestart(Activity activity);

    void onNewIntent(Intent intent);
}
