/*
 * Base Application that, when the app process starts, installs the SDK CrashHandler with the
 * application and then initializes LitePal.
 */
package com.solbedor.sdk.union;

import android.app.Application;
import android.util.Log;

import com.solbedor.sdk.union.util.CrashHandler;

import org.litepal.LitePal;

public class XimiBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("XimiBaseApplication","BASE");
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        LitePal.initialize(this);
    }
}
