/*
 * Base class for the login-screen fragments. On attach it stores the host activity in a static
 * field and casts it to the fragment-change, back-press and float-widget interfaces, and it throws
 * ClassCastException if any cast fails. The result callback and a Bundle passed between fragments
 * are also static, so they are set once through the static setters and shared by every subclass
 * instance.
 */
package com.solbedor.sdk.union.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.solbedor.sdk.union.ui.iapi.IBackPress;
import com.solbedor.sdk.union.ui.iapi.IFragmentChange;
import com.solbedor.sdk.union.ui.iapi.IShowFloatWidget;
import com.talsaro.sdkpubliclib.isdk.ICallback;

/**
 * 自定义Fragment类<br/>
 */
public class BaseFragment extends Fragment {
	/**
	 * Static host activity, overwritten on each attach; subclasses use it for resource lookups and
	 * for finishing the screen.
	 */
	protected static Activity activity;
	/** 回调接口 */
	protected static ICallback callback;
	/** 状态回调传参 */
	private static Bundle extra;
	/** Activity Fragment通信接口 */
	protected IFragmentChange fragmentChange;
	/** 按下后退键触发事件 */
	protected IBackPress backPress;
	/** 应用包名 */
	protected String packageName;
	/** 显示浮动按钮 */
	protected IShowFloatWidget floatWidget;


	protected static final String TAG = "TALSARO";
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			BaseFragment.activity = activity;
			fragmentChange = (IFragmentChange) activity;
			backPress = (IBackPress) activity;
			packageName = activity.getPackageName();
			floatWidget = (IShowFloatWidget) activity;
		} catch (ClassCastException e) {
			// Fields assigned before the failing cast, including the static activity, stay set
			// when this exception is thrown.
			throw new ClassCastException(
					activity.toString()
							+ " must implement IFragmentChange and IBackPress");
		}
	}

	/**
	 * 设置返回回调接口
	 * 
	 * @param callback
	 *            回调接口
	 */
	public static void setCallback(ICallback callback) {
		// Must be set before a subclass reports a result, because subclasses call
		// callback.onFinished without a null check.
		BaseFragment.callback = callback;
	}

	/**
	 * 获取Fragment间传递的参数对象
	 */
	public static Bundle getExtra() {
		return BaseFragment.extra;
	}

	/**
	 * 设置Fragment间传递的参数对象
	 * 
	 * @param extra
	 *            Fragment间的参数对象列表
	 */
	public static void setExtra(Bundle extra) {
		BaseFragment.extra = extra;
	}

}
