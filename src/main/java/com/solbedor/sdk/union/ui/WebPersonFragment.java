/*
 * Shows the personal-center web page in a WebViewBase that covers part of the width, over a
 * background layout that closes the activity when tapped. As in the login fragment, the activity,
 * web view and JS bridge are static, so the static loadJs, onGameResume and onGamePause reach the
 * instance that last built its view. Every page and JS callback here is empty, so the page gets no
 * progress dialog and no login results are handled. The fragment only displays the page and
 * carries scripts and lifecycle events into it.
 */
package com.solbedor.sdk.union.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.common.SdkInfo;
import com.solbedor.sdk.union.iapi.JsHandle;
import com.solbedor.sdk.union.jsbrdige.JsWebviewInterface;
import com.solbedor.sdk.union.ui.iapi.IPageLoader;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.solbedor.sdk.union.ui.webview.WebViewBase;

public class WebPersonFragment extends BaseFragment implements IPageLoader, JsHandle {
	private static Activity mActivity;
	private static WebViewBase webView;
	private static JsWebviewInterface jsWebviewInterface;
    public final static String PARAM_URL = "PARAM_URL";
    public final static String TYPE = "type";
    private String url;

    ProgressDialog progressDialog;
    private int width;
    private int height;
    public LinearLayout personBg;

    /**
     * Tapping the background around the page finishes the hosting activity, which closes the
     * personal center.
     */
    private NoDoubleClickListener personBgClick = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View v) {
            Log.d("TALSARO", "点击空白处关闭个人中心");
            mActivity.finish();
        }
    };

    /**
     * 通过static的webView调用js
     */
    public static void loadJs(final String js) {
    	// Nothing happens before a view has been created. The script runs in the current page on
    	// the UI thread, and errors while posting are only printed.
    	if (webView != null) {
            try {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String url = webView.getUrl();
                        webView.loadUrl("javascript:" + js);
                    }
                });
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }
    
	/**
	 * This call is ignored until onCreateView has created the bridge.
	 */
	public static void onGameResume() {
		if (jsWebviewInterface != null) {
			jsWebviewInterface.onGameResume();
		}
	}
	
	public static void onGamePause() {
		if (jsWebviewInterface != null) {
			jsWebviewInterface.onGamePause();
		}
	}
    
	
	/**
	 * Must be called before onCreateView, since the web view's size is computed there. Note that
	 * height comes first.
	 */
	public void setHAndW(int height, int width) {
		this.height = height;
		this.width = width;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		ActivityContainer.setLoginUIStatus(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("onCreateView, " + getClass().getSimpleName());
        Log.i("savedInstanceState: " + savedInstanceState);
		// The layout is looked up by name. An unknown name gives id 0, and inflating it fails.
		int yd_fragment_web = getResources().getIdentifier("iyd_fragment_web_person", "layout", packageName);
		View view = inflater.inflate(yd_fragment_web, container, false);
        int yd_person_webview = getResources().getIdentifier("yd_person_webview", "id", activity.getPackageName());
        webView = (WebViewBase) view.findViewById(yd_person_webview);
		webView.initClient(WebActivityContainer.getIimageChosser(), mActivity);
		webView.setPageLoader(this); // 设置加载情况监听
		webView.setOnScrollChangeListener(new WebViewBase.OnScrollChangeListener() {
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				Log.i("webview：滑动。。。");
			}
			
			@Override
			public void onPageTop(int l, int t, int oldl, int oldt) {
				Log.i("webview：已经到达最顶部");
			}
			
			@Override
			public void onPageEnd(int l, int t, int oldl, int oldt) {
				Log.i("webview：已经到达最下");
			}
		});

        // The background view is found by name through UIManager, and its click listener closes
        // the activity.
        personBg = (LinearLayout) view.findViewById(UIManager.getID(mActivity,"yd_personBg_webview"));
        personBg.setOnClickListener(personBgClick);

        // The 0.8 default is overwritten in both branches: portrait uses 80% of the width and any
        // other orientation uses 55%. For example, a landscape width of 1920 gives 1056.
        float topPercentDefault = 0.8f;
        if (SdkInfo.getInstance().getOrientation() == SdkInfo.PORTRAIT){
            topPercentDefault = 0.8f;
        }else {
            topPercentDefault = 0.55f;
        }
		// Only the web view is resized here, not the root view, so the rest of the width stays as
		// the tappable background.
		ViewGroup.LayoutParams params = webView.getLayoutParams();
		params.width = (int)(width * topPercentDefault);
		params.height = height;
		
		// Here the type is used only by the bridge; it does not affect the layout.
		int type = getExtra().getInt(WebPersonFragment.TYPE);
		
		jsWebviewInterface = new JsWebviewInterface(type, this, this, webView);
		// On API 11 to 16 the interfaces the system WebView registers by default are removed
		// before any page loads.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
        		&& Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        	try {
        		webView.removeJavascriptInterface("searchBoxJavaBridge_");
				webView.removeJavascriptInterface("accessibility");
				webView.removeJavascriptInterface("accessibilityTraversal");
			} catch(Exception e) {
				e.printStackTrace();
			} 
        }
		
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

        url = getExtra().getString(PARAM_URL);
        // No progress dialog is shown, so onProgressChanged and onDestroy have nothing to close.
        webView.loadUrl(url);
		return view;
	}

	@Override
	public void onProgressChanged(int progress) {
	}

	@Override
	public void onPageFinished() {
	}

	@Override
    public void handle(String ret) {
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void handleAnti(String content) {
	}

}
