/*
 * Receives the outcome for one permission string: accepted, rejected, or always rejected.
 */
package com.talsaro.sdkpubliclib.permission;

/**
 * 权限申请结果
 */
public interface PermissionCallBack {
    void reject(String permission);

    void accept(String permission);

    void alwaysReject(String permission);
}
