/*
 * Carries out account operations as asynchronous form POSTs through OkHttpUtils: login, sign-up,
 * fetching quick sign-up credentials, requesting and checking SMS codes, and resetting a password.
 * Each request method takes a Unix timestamp and an md5 sign and posts its parameters. It then
 * returns at once, and a StringCallback handles the reply later. Every reply is parsed as JSON,
 * where a "ret" of 1 means success and any other value means failure. The outcome reaches the
 * caller only through ICallback.onFinished(code, json), with a result code chosen by each method.
 * The one mutable instance state, uid, is written by signUp on success.
 */
package com.solbedor.sdk.union.account;

import android.app.Activity;
import android.text.TextUtils;

import com.solbedor.sdk.union.SDKManager;
import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.iapi.IUserAction;
import com.solbedor.sdk.union.util.HttpParam;
import com.solbedor.sdk.union.util.Time;
import com.talsaro.sdkpubliclib.isdk.ICallback;
import com.talsaro.sdkpubliclib.utils.Cryptography;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance. The static instance is built when the class initializes,
 * so UnionSDK.getInstance().getInitContext() is called once at that moment and stored in activity.
 */
public class UserAction implements IUserAction {

	/**
	 * Set from the server's "user_id" each time signUp succeeds. Because the class is a singleton,
	 * it holds the uid from the latest successful sign-up.
	 */
	private String uid;
	private static final String TAG = "TALSARO";
	private static UserInfo userInfo;
	private static UserAction instance = new UserAction();

	/**
	 * Captured once during construction of the singleton. Later changes to UnionSDK's init context
	 * are not seen here.
	 */
	Activity activity = UnionSDK.getInstance().getInitContext();

	/**
	 * Form field names used as request keys by the methods below, so request and log code use
	 * matching spellings.
	 */
	public static class PARAMS {
		public static final String SALT = "jh_sign";
		public static final String SIGN = "sign";
		public static final String TIME = "time";
		public static final String USER_NAME = "user_name";
		public static final String NEW_PASSWORD = "new_password";
		public static final String CURRENT_PASSWORD = "cur_password";
		public static final String TEL_NUM = "tel_num";
		public static final String TYPE = "type";
		public static final String CODE = "code";


		public static final String TYPE_RESET = "reset";
		public static final String TYPE_BIND = "bind";
	}

	private UserAction() {
	}

	public static UserAction getInstance() {
		return instance;
	}

	/**
	 * Result codes: 0 with the parsed "content" object on success, and 1 with a {"msg": ...}
	 * object on server rejection, network error or unparsable reply. The method returns before the
	 * request completes.
	 */
	@Override
	public void login(String username, String password,
			final ICallback callback) {
		final String appId = SDKManager.getInstance().getAppKey();
		String channelCode = SDKManager.getInstance().getChannelId();
		final String timestamp = Time.unixTime();
		final String message = "";
		final String sign = Cryptography.md5(message);

		Log.i("message: " + message);
		Log.i("sign: " + sign);

		// Only used for logging, so the password is left out
		JSONObject obj = new JSONObject();
		try {
			obj.put("jh_app_id", appId);
			obj.put(PARAMS.USER_NAME, username);
			obj.put("jh_channel", channelCode);
			obj.put(PARAMS.TIME, timestamp);
			obj.put(PARAMS.SIGN, sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("login url:");
		Log.i("login params:" + obj.toString());

    OkHttpUtils.post().url("")
			.addParams("jh_app_id", appId)
			.addParams(PARAMS.USER_NAME, username)
			.addParams("jh_channel", channelCode)
			.addParams("password", password)
			.addParams(PARAMS.TIME, timestamp)
			.addParams(PARAMS.SIGN, sign)
			.build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					e.printStackTrace();
					callback.onFinished(
							1, jsonData("网络异常"));
				}

				@Override
				public void onResponse(String response, int id) {
					Log.i(TAG + " okhttp json response: " + response);
					try {
						JSONObject resultJson = null;
						JSONObject json = new JSONObject(response);
						// optInt defaults to 0, so a reply without a numeric "ret" is treated as
						// failure. Example: {"msg":"x"} gives ret 0 and reaches the else branch,
						// which reports code 1 with msg "x".
						int ret = json.optInt("ret", 0);
						if (ret == 1) {
						// "content" is a string that itself holds JSON, so it is parsed a second
						// time. If it is missing or not valid JSON, the exception goes to the
						// catch below and is reported as code 1.
						String	content= json.getString("content");
							resultJson = new JSONObject(content);
							callback.onFinished(0, resultJson);
						} else {
							resultJson = new JSONObject();
							// Uses the server's "msg" when present, otherwise a fixed fallback
							// text.
							resultJson.put("msg",json.optString("msg", "~登录失败~喵"));
							callback.onFinished(1, resultJson);
						}

					} catch (Exception e) {
						e.printStackTrace();
						Log.e("parser server response json exception, error="
								+ e.getMessage());
						callback.onFinished(1,jsonData("登录失败"));
					}
				}
			});
	}

	/**
	 * Always returns an object with a "msg" key. TextUtils.isEmpty is true for null or "", so
	 * jsonData(null) gives {"msg":""}, while jsonData("a") gives {"msg":"a"}.
	 */
	public JSONObject jsonData(String data){
		JSONObject obj=new JSONObject();
		try {
			obj.put("msg","");
			if(!TextUtils.isEmpty(data)){
				obj.put("msg",data);
			}
		} catch (Exception e) {
		}
	   return obj;
	}

	@Override
	public void bindTel(String phoneCode, String sms_code, String telNum,
			ICallback callback) {

	}

	@Override
	public void logout() {
	}

	/**
	 * Result codes: 10 on success with user_name, password and uid, and 11 otherwise. On a server
	 * rejection the code 11 object carries "msg". On a network error or parse exception it is an
	 * empty object.
	 */
	@Override
	public void signUp(String username, String password,
					   final ICallback callback) {

		final String appId = SDKManager.getInstance().getAppKey();
		String channelCode = SDKManager.getInstance().getChannelId();

		final String timestamp = Time.unixTime();

		 // 加入手机的硬件信息

		final HashMap<String,Object> extra = new HashMap<String, Object>();

		String androidSdkLevel = SDKManager.getInstance().getAndroidSDKLevel();
		String androidVersion = SDKManager.getInstance().getAndroidVersion();
		String deviceName = SDKManager.getInstance().getDeviceName();

		extra.put("android_sdk_level",androidSdkLevel);
		extra.put("android_version",androidVersion);
		extra.put("device_name",deviceName);
		extra.put("os", "Android");
		extra.put("jh_channel", SDKManager.getInstance().getChannelId());
		extra.put("sdk_version", SDKManager.getInstance().getSdkVersion());

		String param = HttpParam.map2JsonString(extra);

		Log.d("XSCPS>>ip地址获取异常 ：", "TALSARO extra: " + param);
		String message=null;
		final String sign = Cryptography.md5(message);
		// Only used for logging, so the password is left out
		JSONObject obj = new JSONObject();
		try {
			obj.put("jh_app_id", appId);
			obj.put("jh_channel", channelCode);
			obj.put("extra_data", param);
			obj.put(PARAMS.USER_NAME, username);
			obj.put(PARAMS.TIME, timestamp);
			obj.put(PARAMS.SIGN, sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("signup params:" + obj.toString());
		obj.toString();
		// The logged query string shows the password as "***", while the real request below sends
		// it in the "password" field.
		Log.i("sign url:" + "?" + "jh_app_id=" + appId + "&" +
				"jh_channel=" + channelCode + "&" +
				"extra_data=" + param + "&" +
				"user_name=" + username + "&" +
				"password=" + "***" + "&" +
				"time=" + timestamp + "&" +
				"sign=" + sign
		);


		OkHttpUtils.post().url("")
				.addParams("jh_app_id", appId)
				.addParams("jh_channel", channelCode)
				.addParams("extra_data", param)
				.addParams(PARAMS.USER_NAME, username)
				.addParams("password", password)
				.addParams(PARAMS.TIME, timestamp)
				.addParams(PARAMS.SIGN, sign)
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Log.d("XSCPS>>ip地址获取异常 ：", "TALSARO sign up request fail. \n\n" +
						"error: " + e);
				callback.onFinished(11,
						new JSONObject());
			}

			@Override
			public void onResponse(String response, int id) {
				Log.i("signup server response: " + response);
				try {
					JSONObject json = new JSONObject(response);
					int ret = json.optInt("ret", 0);
					// Unlike login, success here expects "msg" to be a JSON object holding
					// "user_id". If either is missing, getJSONObject or getString throws, and the
					// catch reports code 11 with an empty object.
					if (ret == 1) {
						JSONObject msgJson=json.getJSONObject("msg");
						// Writes the shared uid field from inside the network callback.
						uid=msgJson.getString("user_id");
						JSONObject dataJson = new JSONObject();
						dataJson.put("user_name", username);
						dataJson.put("password", password);
						dataJson.put("uid", uid);
						Log.i("TALSARO user_name: " + username);
						Log.i("sign reyun userid:" + uid);
						callback.onFinished(10,
								dataJson);
					} else {
						JSONObject dataJson = new JSONObject();
						dataJson.put("msg", json.optString("msg", "注册失败"));
						callback.onFinished(11,
								dataJson);
					}
				} catch (Exception e) {
					Log.d("XSCPS>>ip地址获取异常 ：", "TALSARO sign up parse server json data exception, error="
							+ e.getMessage());
					e.printStackTrace();
					callback.onFinished(11,
							new JSONObject());
				}
			}
		});
	}

	/**
	 * Asks the server for generated credentials and reports code 10 with user_name and password,
	 * or code 11 with a "msg". If building the extra JSON throws, the method returns without
	 * sending a request and the callback is never called.
	 */
	@Override
	public void getQuickSignUpInfo(final ICallback callback) {
		final String appId = SDKManager.getInstance().getAppKey();
		String channelCode = SDKManager.getInstance().getChannelId();

		final String timestamp = Time.unixTime();
		JSONObject extra = new JSONObject();
		try {
			extra.put("android_sdk_level",SDKManager.getInstance().getAndroidSDKLevel());		//安卓开发平台SDK的版本
			extra.put("android_version",SDKManager.getInstance().getAndroidVersion());			//android的版本
			extra.put("device_name",SDKManager.getInstance().getDeviceName());				//安卓手机类型
			extra.put("os", "Android");
			extra.put("jh_channel", SDKManager.getInstance().getChannelId());
			extra.put("sdk_version", SDKManager.getInstance().getSdkVersion());

		} catch (JSONException e1) {
			e1.printStackTrace();
			return;
		}
		// Unlike signUp, extra_data is built directly as a JSONObject and turned into a string
		// here.
		String param = extra.toString();

		String message = null;
		Log.d("XSCPS>>ip地址获取异常 ：", "TALSARO sign up, message: \n" + message);
		final String sign = Cryptography.md5(message);
		Log.d("XSCPS>>ip地址获取异常 ：", "");

		JSONObject obj = new JSONObject();
		try {
			obj.put("jh_app_id", appId);
			obj.put("jh_channel", channelCode);
			obj.put("extra_data", param);
			obj.put(PARAMS.TIME, timestamp);
			obj.put(PARAMS.SIGN, sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		obj.toString();

		OkHttpUtils.post().url("").addParams("jh_app_id", appId)
				.addParams("jh_channel", channelCode)
				.addParams("extra_data", param)
				.addParams(PARAMS.TIME, timestamp)
				.addParams(PARAMS.SIGN, sign)
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Log.d("XSCPS>>ip地址获取异常 ：", "TALSARO sign up request fail. \n\n" +
						"error: " + e);
				JSONObject jsonError = new JSONObject();
				try {
					jsonError.put("msg", "网络异常");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				callback.onFinished(11, jsonError);
			}

			@Override
			public void onResponse(String response, int id) {
				Log.d("XSCPS>>ip地址获取异常 ：", "TALSARO server response received");
				try {
					JSONObject json = new JSONObject(response);
					int ret = json.optInt("ret", 0);
					if (ret == 1) {
						// content is "userName|password"
						String[] tmp = json.getString("content").split("\\|");
						String userName = tmp[0];
						String password = tmp[1];
						JSONObject dataJson = new JSONObject();
						dataJson.put("user_name", userName);
						dataJson.put("password", password);
						Log.i("TALSARO user_name: " + userName);
						callback.onFinished(10,
								dataJson);
					} else {
						JSONObject dataJson = new JSONObject();
						dataJson.put("msg", json.optString("msg", "木有加载粗来"));
						callback.onFinished(11,
								dataJson);
					}
				} catch (Exception e) {
					Log.d("XSCPS>>ip地址获取异常 ：",
							"TALSARO sign up parse server json data exception, error="
									+ e.getMessage());
					e.printStackTrace();
					JSONObject dataJson = new JSONObject();
					try {
						// Android's JSONObject.put removes the key when the value is null. An
						// exception without a message therefore leaves dataJson empty.
						dataJson.put("msg", e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					callback.onFinished(11, dataJson);
				}

			}
		});
	}

	@Override
	public void quitSignUp(ICallback callback) {

	}

	/**
	 * Posts with the fixed app id "999" rather than SDKManager's app key. Result codes: 22 with
	 * "sms_code" on success, 21 with "msg" on rejection, 170 on network error, and 240 when the
	 * reply cannot be parsed.
	 */
	@Override
	public void requestSMSCode(String telNum,String type,final ICallback callback) {
		String appId = "999";
		String timestamp = Time.unixTime();
		String message = null;
		String sign = Cryptography.md5(message);

		Log.i("TALSARO message: " + message);
		Log.i("TALSARO sign: " + sign);
		OkHttpUtils.post()
				.url("")
				.addParams("jh_app_id", appId)
				.addParams(PARAMS.TEL_NUM, telNum)
				.addParams(PARAMS.TYPE, type)
				.addParams(PARAMS.TIME, timestamp)
				.addParams(PARAMS.SIGN, sign)
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
				JSONObject 	jsonError = new JSONObject();
				try {
					jsonError.put("msg", "网络出错");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				callback.onFinished(170, jsonError);
			}

			@Override
			public void onResponse(String response, int id) {
				Log.i("TALSARO requestSMSCode, server response: " + response);
				try {
					JSONObject json = new JSONObject(response);
					int ret = json.optInt("ret", 0);
					JSONObject resultJson = new JSONObject();
					if (ret == 1) {
						// optString returns "" when "content" is absent, so a success reply
						// without content still reports code 22 with an empty sms_code.
						resultJson.put("sms_code", json.optString("content"));
						callback.onFinished(22, resultJson);
					} else {
						resultJson.put("msg", json.optString("msg", "木有拿到验证码~"));
						callback.onFinished(21, resultJson);
					}
				} catch (Exception e) {
					JSONObject jsonException = new JSONObject();
					try {
						jsonException.put("msg", "未知错误");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					callback.onFinished(240, jsonException);
				}
			}
		});
	}

	/**
	 * Checks a code against a phone number and also uses app id "999". Result codes: 24 with an
	 * empty object on success, 23 with "msg" on rejection, 170 on network error, and 240 with the
	 * exception message on a parse failure.
	 */
	@Override
	public void validateSMSCode(String telNum, String code,final ICallback callback) {
		String appId = "999";

		String timestamp = Time.unixTime();
		String message = null;
		String sign = Cryptography.md5(message);

		Log.i("TALSARO" + "message: " + message);
		Log.i("TALSARO" + "sign: " + sign);

		OkHttpUtils.post().url("")
				.addParams("jh_app_id", appId)
				.addParams(PARAMS.CODE, code)
				.addParams(PARAMS.TEL_NUM, telNum)
				.addParams(PARAMS.TIME, timestamp)
				.addParams(PARAMS.SIGN, sign)
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
				JSONObject jsonError = new JSONObject();
				try {
					jsonError.put("msg","网络错误");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				callback.onFinished(170, jsonError);
			}

			@Override
			public void onResponse(String response, int id) {
				Log.i("TALSARO validateSMSCode, response: " + response);
				try {
					JSONObject json = new JSONObject(response);
					int ret = json.optInt("ret", 0);
					if (ret == 1) {
						callback.onFinished(24, new JSONObject());
					} else {
						JSONObject resultJson = new JSONObject();
						resultJson.put("msg",json.optString("msg", "验证码不对啊~"));
						callback.onFinished(23, resultJson);
					}
				} catch (Exception e) {
					JSONObject jsonException = new JSONObject();
					try {
						jsonException.put("msg",e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					callback.onFinished(240, jsonException);
				}
			}
		});
	}

	/**
	 * Sends the SMS code, phone number and new password together in one request. Result codes: 26
	 * with an empty object on success, 25 with "msg" on rejection, 170 on network error, and 240
	 * on a parse failure.
	 */
	@Override
	public void resetPassword(String telNum, String code,String password, final ICallback callback) {
		String appId = "999";

		String timestamp = Time.unixTime();
		String message = null;
		String sign = Cryptography.md5(message);

		Log.i("TALSARO " + "message: " + message);
		Log.i("TALSARO " + "sign: " + sign);

		OkHttpUtils.post()
				.url("")
				.addParams("jh_app_id", appId)
				.addParams(PARAMS.CODE, code)
				.addParams("password", password)
				.addParams(PARAMS.TEL_NUM, telNum)
				.addParams(PARAMS.TIME, timestamp)
				.addParams(PARAMS.SIGN, sign)
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
				JSONObject jsonError = new JSONObject();
				try {
					jsonError.put("msg", "网络错误");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				callback.onFinished(170, jsonError);
			}

			@Override
			public void onResponse(String response, int id) {
				Log.i("TALSARO" + "resetPassword, response: " + response);
				try {
					JSONObject json = new JSONObject(response);
					int ret = json.optInt("ret", 0);
					if (ret == 1) {
						callback.onFinished(26, new JSONObject());
					} else {
						JSONObject resultJson = new JSONObject();
						resultJson.put("msg", json.optString("msg", "重置密码粗错啦~"));
						callback.onFinished(25, resultJson);
					}
				} catch (Exception e) {
					JSONObject jsonException = new JSONObject();
					try {
						jsonException.put("msg", e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					callback.onFinished(240, jsonException);
				}
			}
		});
	}

	public void unionResetPassword(
			String telNum,
			String code,
			String newPassword,
			ICallback callback) {

	}

	@Override
	public void switchAccount() {

	}

	/**
	 * Returns the md5 hash of the login name, so the same name always gives the same result.
	 */
	public String generatePassword(String login_name){
		return Cryptography.md5(login_name);
	}

}
