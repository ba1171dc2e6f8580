/*
 * Shows a bind-phone prompt whose two buttons share one debounced listener that tells them apart
 * by view id. Back finishes the host activity, shows the bulletin and calls saveBindPhone(1).
 * Confirm shows the bulletin; in debug mode it then offers a choice between a web page and
 * BindPhoneActivity, otherwise it finishes the activity and opens the web page only when the SDK
 * type is 0. The static saveBindPhone does nothing and readBindPhone always returns 1.
 */
package com.solbedor.sdk.union.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.common.SdkInfo;
import com.solbedor.sdk.union.ui.floatbutton.BindPhoneActivity;
import com.solbedor.sdk.union.ui.webview.WebViewActivityManager;
import com.talsaro.sdkpubliclib.isdk.ICallback;

import org.json.JSONObject;

/**
 * 绑定手机号嵌入Fragment
 * 
 */
public class BindPhoneFragment extends BaseFragment {

    /**
     * Assigned in onCreateView; the shared listener compares view ids against them, so it works
     * only after the view has been created.
     */
    Button btn_ok,btn_back;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/** 创建一个界面 */
		View bindPhoneView = inflater.inflate(getResources().getIdentifier(
				"yd_fragment_bind_phone", "layout",
                activity.getPackageName()), container, false);
		/** 获取绑定手机号码ID */
        btn_ok = (Button) bindPhoneView.findViewById(getResources()
				.getIdentifier("yd_bind_phone_btn_ok", "id",
                        activity.getPackageName()));
        /** 获取返回按钮ID */
        btn_back = (Button) bindPhoneView.findViewById(getResources()
				.getIdentifier("yd_bind_phone_btn_back", "id",
                        activity.getPackageName()));
		/** 设置按钮监听 */
        btn_ok.setOnClickListener(noDoubleClickListener);
		/** 设置按钮监听 */
        btn_back.setOnClickListener(noDoubleClickListener);
		return bindPhoneView;
	}

	/** 设置按钮监听 */
	private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
		// A single listener instance serves both buttons; it is created when the fragment is
		// constructed, but reads btn_back and btn_ok only when a click arrives.
		@Override
		public void onNoDoubleClick(View view) {
			if (view.getId() == btn_back.getId()) { // 点击绑定手机号码后退按钮
				// The activity is finished first, and the same reference is then passed to
				// showBulletin.
				activity.finish();
				BulletinFragment.showBulletin(activity);
				saveBindPhone(1);
			} else if (view.getId() == btn_ok.getId()) { // 点击绑定手机号码按钮

				BulletinFragment.showBulletin(activity);
				/** 发起绑定手机号码事件请求 */
                if (SdkInfo.getDebug()) {
                    // In debug mode, item 0 opens web view 66 with the user name and any other
                    // item starts BindPhoneActivity; either way the dialog is dismissed and the
                    // activity finished.
                    new AlertDialog.Builder(activity)
                            .setItems(new String[]{"Web版", "Activity版"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("user_name", UserManager.getInstance().getUserInfo().getUserName());
                                        // The callback body is empty, so the result of the web
                                        // page is ignored.
                                        WebViewActivityManager.getInstance().startWebViewActivity(activity, 66, bundle, new ICallback() {
                                            @Override
                                            public void onFinished(int resultCode, JSONObject result) {

                                            }
                                        });
                                    } else {
                                        Intent intent = new Intent(activity, BindPhoneActivity.class);
                                        activity.startActivity(intent);
                                    }
                                    dialog.dismiss();
                                    activity.finish();
                                }
                            }).show();
                } else {
                    // Outside debug mode the activity is finished first; with an SDK type other
                    // than 0, nothing else is opened.
                    activity.finish();
                    if (SdkInfo.getSDKType() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_name", UserManager.getInstance().getUserInfo().getUserName());
                        WebViewActivityManager.getInstance().startWebViewActivity(activity, 66, bundle, new ICallback() {
                            @Override
                            public void onFinished(int resultCode, JSONObject result) {

                            }
                        });
                    }
                }
			}
		}
	};

    /**
     * 保存绑定手机号码状态（空实现）
     */
    public static void saveBindPhone(int rememberBindPhone) {
    }

	/**
	 * 获取绑定手机号码状态，固定返回1
	 */
	public static int readBindPhone() {
        return 1;
	}
}
