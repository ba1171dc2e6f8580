/*
 * Reads the YD_INIT_PERMISSION_REQUEST meta-data value through Util.getMetaData as a boolean, or
 * returns the caller's default when it is unset.
 */
package com.solbedor.sdk.union.util;

import android.content.Context;
import android.util.Log;

import com.talsaro.sdkpubliclib.utils.Util;

public class MetaDataUtil {
    public static boolean initRequestPermission(Context mContext,boolean defulat) {
        String initPermission = Util.getMetaData(mContext, "YD_INIT_PERMISSION_REQUEST");
        
        if (initPermission != null && !initPermission.equals("null")) {
            try {
                Log.d("MetaDataUtil", "返回配置" + initPermission);
                // parseBoolean never throws: "true" in any case gives true and any other text
                // gives false, so the default applies only to null or "null".
                return Boolean.parseBoolean(initPermission);
            } catch (Exception e) {
                Log.d("MetaDataUtil", "Exception" + e);
            }
        }

        Log.d("MetaDataUtil", "返回默认" + defulat);
        return defulat;
    }
}
