package com.solbedor.sdk.union.iapi;

// 重置密码
public interface IResetPassword {
    // 获取短信验证码
    void getSMSCode();
}
