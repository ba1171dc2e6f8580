/*
 * Asks Huawei's HwNotchSizeUtil, by reflection, whether there is a notch and how large it is, so
 * the calls still compile and fail softly on other devices. It also reads the status bar height
 * from the platform dimension resource.
 */
package com.solbedor.sdk.union.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/*
 * 判断手机是否刘海
 * */
public class NotchScreenUtils {


    /**
     * HUAWEI
     */
    public static boolean hasNotchInHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // On a device without this class the lookup throws, and the catch leaves the answer
            // false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * HUAWEI  获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     */
    public static int[] getNotchSize(Context context) {
        // {0, 0} is what callers get whenever the reflective call fails.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        } finally {
            // Returning from finally also discards any Throwable not caught above, so this method
            // never throws.
            return ret;
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStateBarHight(Context context) {
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the resource is missing, so the height stays 0.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

}
