/*
 * Hosts the login web page in a WebViewBase inside a fragment and shows a progress dialog until
 * the page is more than 60% loaded. The activity, web view and JS bridge live in static fields, so
 * the static loadJs, onGameResume and onGamePause reach whichever instance last built its view,
 * and do nothing before the first onCreateView. When the page reports a login as JSON, handle
 * stores the user, runs the anti-addiction auth query with the token, and passes the merged login
 * response to the container's login callback before finishing the activity. handleAnti hands the
 * page's JSON to that callback unchanged.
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

import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.account.UserInfo;
import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.iapi.JsHandle;
import com.solbedor.sdk.union.jsbrdige.JsWebviewInterface;
import com.solbedor.sdk.union.ui.iapi.IPageLoader;
import com.solbedor.sdk.union.ui.webview.WebViewBase;
import com.solbedor.sdk.union.util.AntiAddiction;
import com.talsaro.sdkpubliclib.isdk.ICallback;

import org.json.JSONException;
import org.json.JSONObject;

public class WebLoginFragment extends BaseFragment implements IPageLoader, JsHandle {
	/**
	 * These are static and shared by every instance, so each onAttach and onCreateView replaces
	 * the values set by an earlier instance.
	 */
	private static Activity mActivity;
	private static WebViewBase webView; 
	private static JsWebviewInterface jsWebviewInterface;
    /**
     * Keys read from the getExtra() bundle: PARAM_URL holds the page address and TYPE the
     * ActionType that picks the layout and is passed to the bridge.
     */
    public final static String PARAM_URL = "PARAM_URL";
    public final static String TYPE = "type";
    private String url;

    ProgressDialog progressDialog;
    /**
     * Set through setHAndW and read in onCreateView, so they must be set before the view is built,
     * or they stay 0.
     */
    private int width;
    private int height;

    public WebLoginFragment() {
		super();
	}

    /**
     * 通过static的webView调用js
     */
    public static void loadJs(final String js) {
    	// Nothing happens before a view has been created. The script is posted to the UI thread
    	// because WebView must be used there, and the "javascript:" prefix makes loadUrl run it in
    	// the current page. Errors while posting are only printed.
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
	 * Forwards the game's lifecycle to the current page's bridge; before the first onCreateView
	 * the bridge is null and the call is ignored.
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
	 * The height comes first in the parameter list, the reverse of the field order.
	 */
	public void setHAndW(int height, int width) {
		this.height = height;
		this.width = width;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		WebActivityContainer.setLoginUIStatus(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("onCreateView, " + getClass().getSimpleName());
        Log.i("savedInstanceState: " + savedInstanceState);
        // The callback is read when the view is built and read again in handleAnti and on a
        // login, so a callback registered later is still picked up.
        this.callback = WebActivityContainer.getLoginCallback();
		// The layout and the view id are looked up by name at runtime. getIdentifier returns 0 for
		// an unknown name, and inflating 0 throws.
		int yd_fragment_web = getResources().getIdentifier("iyd_fragment_web_login", "layout", packageName);
		View view = inflater.inflate(yd_fragment_web, container, false);
        int yd_login_webview = getResources().getIdentifier("yd_login_webview", "id", activity.getPackageName());
        webView = (WebViewBase) view.findViewById(yd_login_webview);
		webView.initClient(WebActivityContainer.getIimageChosser(), mActivity);
		webView.setRadius(width, height, 20);
		webView.setPageLoader(this);
		// The scroll listener only logs and does not change any behaviour.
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
		
		int type = getExtra().getInt(WebLoginFragment.TYPE);
		// Only the user-center type resizes the root view, to 80% of the given width and the full
		// height, for example width 1000 gives 800.
		if (type == ActionType.USER_CENTER) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.width = (int)(width * 0.80f);
			params.height = height;
		}
		
		// The bridge is stored statically, which replaces any earlier one, so onGameResume and
		// onGamePause reach this page from now on.
		jsWebviewInterface = new JsWebviewInterface(type, this, this, webView);
		// On API 11 to 16 the system WebView registers these JavaScript interfaces by default, so
		// they are removed before any page is loaded.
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
		// On API 21 and later, mixed content is allowed in compatibility mode and third-party
		// cookies are accepted for this view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

        url = getExtra().getString(PARAM_URL);
        
        // The dialog is shown before loading starts and closes through onProgressChanged, or
        // when the fragment is destroyed before the page passes 60%.
        progressDialog = new ProgressDialog(mActivity, 0);
        progressDialog.setMessage("努力加载中...");
        progressDialog.show();
        webView.loadUrl(url);
        
        if (type == ActionType.NO_CONTAINER_LOGIN) {
        	webView.post(new Runnable() {
				
				@Override
				public void run() {
				}
			});
        }
		return view;
	}
	
	@Override
	public void onProgressChanged(int progress) {
		// The test is strictly greater than 60, so a progress of 60 keeps the dialog open. Each
		// later update calls dismiss again, and any exception is logged and not thrown.
		if (progress > 60) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				Log.i("dismiss error" + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPageFinished() {
	}

	@Override
	public void handleAnti(String ret) {
		try {
			JSONObject jsonObject = new JSONObject(ret);
			this.callback = WebActivityContainer.getLoginCallback();
			if (this.callback != null) {
				this.callback.onFinished(0, jsonObject);
			} else {
				android.util.Log.e("TALSARO", "handleAnti: 未定义callback");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
    public void handle(String ret) {
        try {
            JSONObject jsonObject = new JSONObject(ret);
            final String userId = jsonObject.getString("userId");
            final String userName = jsonObject.getString("userName");
            Boolean bindWechat = jsonObject.optBoolean("bindWechat");
            String loginType = jsonObject.optString("loginType");
            String nick = jsonObject.optString("nick");
            String phone = jsonObject.optString("phone");
            String head = jsonObject.optString("head");
            String isAutoLogin = "0"; // loginType is "1" auto login
            // optString never returns null, so only the value "1" matters: "1" gives isAutoLogin
            // "1", while "2" or a missing value gives "0".
            if (loginType != null && loginType.equals("1")) isAutoLogin = "1";
            String loginToken = jsonObject.optString("auth");
            final String authorizeCode = jsonObject.optString("authorizeCode");
            
            UnionSDK.getInstance().setLoginToken(loginToken, isAutoLogin);
            UnionSDK.getInstance().setAutoLogin(true);
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(userId);
            userInfo.setUserName(userName);
            userInfo.setNickName(nick);
            userInfo.setAvatar(head);
            userInfo.setToken(loginToken);
            userInfo.setBindWechat(bindWechat);
            UserManager.getInstance().storeUserInfo(activity, userInfo, null);
            // The auth query uses the login token and answers through this callback. Fields
            // missing from its reply are read as "".
            AntiAddiction.getInstance().authQuery(loginToken, new ICallback() {
                @Override
                public void onFinished(int code, JSONObject jsonObject) {
                    String is_bind_ID_card = jsonObject.optString("is_bind_ID_card");
                    String is_adult = jsonObject.optString("is_adult");
                    String auth_realname = jsonObject.optString("auth_realname");
                    String auth_idcard = jsonObject.optString("auth_idcard");
                    String auth_pi = jsonObject.optString("auth_pi");
                    Log.i("loginSucc: callback return info");
                    // Read again here, as handleAnti does, so a callback registered after the view
                    // was created gets the login.
                    callback = WebActivityContainer.getLoginCallback();
                    if (callback != null) {
                        callback.onFinished(0, UserInfo.makeLoginResponse(userId, userName, authorizeCode,
                                is_bind_ID_card, is_adult, auth_realname, auth_idcard, auth_pi));
                    }
                    // The activity is finished after the callback, and also when no callback is
                    // registered.
                    mActivity.finish();
                }
            }, activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the dialog when the page never got past 60% before the fragment was destroyed.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

}
