/*
 * A process-wide singleton that handles uncaught exceptions. init stores the application and
 * installs itself as the default handler, keeping the previous one. On a crash it logs the
 * exception and writes the thread name and stack trace to a timestamped file under filesDir/crash.
 * It then passes the exception on to the previous handler. isRunInYun reads a boolean meta-data
 * flag from the application.
 */
package com.solbedor.sdk.union.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 全局异常处理：记录崩溃信息到 filesDir/crash，然后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /**
     * The meta-data key that isRunInYun reads.
     */
    private static final String XML_yd_RUNIN_YUN = "YD_RUNIN_YUN";
    private static final CrashHandler instance = new CrashHandler();

    private Application application;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        application = (Application) context.getApplicationContext();
        // Without this check, a second init would store this object as defaultHandler, and
        // uncaughtException would then call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public Application getApplication() {
        return application;
    }

    /**
     * 是否运行在云平台：由应用的 meta-data YD_RUNIN_YUN 决定
     */
    public boolean isRunInYun() {
        // Before init, the answer is false.
        if (application == null) {
            return false;
        }
        try {
            ApplicationInfo ai = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data or a missing key both read as false.
            return ai.metaData != null && ai.metaData.getBoolean(XML_yd_RUNIN_YUN);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        if (application != null) {
            File dir = new File(application.getFilesDir(), "crash");
            // The result of mkdirs is ignored. If the folder cannot be made, the writer fails
            // below and the failure is logged.
            dir.mkdirs();
            // Each crash gets its own file, named crash-<millis>.log.
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")))) {
                writer.println("thread: " + thread.getName());
                ex.printStackTrace(writer);
            } catch (Exception e) {
                Log.e(TAG, "crash log not written: " + e.getMessage());
            }
        }
        // With no previous handler, nothing more is done after logging.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
