/*
 * Checks whether the manufacturer name contains any brand in the list, ignoring case.
 */
package com.solbedor.sdk.union.util;

import android.os.Build;

/**
 * 国内定制系统判断：这些系统另有悬浮窗权限开关
 */
public class RomUtils {

    private static final String[] SPECIAL_ROMS = {"xiaomi", "huawei", "honor", "oppo", "vivo", "meizu", "oneplus", "realme", "360", "qiku"};

    public static boolean isDomesticSpecialRom() {
        // This is a substring match, so "HUAWEI" or "Xiaomi" both hit. A null manufacturer matches
        // nothing.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String rom : SPECIAL_ROMS) {
            if (manufacturer.contains(rom)) {
                return true;
            }
        }
        return false;
    }
}
