/*
 * A single shared instance checks one runtime permission at a time. If the permission is already
 * granted, it reports accept to the callback at once. Otherwise it hands the request to the system
 * with REQUEST_CODE. The two Fragment overloads pass the fragment's activity on to the Activity
 * version.
 */
package com.talsaro.sdkpubliclib.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 运行时权限：已授予时直接 accept，否则向系统申请
 */
public class PermissionManager {

    private static final int REQUEST_CODE = 0x5D;
    private static final PermissionManager instance = new PermissionManager();

    public static PermissionManager getInstance() {
        return instance;
    }

    public void requestPermissions(Activity activity, String permission, PermissionCallBack callBack) {
        // Activity.checkSelfPermission and Activity.requestPermissions exist from API level 23.
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            if (callBack != null) {
                // A null callBack is allowed; the granted case then does nothing.
                callBack.accept(permission);
            }
        } else {
            // No callback method runs on this path; the system delivers the result to the
            // activity's onRequestPermissionsResult with REQUEST_CODE.
            activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
        }
    }

    public void requestPermissions(android.app.Fragment fragment, String permission, PermissionCallBack callBack) {
        // getActivity is null for a fragment not attached to an activity, and checkSelfPermission
        // would then throw NullPointerException.
        requestPermissions(fragment.getActivity(), permission, callBack);
    }

    public void requestPermissions(androidx.fragment.app.Fragment fragment, String permission, PermissionCallBack callBack) {
        requestPermissions(fragment.getActivity(), permission, callBack);
    }
}
