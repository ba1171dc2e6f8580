package com.solbedor.sdk.union.iapi;

import com.talsaro.sdkpubliclib.isdk.ICallback;

/**
 * Account operations; results come back through the supplied ICallback instead of return values.
 */
public interface IUserAction {

    /**
     * 登录
     */
    void login(final String type, final String params, final ICallback cb);

    /**
     * 退出账号
     */
    void logout();

    /**
     * 用户切换帐号
     */
    void switchAccount();

    /**
     * 注册
     */
    void signUp(final String username, final String password, final ICallback cb);

    /**
     * 获取快速注册信息
     */
    void getQuickSignUpInfo(final ICallback cb);

    /**
     * 退出注册界面
     */
    void quitSignUp(final ICallback cb);

    /**
     * 发起短信验证码
     */
    void requestSMSCode(String username, String telNo, final ICallback cb);

    /**
     *
     * @param userId 用户通行证 id
     * @param telNo 手机号
     * @param msgCode 短信验证码
     */
    void resetPassword(String userId, String telNo, String msgCode, final ICallback cb);

    /**
     * @param phoneNum 手机号
     * @param msgCode 短信验证码
     */
    void bindTel(String userId, String phoneNum, String msgCode, final ICallback cb);

    /**
     *
     * @param phoneNum 手机号
     * @param msgCode 短信验证码
     */
    void validateSMSCode(String phoneNum, String msgCode, final ICallback cb);

}
