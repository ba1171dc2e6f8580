package com.solbedor.sdk.union;

import android.app.Application;
import android.util.Log;

import com.solbedor.sdk.union.util.CrashHandler;

public class XimiBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("XimiBaseApplication","BASE");
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }
}
