/*
 * Reads SDK settings from the host app's manifest meta-data through a single shared instance,
 * caching each value after its first lookup. initSdk must run first to store the application
 * context that most getters use; before that they return null, 0, an empty string or a fallback,
 * while getYsdkStatus and isDebugEnable take their own context. Cached values live in fields that
 * are never cleared, so a later manifest change is not seen until the process restarts.
 * Orientation and pack mode are plain static settings that callers set and read back.
 */
package com.solbedor.sdk.union.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.solbedor.sdk.union.SDKManager;
import com.talsaro.sdkpubliclib.utils.BasePreference;

/**
 * sdk key
 */
public class SdkInfo {

	private final static String TAG = "SdkInfo";
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no
	 * locking.
	 */
	private static SdkInfo instance = new SdkInfo();

	/*
	 * 接入Key
	 */	
	private static final String XML_yd_APP_KEY = "YD_APPKEY";
	private static final String XML_tt_aid = "TT_AID";
	private static final String XML_tt_name = "TT_NAME";
	private static final String XML_yd_PAY_SIGN= "YD_PAYSIGN";
	private static final String XML_yd_JH_SIGN= "YD_APP_SECRECT";
	private static final String XML_JH_STATICSTICS_ID= "JH_STATISTICS_ID";
	private static final String XML_yd_YD_APPKEY= "YD_RYKEY";
	public static final String SDK_VERSION = "sdk_version";
	private static final String XML_yd_CHANNEL = "YD_CHANNEL";
	private static final String XML_yd_YSDK_STATUS ="YD_SDK_STATUS";
	
	private static final String XML_yd_DEBUG = "YD_DEBUG";
	/**
	 * Static, so the context stored by the first initSdk call is shared and kept for the life of
	 * the process.
	 */
	private static Context context = null;
	
    private String reyunAppKey;
	private static String appKey, appId;
	private static String xmlChannel;
	private String toutiaoName;
	private String jhSign;
	private int toutiaoAid,status_id;
	
	/**
	 * Defaults to 6, the same value as LANDSCAPE, until setOrientation is called.
	 */
	private static int SCREEN_ORIENTATION = 6;
	public static final int WEB = 0;
	public static final int ACTIVITY = 1;
	public static final int SENSOR = 4;
	public static final int LANDSCAPE = 6;
	public static final int PORTRAIT = 7;

	private static int PACKMODE = 80;

	private SdkInfo() {
	}

	public static SdkInfo getInstance() {
		return instance;
	}

	/**
	 * Only the first non-null context is stored; later calls just log and keep the original, and a
	 * null argument is rejected without changing any state.
	 */
	public void initSdk(Context ctx) {
		if (null == ctx) {
			Log.e(getClass().getSimpleName() + ", context is null");
			return;
		} else {
			if (null == this.context) {
				Log.d(TAG, getClass().getSimpleName() + ", init common sdk info");
				this.context = ctx;
				Log.d(TAG, getClass().getSimpleName() + ", version: " + SDKManager.getInstance().getSdkVersion());
			} else {
				Log.d(TAG, "SdkInfo 只初始化一次, 忽略重复调用");
			}
		}
	}

    public static int getSDKType(){
        return 1;
    }

	/**
	 * Returns the cached value if set, otherwise reads YD_APPKEY from meta-data and caches it.
	 * String.valueOf turns a missing key into the text "null", which is then cached and returned.
	 * Only NameNotFoundException is caught; other exceptions reach the caller.
	 */
	public String getAppKey() {
        try {
            if (null != appId){
                return appId;
            }
        
            if (null == context) {
                Log.e("getAppKey() context is null");
                return null;
            }
		ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
			appId = String.valueOf(info.metaData.get(XML_yd_APP_KEY));
		return appId;
    } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
        return null;
    }
	}

	/**
	 * Same lookup and same static cache as getAppKey(), but uses the passed context instead of the
	 * one from initSdk; once either version has cached a value, the argument is ignored.
	 */
	public String getAppKey(Context context) {
        try {
            if (null != appId){
                return appId;
            }
        if (null == context) {
            Log.e("getAppKey(c) context is null");
            return null;
        }
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
        appId = String.valueOf(info.metaData.get(XML_yd_APP_KEY));
        return appId;
    } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
        return null;
    }
    }

	public String getJhSign() {
		try {
			if (null != jhSign){
				return jhSign;
			}

			if (null == context) {
				Log.e("context is null");
				return null;
			}
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			jhSign = String.valueOf(info.metaData.get(XML_yd_JH_SIGN));
			return jhSign;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Uses the passed context rather than the stored one. Any failure, including a missing key or
	 * a non-numeric value, caches and returns 1. A meta-data value of 0 is never cached, because 0
	 * also means not yet read, so every call re-reads the manifest.
	 */
	public int getYsdkStatus(Context context){
		if (status_id != 0){
			return status_id;
		}
		try{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			status_id = Integer.parseInt(String.valueOf(info.metaData.get(XML_yd_YSDK_STATUS)));
			return status_id;
		}catch (Exception e){
			status_id = 1;
			return status_id;
		}
	}

	public int getToutiaoAid() {
		try {
			if (0 != toutiaoAid){
				return toutiaoAid;
			}

			if (null == context) {
				Log.e("context is null");
				return 0;
			}
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// For a missing key, parseInt receives the text "null" and throws; the generic catch
			// below turns that into 0 without caching, so the lookup repeats on each call.
			toutiaoAid = Integer.parseInt(String.valueOf(info.metaData.get(XML_tt_aid)));
			return toutiaoAid;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}catch (Exception e){
			return 0;
		}

	}

	/**
	 * On failure this returns an empty string rather than null; a missing key still caches the
	 * text "null".
	 */
	public String getToutiaoName() {
		try {
			if (null != toutiaoName){
				return toutiaoName;
			}

			if (null == context) {
				Log.e("context is null");
				return "";
			}
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			toutiaoName = String.valueOf(info.metaData.get(XML_tt_name));
			return toutiaoName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/*
	 * 支付签名key
	 */
	public String getPaySign() {
		// Needs initSdk to have run, since context is used here without a null check.
		// Bundle.getString yields null for a missing key, so the cache stays empty and the lookup
		// repeats on each call.
		try {
			if (null != appKey) {
				return appKey;
			}
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			appKey = ai.metaData.getString(XML_yd_PAY_SIGN);
			return appKey;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/*
	 * 渠道
	 */
    public String getChannelFromXML(){
            try{
                if (null != xmlChannel) {
                    return xmlChannel;
                }
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                // A missing key makes toString throw; that and any other failure, including a null
                // context, fall to the catch and return "debug" without caching it.
                xmlChannel = ai.metaData.get(XML_yd_CHANNEL).toString();
                return xmlChannel;
            }
            catch(Exception e){
                e.printStackTrace();
                Log.d("XSCPS>>ip地址获取异常 ：", "new version getChannelFromXML, NameNotFoundException. " + e.getMessage());
                return "debug";
            }

    }
	/*
	 * 是否是调试模式
	 */
	public static boolean isDebugEnable(Context ctx){
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getBoolean returns false when the key is absent, so debug mode must be
			// switched on explicitly.
			if (ai.metaData
					.getBoolean(XML_yd_DEBUG)) {
				return true;
			} else {
				return false;
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Always false, independent of the YD_DEBUG flag read by isDebugEnable.
	 */
	public static boolean getDebug() {
		return false;
	}

	/**
	 * 接入SDK的硬件方向：
	 * 
	 * @param orientation
	 */
	public void setOrientation(int orientation) {
		SCREEN_ORIENTATION = orientation;
	}

	public int getOrientation() {
		return SCREEN_ORIENTATION;
	}

	public void setPackMode(int mode) {
		PACKMODE = mode;
	}

	public int getPackMode() {
		return PACKMODE;
	}

	/**
	 * Looks in three places in order: the cached field, the stored preference reyun_ad_appkey,
	 * then the YD_RYKEY meta-data entry, which is used only when the preference is null or empty.
	 * A missing meta-data key caches the text "null".
	 */
	public String getReyunAppKey(){
		Log.i("getReyunAppKey()");
		try {
			if (null != reyunAppKey){
				Log.i("已缓存" + reyunAppKey);
			}else{
				if (null == context){
					Log.e("context is null");
					return null;
				}
				BasePreference prefer = new BasePreference(context);
				this.reyunAppKey = prefer.getString("reyun_ad_appkey");
				Log.i("数据库取得：" + reyunAppKey);
				if (reyunAppKey == null || reyunAppKey.isEmpty()){
					ApplicationInfo info = context.getPackageManager().getApplicationInfo(
							context.getPackageName(), PackageManager.GET_META_DATA);
					this.reyunAppKey = String.valueOf(info.metaData.get(XML_yd_YD_APPKEY));
					Log.e("mate取得：" + reyunAppKey);
				}
			}
			return reyunAppKey;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}



}
