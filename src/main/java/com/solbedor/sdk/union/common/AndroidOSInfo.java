/*
 * Reads device and system facts for the SDK: Build fields, the screen size class, the network
 * operator, and two vendor ROM checks that use Build strings and system properties. System
 * properties are read by reflection on android.os.SystemProperties, which yields null when
 * reflection fails. The public identifier getters getAndroidId, getIMEI, getIMSI and getIccid
 * return fixed strings without touching the device. getIMEI2 and the private IMEI helpers read the
 * device id from TelephonyManager only when READ_PHONE_STATE is granted or the platform is below
 * API 23, and otherwise answer "unknow". The private helpers also request the permission once and
 * then check it again.
 */
package com.solbedor.sdk.union.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.talsaro.sdkpubliclib.permission.PermissionCallBack;
import com.talsaro.sdkpubliclib.permission.PermissionManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Android系统信息
 *
 */
public class AndroidOSInfo {

	// MIUI版本
	private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
	/**
	 * Together with the version code key, any one of these three properties being present is
	 * enough for isMIUI to return true.
	 */
	private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
	private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

	// 获取到的Android SDK Version int类型数据。
	public static int getAndroidSDKInt() {
		return Build.VERSION.SDK_INT;
	}

	// 获取到当前的Android SDK Version string类型数据
	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	// 获取到Model；例如，KIW-AL10
	public static String getSystemModel() {
		return Build.MODEL;
	}

	// 获取到当前的手机设备定制商
	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	/**
	 * 是否MIUI
	 *
	 * @return true if MIUI
	 */
	public static boolean isMIUI() {
		// A literal manufacturer or brand match returns before any property lookup; equals is
		// case-sensitive, so a value with different casing falls through to the property check.
		String manufacturer = Build.MANUFACTURER;
		String brand = Build.BRAND;
		if (manufacturer.equals("Xiaomi") || brand.equals("Xiaomi")) {
			return true;
		}
		// Any exception while loading or reading the properties yields false instead of
		// propagating.
		try {
			BuildProperties prop = BuildProperties.newInstance();
			// With a null default, a property counts as present only when the lookup returns a
			// non-null value.
			return prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
					|| prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null ||
					prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
		} catch (Exception e) {
			return false;
		}
	}



	/**
	 * 是否魅族 Flyme OS
	 *
	 * @return true if Flyme OS
	 */
	public static boolean isMeizuFlymeOS() {
		// TextUtils.isEmpty is true for both an empty string and null, so a missing property and a
		// failed reflection call both give false.
		String flymeOSFlag = getSystemProperty("ro.build.display.id", "");
		if (TextUtils.isEmpty(flymeOSFlag)){
			return false;
		}
		// The lower-cased test makes the match case-insensitive; the first test only catches the
		// exact lower-case spelling directly.
		return flymeOSFlag.contains("flyme") || flymeOSFlag.toLowerCase().contains("flyme");
	}


	/**
	 * 反射获取系统属性，失败时返回 null
	 */
	private static String getSystemProperty(String property, String defaultValue) {
		String result = null;

		try {
			// Each caught failure is only logged, so defaultValue is applied only when the
			// reflective call itself succeeds.
			final Class<?> systemPropertyClazz = Class.forName("android.os.SystemProperties");
			final Method get = systemPropertyClazz.getMethod("get", new Class[] { String.class, String.class });
			final Object parameters[] = new Object[2];
			parameters[0] = property;
			parameters[1] = defaultValue;
			// invoke ignores the receiver for a static method, so the Class object passed here is
			// not used.
			result = (String) get.invoke(systemPropertyClazz, parameters);
		} catch (ClassNotFoundException e) {
			Log.i("SystemUtil=================>" + e.getMessage());
		} catch (NoSuchMethodException e) {
			Log.i("SystemUtil=================>" + e.getMessage());
		} catch (IllegalAccessException e) {
			Log.i("SystemUtil=================>" + e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.i("SystemUtil=================>" + e.getMessage());
		} catch (InvocationTargetException e) {
			Log.i("SystemUtil=================>" + e.getMessage());
		}

		return result;
	}


	/**
	 * 获取设备信息 主板 系统启动程序版本号 系统定制商
	 * 硬件名称 制造商 版本 硬件序列号等
	 */
	public static String getDeviceInfo() {
		// Produces one "label：value" line per Build field, joined by newlines, with no trailing
		// newline.
		StringBuffer sb = new StringBuffer();
		sb.append("主板：" + android.os.Build.BOARD);
		sb.append("\n系统启动程序版本号：" + android.os.Build.BOOTLOADER);
		sb.append("\n系统定制商：" + android.os.Build.BRAND);
		sb.append("\ncpu指令集：" + android.os.Build.CPU_ABI);
		sb.append("\ncpu指令集2：" + android.os.Build.CPU_ABI2);
		sb.append("\n设置参数：" + android.os.Build.DEVICE);
		sb.append("\n显示屏参数：" + android.os.Build.DISPLAY);
		sb.append("\n无线电固件版本：" + Build.getRadioVersion());
		sb.append("\n硬件识别码：" + android.os.Build.FINGERPRINT);
		sb.append("\n硬件名称：" + android.os.Build.HARDWARE);
		sb.append("\nHOST：" + android.os.Build.HOST);
		sb.append("\n修订版本列表：" + android.os.Build.ID);
		sb.append("\n硬件制造商：" + android.os.Build.MANUFACTURER);
		sb.append("\n版本：" + android.os.Build.MODEL);
		sb.append("\n硬件序列号：" + android.os.Build.SERIAL);
		sb.append("\n手机制造商：" + android.os.Build.PRODUCT);
		sb.append("\n描述Build的标签：" + android.os.Build.TAGS);
		sb.append("\nTIME：" + android.os.Build.TIME);
		sb.append("\nbuilder类型：" + android.os.Build.TYPE);
		sb.append("\nUSER：" + android.os.Build.USER);

		return sb.toString();
	}

	/**
	 * Masks out the size bits of screenLayout; the size constants increase with screen size, so
	 * LARGE and XLARGE pass while SMALL and NORMAL fail.
	 */
	public static boolean isPad(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}


	public static String getOperator(Context context) {
		TelephonyManager TelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = "未知";
		// Only the four listed prefixes map to a carrier name; any other value, including an empty
		// string, keeps the default.
		String IMSIstr = TelephonyMgr.getNetworkOperator();
		if (IMSIstr != null) {
			if (IMSIstr.startsWith("46000") || IMSIstr.startsWith("46002")) {
				operator = "中国移动";
			} else if (IMSIstr.startsWith("46001")) {
				operator = "中国联通";
			} else if (IMSIstr.startsWith("46003")) {
				operator = "中国电信";
			}
		}
		return operator;
	}

	/**
	 * 不再读取设备的AndroidId，固定返回 "null"
	 */
	public static String getAndroidId(Context context) {

		// Returns the four-letter text "null", not a null reference, so a caller testing with ==
		// null will not match it.
		return "null";
	}

	/**
	 * 不再读取设备的IMEI，固定返回 "null"
	 */
	public static String getIMEI(Object context) {

		return "null";
	}

	/**
	 * The second permission check runs right after the request call with no-op callbacks, so the
	 * id is returned on this pass only if the permission is already granted by that point;
	 * otherwise the result is "unknow".
	 */
	@SuppressLint("MissingPermission")
	private static String getIMEIofAppActivity(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

		if (tm == null) {
			return "unknow";
		}
		if (ActivityCompat.checkSelfPermission(activity,
				Manifest.permission.READ_PHONE_STATE) ==
				PackageManager.PERMISSION_GRANTED) {
			return tm.getDeviceId();
		} else {
			// Below API 23, permissions are granted at install time, so the id is read without a
			// runtime check.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				return tm.getDeviceId();

			}
			try {
				PermissionManager.getInstance().requestPermissions(activity, Manifest.permission.READ_PHONE_STATE, new PermissionCallBack() {
					@Override
					public void reject(String permission) {

					}

					@Override
					public void accept(String permission) {

					}

					@Override
					public void alwaysReject(String permission) {

					}
				});
			} catch (Exception e) {
				// If the request call throws, the method returns "unknow" without making the
				// second check.
				e.printStackTrace();
				return "unknow";
			}
			if (ActivityCompat.checkSelfPermission(activity,
					Manifest.permission.READ_PHONE_STATE) ==
					PackageManager.PERMISSION_GRANTED) {
				return tm.getDeviceId();
			} else {
				return "unknow";
			}
		}
	}

	/**
	 * Same flow as getIMEIofAppActivity, for a support-library FragmentActivity.
	 */
	@SuppressLint("MissingPermission")
	private static String getIMEIofActivity(FragmentActivity activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

		if (tm == null) {
			return "unknow";
		}
		if (ActivityCompat.checkSelfPermission(activity,
				Manifest.permission.READ_PHONE_STATE) ==
				PackageManager.PERMISSION_GRANTED) {
			return tm.getDeviceId();
		} else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				return tm.getDeviceId();
			}
			try {
				PermissionManager.getInstance().requestPermissions(activity, Manifest.permission.READ_PHONE_STATE, new PermissionCallBack() {
					@Override
					public void reject(String permission) {

					}

					@Override
					public void accept(String permission) {

					}

					@Override
					public void alwaysReject(String permission) {

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				return "unknow";
			}
			if (ActivityCompat.checkSelfPermission(activity,
					Manifest.permission.READ_PHONE_STATE) ==
					PackageManager.PERMISSION_GRANTED) {
				return tm.getDeviceId();
			} else {
				return "unknow";
			}
		}
	}

	/**
	 * Same flow for a platform Fragment, with a null callback; the fragment must be attached,
	 * because getActivity() is dereferenced at once for the service and for both checks.
	 */
	@SuppressLint("MissingPermission")
	private static String getIMEIofAppFrament(Fragment fragment) {
		TelephonyManager tm = (TelephonyManager) fragment.getActivity().getSystemService(Context.TELEPHONY_SERVICE);

		if (tm == null) {
			return "unknow";
		}
		if (ActivityCompat.checkSelfPermission(fragment.getActivity(),
				Manifest.permission.READ_PHONE_STATE) ==
				PackageManager.PERMISSION_GRANTED) {
			return tm.getDeviceId();
		} else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				return tm.getDeviceId();
			}
			try {
				PermissionManager.getInstance().requestPermissions(fragment, Manifest.permission.READ_PHONE_STATE, null);
			} catch (Exception e) {
				e.printStackTrace();
				return "unknow";
			}
			if (ActivityCompat.checkSelfPermission(fragment.getActivity(),
					Manifest.permission.READ_PHONE_STATE) ==
					PackageManager.PERMISSION_GRANTED) {
				return tm.getDeviceId();
			} else {
				return "unknow";
			}
		}
	}

	/**
	 * Same flow for an androidx Fragment with no-op callbacks; it too needs an attached fragment.
	 */
	@SuppressLint("MissingPermission")
	private static String getIMEIofFrament(androidx.fragment.app.Fragment suportFragment) {
		TelephonyManager tm = (TelephonyManager) suportFragment.getActivity().getSystemService(Context.TELEPHONY_SERVICE);

		if (tm == null) {
			return "unknow";
		}
		if (ActivityCompat.checkSelfPermission(suportFragment.getActivity(),
				Manifest.permission.READ_PHONE_STATE) ==
				PackageManager.PERMISSION_GRANTED) {
			return tm.getDeviceId();
		} else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				return tm.getDeviceId();
			}
			try {
				PermissionManager.getInstance().requestPermissions(suportFragment, Manifest.permission.READ_PHONE_STATE, new PermissionCallBack() {
					@Override
					public void reject(String permission) {

					}

					@Override
					public void accept(String permission) {

					}

					@Override
					public void alwaysReject(String permission) {

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				return "unknow";
			}
			if (ActivityCompat.checkSelfPermission(suportFragment.getActivity(),
					Manifest.permission.READ_PHONE_STATE) ==
					PackageManager.PERMISSION_GRANTED) {
				return tm.getDeviceId();
			} else {
				return "unknow";
			}
		}
	}


	/**
	 * 获取手机IMEI
	 */
	@SuppressLint("MissingPermission")
	public static String getIMEI2(Fragment context) {
		// A null fragment returns "unknow" before any service lookup.
		if (context == null) {
			return "unknow";
		}
		Activity activity = context.getActivity();
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

		if (tm == null) {
			return "unknow";
		}
		if (ActivityCompat.checkSelfPermission(activity,
				Manifest.permission.READ_PHONE_STATE) ==
				PackageManager.PERMISSION_GRANTED) {
			return tm.getDeviceId();
		} else {
			// Unlike the private helpers, this method never requests the permission: on API 23 and
			// above without it, the answer is "unknow".
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				return tm.getDeviceId();
			} else {
				return "unknow";
			}

		}
	}

	/**
	 * 不再读取手机IMSI，固定返回空串
	 */
	@SuppressLint("MissingPermission")
	public static String getIMSI(Context context) {
		// Returns an empty string, whereas getIMEI and getAndroidId return the text "null".
		return "";
	}

	/**
	 * 不再读取 SIM 卡串号，固定返回空串
	 */
	@SuppressLint("MissingPermission")
	public static String getIccid(Context context) {
		return "";
	}
}
