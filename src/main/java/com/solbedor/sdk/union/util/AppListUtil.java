/*
 * Lists installed applications as label and package-name pairs. queryFilterAppInfo() asks the
 * given activity's PackageManager for every installed application and sorts them by display name.
 * It keeps those matching the chosen FILTER_ mode and builds each entry through getAppInfo(). The
 * list is built fresh on every call.
 */
package com.solbedor.sdk.union.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppListUtil {
	/**
	 * Mode values accepted by queryFilterAppInfo(); any other value makes it return null.
	 */
	public final static int FILTER_ALL_APP = 0; // 所有应用程序
	public final static int FILTER_SYSTEM_APP = 1; // 系统程序
	public final static int FILTER_THIRD_APP = 2; // 第三方应用程序
	public final static int FILTER_SDCARD_APP = 3; // 安装在SDCard的应用程序
	// 保存查询的模式
	private int filter = FILTER_ALL_APP;
	private List<AppInfo> mlistAppInfo;

	/**
	 * 按筛选条件获取手机的App信息.
	 */
	public static List<AppInfo> queryFilterAppInfo(int filter,Activity activity) {
		List<AppInfo> list = new ArrayList<AppInfo>();
		List<ApplicationInfo> listAppcations;
		PackageManager pManager = activity.getPackageManager();
		// 获取手机内所有应用
		listAppcations = pManager
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		// Sorting happens before filtering, so every mode returns its apps in display-name order.
		Collections.sort(listAppcations,
				new ApplicationInfo.DisplayNameComparator(pManager));// 排序
		// 根据不同筛选情况，循环遍历，得到应用
		switch (filter) {
		case FILTER_ALL_APP: // 所有应用程序
			list.clear();
			for (ApplicationInfo app : listAppcations) {
				list.add(getAppInfo(app, pManager));
			}
			return list;
		case FILTER_SYSTEM_APP: // 系统程序
			list.clear();
			for (ApplicationInfo app : listAppcations) {
				// FLAG_SYSTEM is a single bit, so a nonzero mask marks a system app.
				if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) { // 按位与结果非0，则为系统应用
					list.add(getAppInfo(app, pManager));
				}
			}
			return list;
		case FILTER_THIRD_APP: // 第三方应用程序
			list.clear();
			for (ApplicationInfo app : listAppcations) {
				// The masked value is 0 or FLAG_SYSTEM, so <= 0 means not a system app; an updated
				// system app has both flags set and is counted by the branch below, so it appears
				// in both the system and third-party lists.
				if ((app.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
					list.add(getAppInfo(app, pManager));
				} else if ((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
					// 如果用户手动更新过系统应用，则该应用也算是第三方应用
					list.add(getAppInfo(app, pManager));
				}
			}
			return list;
		case FILTER_SDCARD_APP: // 安装在SDCard的应用程序
			list.clear();
			for (ApplicationInfo app : listAppcations) {
				// This mode is independent of the others, so an app on external storage can also
				// appear in the third-party list.
				if ((app.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
					list.add(getAppInfo(app, pManager));
				}
			}
			return list;
		default:
			// An unknown mode gives null rather than an empty list, so callers must check for it.
			return null;
		}
	}

	// 构造一个AppInfo对象
	private static AppInfo getAppInfo(ApplicationInfo app, PackageManager pManager) {
		AppInfo appInfo = new AppInfo();
		// loadLabel resolves the display label through the PackageManager, one lookup per listed
		// app.
		appInfo.setAppLabel(app.loadLabel(pManager).toString());
		appInfo.setPkgName(app.packageName);
		return appInfo;
	}

	/**
	 * Plain holder filled by getAppInfo() through its setters; both fields stay null until set.
	 */
	public static class AppInfo {
		private String appLabel;// 应用名
		private String pkgName;// 包名

		public String getAppLabel() {
			return appLabel;
		}

		public void setAppLabel(String param) {
			appLabel = param;
		}

		public String getPkgName() {
			return pkgName;
		}

		public void setPkgName(String param) {
			pkgName = param;
		}
	}
}
