package com.solbedor.sdk.union.account;

/**
 * 登录令牌信息
 */
public class TokenInfo {
}
