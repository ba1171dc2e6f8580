/*
 * Obtains a CPSSDKInterface by reflectively calling a static getInstance on a class looked up by
 * name at run time. It hands the result to the caller's listener only when that result is
 * non-null. A missing class or method is logged, and the listener is not called.
 */
package com.solbedor.sdk.union.plugin;

import android.util.Log;

import com.talsaro.sdkpubliclib.cps.CPSSDKInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CpsSDKPlugin {
    public static void getCpsSdkNoEmpty(NoEmptyUseListener listener) {
        try {
            CPSSDKInterface cpsInstance = getCpsSDK2();
            if (cpsInstance != null) {
                // The listener runs before the log line, so an exception it throws skips the log
                // and reaches the caller.
                listener.noEmpty(cpsInstance);
                Log.d("CPSTools", "getCpsSdkNoEmpty: cps from " + cpsInstance.getClass().getSimpleName());
            }
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            Log.e("CPSTools", "getCpsSdkNoEmpty: no CPS " + e.getMessage());
        }
    }

    private static CPSSDKInterface getCpsSDK2() throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class<?> classPlugin = Class.forName("com.solbedor.sdk.cps.CPSTools");
        Method method = classPlugin.getMethod("getInstance");
        Object obj = method.invoke(null);
        // A ClassCastException from this cast is not among the caught types and reaches the caller
        // of getCpsSdkNoEmpty.
        return (CPSSDKInterface) obj;
    }

    public interface NoEmptyUseListener {
        void noEmpty(CPSSDKInterface cpsInstance);
    }
}
