/*
 * Four calls: login, logout, sending an integer result, and showDiffLogin.
 */
package com.solbedor.sdk.union.iapi;

public interface IYsdkApi
{
	/**
	 * 登录
	 *
	 */
	void letUserLogin();

	/**
	 * 登出
	 *
	 */
	void letUserLogout();

	/**
	 * 回复结果
	 *
	 */
	void sendResult(int nResult);

	void showDiffLogin();

}
