/*
 * Shows one URL, passed in the PARAM_URL extra, in a full-screen WebView with a JavaScript bridge,
 * and closes when the page reports a pay result. HTTP and HTTPS addresses load in the WebView
 * under a progress dialog that is shown when a page starts and hidden when it finishes. Any other
 * scheme, whether at start or reached by navigation, goes to an external app through ACTION_VIEW,
 * with a toast if that fails for a UnionSDK.wpK() address. The last such address is stored in url,
 * and onResume closes the activity when url has that prefix, so returning from that app ends it.
 */
package com.solbedor.sdk.union.ui.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.common.Log;

public class LianlianWebviewActivity extends Activity {

	public static final String PARAM_URL = "PARAM_URL";
	public static final String PARAMS = "PARAMS";

	private String post_data = "";
	private String url;

	private WebView mLoginWebView;
	private ProgressDialog progressDialog; // 第一次进入时的进度条
	private AlertDialog alertDialog;
	public static String TAG = "WapPay";
	private boolean isPaying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The starting intent must carry extras that include PARAM_URL; a missing bundle or key
		// ends in NullPointerException, either here or in initWebView.
		url = getIntent().getExtras().getString(PARAM_URL);
		mLoginWebView = new WebView(LianlianWebviewActivity.this);

		mLoginWebView.setWebViewClient(new MyWebViewClient());
		// removeJavascriptInterface exists from API 11, and below API 17 the framework adds these
		// objects itself, so they are removed to leave the page only the bridge added in
		// initWebView.
		if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
			try {
				mLoginWebView.removeJavascriptInterface("searchBoxJavaBridge_");
				mLoginWebView.removeJavascriptInterface("accessibility");
				mLoginWebView.removeJavascriptInterface("accessibilityTraversal");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		initWebView(post_data);
	}

	private void initWebView(String post_data)
	{
		WebSettings webSettings = mLoginWebView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		mLoginWebView.getSettings().setJavaScriptEnabled(true);
		if (url.startsWith("http://") || url.startsWith("https://")) {
			mLoginWebView.loadUrl(url);
			// Only a page that loads closes the dialog, so another app's link shows none.
			progressDialog = ProgressDialog.show(this, null, "正在加载,请稍后...");
		} else {
			Log.i("initWebView:"+url);
			try {
				Log.i( "weixin url:" + url);
				Intent intent1 = new Intent();
				intent1.setAction("android.intent.action.VIEW");
				intent1.setData(Uri.parse(url));
				startActivity(intent1);
			} catch (Exception e) {
				e.printStackTrace();
				// Only a UnionSDK.wpK() address gets the not-installed toast; other schemes that
				// fail to launch show nothing.
				if (url.startsWith(UnionSDK.wpK())) {
					Toast.makeText(this, "未安装微信，请检查", Toast.LENGTH_SHORT).show();
				}
			}
		}
		// A single AlertDialog is created here, and onReceivedError reuses it for every error.
		alertDialog = new AlertDialog.Builder(this).create();
		// Registered under "android", the same name JavaInterface uses, so the page calls
		// onPayResult the same way in both.
		mLoginWebView.addJavascriptInterface(new LianLianJavaInterface(), "android");
		setContentView(mLoginWebView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			Log.i("lianlian url:"+url);
			//拦截 微信支付
			if (!url.startsWith("http://") && !url.startsWith("https://"))
			{
				try {
					Log.i("weixin url:" + url);
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse(url));
					startActivity(intent);
					Log.i("xzzz");
				}
				catch (Exception e)
				{
					e.printStackTrace();
					if(url.startsWith(UnionSDK.wpK()))
					{
						Toast.makeText(LianlianWebviewActivity.this, "未安装微信，请检查", Toast.LENGTH_SHORT).show();
					}
				} finally
				{
					// Set in finally so the address is recorded whether or not an app accepted it,
					// which lets onResume act on it.
					LianlianWebviewActivity.this.url = url;
				}
				// Returning true stops the WebView from trying to load a scheme it cannot display.
				return true;
			}
			return super.shouldOverrideUrlLoading(webView, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.i("onPageStarted:" + url);
			// The isFinishing checks keep the dialog from being shown or dismissed on a window
			// that is closing.
			if (isFinishing()) return;
			if (url.startsWith("http://") || url.startsWith("https://"))
			{
				if (progressDialog != null && !progressDialog.isShowing() && !isFinishing()) {
					progressDialog.show();
				}
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.i("onPageFinished:" + url);
			if (isFinishing()) return;
			if (url.startsWith("http://") || url.startsWith("https://"))
			{
				if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
					progressDialog.dismiss();
				}
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Toast.makeText(LianlianWebviewActivity.this, "网页加载出错", Toast.LENGTH_LONG).show();
			alertDialog.setTitle("Error");
			alertDialog.setMessage(description);
			alertDialog.setButton("ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					return;
				}
			});
			alertDialog.show();
		}
	}

	class LianLianJavaInterface {
		@JavascriptInterface
		/** 支付回调 **/
		public void onPayResult(int code) {
			Log.i("on pay Result:" + code);
			// Any code closes the activity; the value is only logged.
			if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
				progressDialog.dismiss();
			}
			LianlianWebviewActivity.this.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("onResume");
		// Here the dialog is dismissed only when the activity is already finishing; onPause
		// handles the case where it is not.
		if (progressDialog != null && progressDialog.isShowing() && isFinishing()) {
			progressDialog.dismiss();
		}
		if(url.startsWith(UnionSDK.wpK()) && mLoginWebView != null)
		{

			// The WebView is detached and destroyed only when it has a parent, and the activity
			// finishes either way.
			ViewGroup parent = (ViewGroup) mLoginWebView.getParent();
			if (parent != null) {
				parent.removeView(mLoginWebView);
				mLoginWebView.destroy();
			}
			finish();

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i("onStart");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen, for example for the external app, hides the dialog, and
		// onPageStarted shows it again on the next HTTP or HTTPS load.
		if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
			progressDialog.dismiss();
		}
	}

}
