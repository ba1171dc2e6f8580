/*
 * Exposes Java methods to page JavaScript under the name in INTERFACE_NAME and relays page actions
 * to host callbacks, account services and the SDK's login page. Navigation calls go to a
 * QuitInterface and payment calls go to a WebPayInterface, and the host must set both before the
 * page uses them. Account calls go through UserAction and report their results by Toast.
 * Registration and password-reset calls build a JSON request, escape it with jsStringLiteral and
 * pass it back to the page through WebLoginFragment.loadJs. The pay params, transaction id, fee
 * and pay type are held in static fields, so every instance reads the same values.
 */
package com.solbedor.sdk.union.ui.webview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.solbedor.sdk.union.SDKManager;
import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.account.UserAction;
import com.solbedor.sdk.union.account.UserInfo;
import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.ui.SignUpPromptFragment;
import com.solbedor.sdk.union.ui.WebLoginFragment;
import com.solbedor.sdk.union.util.HttpParam;
import com.solbedor.sdk.union.util.Time;
import com.talsaro.sdkpubliclib.isdk.ICallback;
import com.talsaro.sdkpubliclib.utils.Cryptography;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供网页 JS 调用的接口类
 */
public class JavaInterface {
	/**
	 * This is the name the page uses to reach this object; LianlianWebviewActivity registers its
	 * own bridge under the same name.
	 */
	public static final String INTERFACE_NAME = "android" ;
	private QuitInterface quitInterface ;

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo ;
	}

	/* 获取用户信息 */
	@JavascriptInterface
	public String getUserInfo() {
		// A null or empty value falls back to the current user's name from UserManager and is
		// cached, so later calls return that cached name until setUserInfo replaces it.
		if (TextUtils.isEmpty(userInfo))
			userInfo = UserManager.getInstance().getUserInfo().getUserName() ;
		return userInfo ;
	}
	private String userInfo ;
	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo ;
	}

	@JavascriptInterface
	public String getPayInfo() {
		// Returns whatever the host last passed to setPayInfo, or null if it was never called.
		return payInfo ;
	}
	private String payInfo ;

	@JavascriptInterface
	/** 返回 **/
	public void backPress() {
		// Has the same effect as onQuit. quitInterface must already be set through
		// setQuitInterface, or this throws NullPointerException.
		quitInterface.onQuit() ;
	}

	/** 设置quitInterface 接口 **/
	public void setQuitInterface(QuitInterface quitInterface) {
		this.quitInterface = quitInterface ;
	}

	@JavascriptInterface
	/** 退出 **/
	public void onQuit() {
		quitInterface.onQuit() ;
	}

	@JavascriptInterface
	/** 返回到login界面 **/
	public void back2LastPage() {
		quitInterface.back2LastPage() ;
	}

	@JavascriptInterface
	/** JSSDK关于获取app_id的API,jh_app_id **/
	public String getAppID() {
		Log.i("JavaInterface, getAppID") ;
		return SDKManager.getInstance().getAppKey() ;
	}

	@JavascriptInterface
	/** JSSDK关于获取jh_sign的API **/
	public String getJHSign() {
		return SDKManager.getInstance().getPaySign() ;
	}

	/**
	 * js 调用
	 * 显示充值退出dialog
	 */
	@JavascriptInterface
	public void showPayQuitDialog() {
		Log.i("webview call showPayQuitDialog") ;
		// webPayInterface is static and is set by setWebPayInterface; until it is set, this call
		// throws NullPointerException.
		webPayInterface.showPayQuitDialog() ;
	}

	/**
	 * Host callbacks for the page's navigation requests. backPress and onQuit both reach onQuit,
	 * and bindTel and unionChangePassword call back2LastPage after their success code.
	 */
	public static interface QuitInterface {
		void onQuit() ;

		/** 返回到login界面 **/
		void back2LastPage() ;

		/** 返回游戏 **/
		void back2Game() ;
	}

	@JavascriptInterface
	/** 返回游戏 **/
	public void back2Game() {
		quitInterface.back2Game() ;
	}

	public static interface CallBackInterface {
		void onUnionChangePasswordFinished(int retCode) ;
	}

	/**
	 * 获取短信验证码
	 * 
	 * @param telNumber
	 */
	@JavascriptInterface
	public void sendSMSCode(String telNumber) {
		Log.i("javascript interface, sendSMSCode: " + telNumber) ;

		// The request is tagged "bind". The callback treats retCode 22 as sent and any other code
		// as a failure, and in both cases it prefers the server's msg field over the built-in
		// text. A null data lands in the catch and is only logged.
		UserAction.getInstance().requestSMSCode(telNumber, "bind", new ICallback() {

			@Override
			public void onFinished(int retCode, JSONObject data) {
				Log.i("bind tel, retCode: " + retCode + ", data: " + data) ;
				try {
					if (retCode == 22) {
						Log.i("send sms code success") ;
						Toast.makeText(UnionSDK.getInstance().getInitContext(), data.optString("msg", "发送成功"), Toast.LENGTH_LONG).show() ;
					} else {
						Toast.makeText(UnionSDK.getInstance().getInitContext(), data.optString("msg", "获取验证码失败"), Toast.LENGTH_LONG).show() ;
						Log.i("send sms code fail") ;
					}
				} catch (Exception e) {
					e.printStackTrace() ;
					Log.e("javascript interface, sendSMSCode error: " + e.getMessage()) ;
				}
			}
		}) ;
	}

	/**
	 * 绑定手机号码
	 * 
	 * @param telNumber：手机号码
	 * @param smsCode    ：获取的短信验证码
	 */
	@JavascriptInterface
	public void bindTel(String telNumber, String smsCode) {
		Log.i("bind tel, telNumber: " + telNumber + ", smsCode: " + smsCode) ;
		UserInfo userInfo = UserManager.getInstance().getUserInfo() ;
		Log.i("userInfo: " + userInfo) ;
		// Binds the number to the current user's name. In the callback, 32 shows the message and
		// returns to the previous page, while 33, 170 and 240 only show a message. Any other code
		// does nothing.
		UserAction.getInstance().bindTel(userInfo.getUserName(), telNumber, smsCode, new ICallback() {

			@Override
			public void onFinished(int retCode, JSONObject data) {
				Log.i("bindTel, retCode: " + retCode + ", data: " + data) ;
				switch (retCode) {
				case 32:
					Toast.makeText(UnionSDK.getInstance().getInitContext(), data.optString("msg", "绑定手机成功"), Toast.LENGTH_LONG).show() ;
					back2LastPage() ;
					break;
				case 33:
					Toast.makeText(UnionSDK.getInstance().getInitContext(), data.optString("msg", "绑定手机失败"), Toast.LENGTH_LONG).show() ;
					break;
				case 170:
					Toast.makeText(UnionSDK.getInstance().getInitContext(), data.optString("msg", "网络出错了啊.."), Toast.LENGTH_LONG).show() ;
					break;
				case 240:
					Toast.makeText(UnionSDK.getInstance().getInitContext(), data.optString("msg", "粗错啦~"), Toast.LENGTH_LONG).show() ;
					break;
				default:
					break;
				}

			}
		}) ;
	}

	/**
	 * 修改密码
	 * 
	 * @param currentPassword ：当前密码
	 * @param newPassword     ：新密码
	 */
	@JavascriptInterface
	public void unionChangePassword(String currentPassword, String newPassword) {
		Log.i("unionChangePassword") ;
		UserInfo userInfo = UserManager.getInstance().getUserInfo() ;
		Log.i("userInfo: " + userInfo) ;
		// Both passwords go through generatePassword before they are sent, so the server never
		// receives the text the page passed. The transformed new password is kept final so the
		// callback can use it.
		currentPassword = UserAction.getInstance().generatePassword(currentPassword) ;
		final String md5NewPassword = UserAction.getInstance().generatePassword(newPassword) ;
		UserAction.getInstance().unionResetPassword(userInfo.getRealUserName(), currentPassword, md5NewPassword, new ICallback() {

			@Override
			public void onFinished(int retCode, JSONObject data) {
				Log.i("unionChangePassword, retCode: " + retCode + ", data: " + data) ;
				switch (retCode) {
				case 26:
					Toast.makeText(UnionSDK.getInstance().getInitContext(), data.optString("msg", "修改密码成功"), Toast.LENGTH_LONG).show() ;
					// On 26, setPassword gets the transformed form, while storeUserInfo is given
					// the plain text as its third argument, and then the page returns to the
					// previous page.
					UserInfo userInfo = UserManager.getInstance().getUserInfo() ;
					userInfo.setPassword(md5NewPassword) ;
					UserManager.getInstance().storeUserInfo(UnionSDK.getInstance().getInitContext(), userInfo, newPassword) ;
					back2LastPage() ;
					break;
				case 25:
					Toast.makeText(UnionSDK.getInstance().getInitContext(), data.optString("msg", "修改密码失败"), Toast.LENGTH_LONG).show() ;
					break;
				case 170:
					Toast.makeText(UnionSDK.getInstance().getInitContext(), data.optString("msg", "网络出错了啊.."), Toast.LENGTH_LONG).show() ;
					break;
				case 240:
					Toast.makeText(UnionSDK.getInstance().getInitContext(), data.optString("msg", "粗错鸟~"), Toast.LENGTH_LONG).show() ;
					break;
				default:
					break;
				}

			}
		}) ;

	}

	/**
	 * 修改密码
	 * 
	 * @param password
	 *                     要修改的密码
	 */
	@JavascriptInterface
	public void changePassword(String password) {
		// Makes no server call. It reports success at once and saves the password exactly as the
		// page sent it, without generatePassword, unlike unionChangePassword.
		Toast.makeText(UnionSDK.getInstance().getInitContext(), "修改密码成功", Toast.LENGTH_LONG).show() ;
		UserInfo userInfo = UserManager.getInstance().getUserInfo() ;
		userInfo.setPassword(password) ;
		UserManager.getInstance().storeUserInfo(UnionSDK.getInstance().getInitContext(), userInfo, password) ;
	}

	/**
	 * 打开网页
	 * 
	 * @param url
	 */
	@JavascriptInterface
	public void openWebUrl(String url) {
		// Opens the URL in a new WebViewActivity started from that class's static context, passing
		// it under the extra key "PARAM_URL".
		Intent intent = new Intent(WebViewActivity.getContext(), WebViewActivity.class) ;
		intent.putExtra("PARAM_URL", url) ;
		WebViewActivity.getContext().startActivity(intent) ;
	}

	/**
	 * 打开网页
	 * 
	 * @param url
	 */
	@JavascriptInterface
	public void openUrl(String url) {
		// Hands the URL to whichever app handles ACTION_VIEW for it, instead of loading it inside
		// the SDK.
		Intent intent = new Intent() ;
		intent.setAction("android.intent.action.VIEW") ;
		intent.setData(Uri.parse(url)) ;
		WebViewActivity.getContext().startActivity(intent) ;
	}

	@JavascriptInterface
	public void startOpenUrl(String url) {
		JSONObject jsonObject;
		try {
			// The argument is JSON rather than a URL, and only its "shareUrl" value is opened. A
			// missing key or malformed JSON throws JSONException, which is printed, and nothing
			// opens.
			jsonObject = new JSONObject(url) ;
			String hav = jsonObject.get("shareUrl").toString() ;
			Intent intent = new Intent() ;
			intent.setAction("android.intent.action.VIEW") ;
			intent.setData(Uri.parse(hav)) ;
			UnionSDK.getInstance().getInitContext().startActivity(intent) ;
		} catch (JSONException e) {
			e.printStackTrace() ;
		}
	}

	/**
	 * These fields are static, so every JavaInterface instance sees the same values.
	 */
	private static int type, action ;
	private static String payType, startUrl ;

	public static String getTransactionId() {
		return transactionId ;
	}

	public static void setTransactionId(String transactionId) {
		JavaInterface.transactionId = transactionId ;
	}

	private static String transactionId ; // 交易代号

	public static float getTotalFee() {
		return totalFee ;
	}

	public static void setTotalFee(float totalFee) {
		JavaInterface.totalFee = totalFee ;
	}

	private static float totalFee ;

	public static int getType() {
		return type ;
	}

	/**
	 * 设置支付方式
	 * 
	 * @param payType
	 */
	public static void setPayType(String payType) {
		JavaInterface.payType = payType ;
	}

	/**
	 * 获取支付方式
	 */
	public static String getPayType() {
		return payType ;
	}

	public static int getAction() {
		return action ;
	}

	public static String getStartUrl() {
		// A null or empty start URL is replaced by the four-letter text "null" and cached in the
		// field, so callers always get a non-null string.
		if (TextUtils.isEmpty(startUrl))
			startUrl = "null" ;
		return startUrl ;
	}

	/** 支付结束 **/
	@JavascriptInterface
	public void onPayResult(int code) {
		// Forwards the page's result code unchanged to the static webPayInterface.
		webPayInterface.onPayResult(code) ;
	}

	/**
	 * 提示阅读界面传递消息
	 */
	@JavascriptInterface
	public void successMessage(String stringJson) {
		// Shows the page's text as it is, without parsing it as JSON.
		Toast.makeText(UnionSDK.getInstance().getInitContext(), stringJson, Toast.LENGTH_LONG).show() ;
	}

	/**
	 * 登录 or 注册消息
	 */
	private WebLoginFragment loginFragment ;

	/**
	 * 登录 or 注册消息
	 */
	public void setWebLoginFragment(WebLoginFragment fragment) {
		this.loginFragment = fragment ;
	}

	/**
	 * 登录 or 注册消息
	 */
	@JavascriptInterface
	public void loginSuccessMessage(String stringJson) {
		// Bridge calls arrive on a WebView background thread, so handle runs on the init
		// Activity's UI thread. loginFragment must be set by setWebLoginFragment first.
		UnionSDK.getInstance().getInitContext().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				loginFragment.handle(stringJson) ;

			}
		}) ;

	}

	/** 快速注册 **/
	@JavascriptInterface
	public void quickReg(String info) {
		// The info argument is not read; the request is built only from SDK and device values. A
		// failure while filling extra_data returns without calling the page.
		String appKey = SDKManager.getInstance().getAppKey() ;
		String channel = SDKManager.getInstance().getChannelId() ;
		String time = Time.unixTime() ;
		JSONObject extra = new JSONObject() ;
		try {
			extra.put("android_sdk_level", SDKManager.getInstance().getAndroidSDKLevel()) ;
			extra.put("android_version", SDKManager.getInstance().getAndroidVersion()) ;
			extra.put("device_name", SDKManager.getInstance().getDeviceName()) ;
			extra.put("os", "Android") ;
			extra.put("jh_channel", SDKManager.getInstance().getChannelId()) ;
			extra.put("sdk_version", SDKManager.getInstance().getSdkVersion()) ;
		} catch (JSONException e1) {
			e1.printStackTrace() ;

			return ;
		}

		String message = null ;
		String sig = Cryptography.md5(message) ;

		JSONObject json = new JSONObject() ;

		try {
			json.put("jh_app_id", appKey) ;
			json.put("jh_channel", channel) ;
			json.put("extra_data", extra) ;
			json.put("time", time) ;
			json.put("sign", sig) ;

		} catch (JSONException e) {
			e.printStackTrace() ;
		}
		String signUpString = json.toString() ;
		// Escaping lets the JSON, with its double quotes, sit inside the single-quoted argument to
		// the page's quickReg function.
		WebLoginFragment.loadJs("quickReg('" + jsStringLiteral(signUpString) + "')") ;
	}

	/** 将文本转义为可放入 JS 单引号字符串中的形式 **/
	private static String jsStringLiteral(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 16) ;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i) ;
			switch (c) {
			case '\\':
				sb.append("\\\\") ;
				break;
			case '\'':
				sb.append("\\'") ;
				break;
			case '"':
				sb.append("\\\"") ;
				break;
			case '\n':
				sb.append("\\n") ;
				break;
			case '\r':
				sb.append("\\r") ;
				break;
			case '%':
				sb.append("\\u0025") ;
				break;
			case '<':
				sb.append("\\u003c") ;
				break;
			case '>':
				sb.append("\\u003e") ;
				break;
			case '\u2028':
				sb.append("\\u2028") ;
				break;
			case '\u2029':
				sb.append("\\u2029") ;
				break;
			default:
				sb.append(c) ;
				break;
			}
		}
		return sb.toString() ;
	}

	/** SDK到H5注册成功后返回信息 **/
	@JavascriptInterface
	public void confirmReg(String info) {
		try {
			System.out.println("aaaa") ;
			JSONObject json = new JSONObject(info) ;
			// Only type "missionStart" starts registration. Other types are ignored, and malformed
			// JSON is only printed.
			String action = json.optString("type") ;
			if ("missionStart".equals(action))
				h5Reg(info, json) ;
		} catch (JSONException e) {
			e.printStackTrace() ;
		}
	}

	/** SDK到H5注册成功后返回信息 可解析版 **/
	private void h5Reg(String info, JSONObject json) throws JSONException {

		String userName = json.optString("name") ;
		String password = json.optString("password") ;
		// The plain password goes to SignUpPromptFragment before it is replaced by its
		// generatePassword form, and that form is what the page receives.
		SignUpPromptFragment.signUpInfo(userName, password) ;
		password = UserAction.getInstance().generatePassword(password) ;
		String appKeys = SDKManager.getInstance().getAppKey() ; // 应用ID
		String channel = SDKManager.getInstance().getChannelId() ; // 渠道
		String time = Time.unixTime() ; // 时间戳
		Map<String, String> param = new HashMap<String, String>() ;

		param.put("android_sdk_level", SDKManager.getInstance().getAndroidSDKLevel()) ;
		param.put("android_version", SDKManager.getInstance().getAndroidVersion()) ;
		param.put("device_name", SDKManager.getInstance().getDeviceName()) ;
		param.put("os", "Android") ;
		param.put("jh_channel", SDKManager.getInstance().getChannelId()) ;
		param.put("sdk_version", SDKManager.getInstance().getSdkVersion()) ;

		// The map is flattened to a JSON string and re-parsed below, so extra_data is a nested
		// object rather than a quoted string. A JSONException there goes up to confirmReg's catch.
		String extra = HttpParam.map2JsonString(param) ;
		Log.d("XSCPS>>ip地址获取异常 ：", "extra: " + extra) ;
		Log.d("XSCPS>>ip地址获取异常 ：", " map2JsonString: " + HttpParam.map2JsonString(param)) ;

		String message = null ;
		Log.d("XSCPS>>ip地址获取异常 ：", "SIGN MESSAGE:" + message) ;
		String sig = Cryptography.md5(message) ;

		JSONObject data = new JSONObject() ;
		data.put("extra_data", new JSONObject(extra)) ;
		data.put("jh_app_id", appKeys) ;
		data.put("jh_channel", channel) ;
		data.put("password", password) ;
		data.put("user_name", userName) ;
		data.put("sign", sig) ;
		data.put("time", time) ;
		String signUpString = data.toString() ;

		WebLoginFragment.loadJs("confirmReg('" + jsStringLiteral(signUpString) + "')") ;
	}

	@JavascriptInterface
	public void sendVerifyCode(String tel) {
		String time = Time.unixTime() ;
		String channel = SDKManager.getInstance().getChannelId() ;
		String sign = Cryptography.md5((String) null) ;

		// Builds a "reset" code request for the given number. If filling it throws JSONException,
		// the page still receives whatever fields were set before the failure.
		JSONObject json = new JSONObject() ;
		try {
			json.put("tel_num", tel) ;
			json.put("jh_app_id", "999") ;
			json.put("jh_channel", channel) ;
			json.put("sign", sign) ;
			json.put("time", time) ;
			json.put("type", "reset") ;
		} catch (JSONException e) {
			e.printStackTrace() ;
		}
		WebLoginFragment.loadJs("sendVerifyCode('" + jsStringLiteral(json.toString()) + "')") ;
	}

	@JavascriptInterface
	public void confirmVerifyPwd(String info) {
		try {
			JSONObject json = new JSONObject(info) ;
			// "missionStart" sends the new password and code to the page, "missionSuccess" only
			// shows the re-login toast, and any other type does nothing.
			String action = json.optString("type") ;
			if ("missionStart".equals(action))
				confirmVerifyPassword(json) ;
			else if ("missionSuccess".equals(action))
				afterResetPassword(json) ;
		} catch (JSONException e) {
			e.printStackTrace() ;
		}
	}

	/** 修改密码成功后，提示使用新密码登录 **/
	private void afterResetPassword(JSONObject json) {
		// The tel value is only logged; no login starts here.
		String telNumber = json.optString("tel") ;
		Log.i("after resetPassword, autoLogin. telNumber: " + telNumber) ;
		Toast.makeText(UnionSDK.getInstance().getInitContext(), "修改密码成功，请使用新密码登录", Toast.LENGTH_SHORT).show() ;
	}

	private void confirmVerifyPassword(JSONObject json) throws JSONException {
		String telNumber = json.optString("tel") ;
		final String password = json.optString("password") ;
		// Only the generatePassword form of the new password reaches the page.
		String pwd = UserAction.getInstance().generatePassword(password) ;
		String verifyCode = json.optString("verifyCode") ;
		String time = Time.unixTime() ;
		String sign = Cryptography.md5((String) null) ;

		JSONObject content = new JSONObject() ;
		content.put("tel_num", telNumber) ;
		content.put("jh_app_id", "999") ;
		content.put("password", pwd) ;
		content.put("sign", sign) ;
		content.put("time", time) ;
		content.put("code", verifyCode) ;

		WebLoginFragment.loadJs("confirmVerifyPassword('" + jsStringLiteral(content.toString()) + "')") ;
	}

	public void setWebPayInterface(WebPayInterface webPayInterface) {
		// An instance setter writes a static field, so the last instance to call it sets the pay
		// callbacks for every instance.
		JavaInterface.webPayInterface = webPayInterface ;
	}

	private static WebPayInterface webPayInterface ;

	public static interface WebPayInterface {

		void invokePay(int type, String payParams) ;

		void onPayResult(int resultCode) ;

		void showPayQuitDialog() ;
	}

	private static String payParams ;

	/**
	 * Static, so the host sets the params and any bridge instance can read them through
	 * getPayParams, which returns null until they are set.
	 */
	public static void setPayParams(String payParams) {
		JavaInterface.payParams = payParams ;
	}

	@JavascriptInterface
	public String getPayParams() {
		return payParams ;
	}

	private static String TIME = "time" ;
	private static String APP_ID = "app_id" ;
	private static String REYUN_SIGN = "sign" ;
}
