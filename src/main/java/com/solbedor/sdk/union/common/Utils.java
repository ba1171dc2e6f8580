/*
 * Shows centered short toasts through one reused static Toast, and ends the app's own process.
 */
package com.solbedor.sdk.union.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * @func 显示toast
 */

public class Utils {

	public static Toast mToast;

	public static void show(Context context, String strInfo) {
		// The first call's context creates the toast; later calls only replace its text and keep
		// that first context.
		if (mToast == null) {
			mToast = Toast.makeText(context, strInfo, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(strInfo);
		}
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}
	
	public static void closeApp(){
		int pid = android.os.Process.myPid();
		if (pid != 0) {
			android.os.Process.killProcess(pid);
		}
	}
}
