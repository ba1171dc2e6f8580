/*
 * Hosts the SDK's web pages (login, user center, gift, customer center, new game, pay,
 * anti-indulgence and arbitrary URLs) as fragments inside one dialog-sized activity. Callers use
 * the static launchers, which store the callbacks in static fields and start the activity with a
 * "TYPE" extra plus a URL, Bundle or unique id. onCreate sizes the window from the display and
 * orientation, maps the type to a fragment id and calls onFragmentChange. That method builds the
 * fragment and passes URL and type through WebLoginFragment's static setters. Back handling checks
 * which static fragment is showing to decide whether to finish and which callback to notify. The
 * class also keeps pending WebView file-chooser callbacks and forwards most lifecycle events to
 * ThirdPartySDKImpl.
 */
package com.solbedor.sdk.union.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.solbedor.sdk.union.SDKManager;
import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.common.SdkInfo;
import com.solbedor.sdk.union.pay.PayManager;
import com.solbedor.sdk.union.ui.iapi.IBackPress;
import com.solbedor.sdk.union.ui.iapi.IFragmentChange;
import com.solbedor.sdk.union.ui.iapi.IShowFloatWidget;
import com.solbedor.sdk.union.ui.iapi.IimageChosser;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.solbedor.sdk.union.ui.webview.AndroidBug5497Workaround;
import com.solbedor.sdk.union.util.FuncUtils;
import com.talsaro.initsdk.sdk.ThirdPartySDKImpl;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.talsaro.sdkpubliclib.isdk.ICallback;

public class WebActivityContainer  extends Activity implements IFragmentChange,IBackPress,IShowFloatWidget,IimageChosser {
	/**
	 * Height-to-width ratio for windows that are not full screen. In portrait with 1080 px width,
	 * width is 972 and height 583; in landscape with 1080 px height, height is 864 and width 1440.
	 */
	public final static double rate = 0.6;
	/**
	 * Fragment references are static, so they outlive any one activity instance; onBackPressed
	 * tests them to learn which page is showing.
	 */
	private static WebLoginFragment loginFragment;
	private static WebLoginFragment cusCenFragment;
	private static QuitFragment quitFragment;
	private static WebLoginFragment giftFragment;

	private static WebLoginFragment newGameFragment;
	private static WebLoginFragment payFragment;
	private static WebLoginFragment viewUrlFragment;
	private static WebLoginFragment antiFragment;
	private static FragmentManager fragmentManager;
	private static FragmentTransaction fragmentTransaction;
	/**
	 * Launchers set these before the activity starts, and onFragmentChange later hands them to the
	 * fragments, so a new launch overwrites the callback of the previous one.
	 */
	private static ICallback loginCallback;
	private static ICallback antiCallback;
	private static ICallback payICallback;

	/**
	 * Set only in onCreate, and only when the intent has extras; finshActivity and
	 * getIimageChosser rely on it.
	 */
	private static Activity mActivity ;
	private static IimageChosser iimageChosser;
	private static final String DIY_URL = "DIY_URL";
	private static final String ACTION_PARAMS = "ACTION_PARAMS";
	public static final String LOGIN_UNIQUEID = "uniqueId";
	/**
	 * Action type read from the intent's "TYPE" extra; it chooses the window size and the page,
	 * and is passed to every fragment as "type".
	 */
	private int type;
	/**
	 * Guards against opening a second login page: set after the login fragment is shown, cleared
	 * by back presses and onDestroy.
	 */
	private static boolean isLoginUIShowed;
	private int width;
	private int height;
	/**
	 * Pending WebView file-chooser callbacks, one for a single Uri and one for an array; each is
	 * cleared after it receives a result.
	 */
	private ValueCallback<Uri> uploadMessage;
	private ValueCallback<Uri[]> uploadMessageAboveL;
	
	private static ActivityLoginFragment acloginFragment;
	private static SignUpPromptFragment screenShotsFragment;
	private static StartSwitchFragment startSwitchFragment;//开关Fragment
	private static BulletinFragment bulletinFragment;//游戏公告Fragment
	private static BindPhoneFragment bindPhoneFragment;
	private static AutoLoginFragment autoLoginFragment;
	private static ForgetPwdFragment forgetFragment;
	private static WebPersonFragment webPersonFragment;
	/**
	 * Cleared the first time a login page is shown.
	 */
	private static boolean isFirstTimeShowed = true;
	public static void setPayCallback(ICallback icallback) {
		payICallback = icallback;
	} 

	public static IimageChosser getIimageChosser(){
		return iimageChosser;
	}
	
	/**
	 * Finishes the last instance that completed onCreate with extras; does nothing if none has.
	 */
	public static void finshActivity(){
		if(mActivity !=null)
			mActivity.finish();
	}
	/**
	 * While login UI is showing, a LOGIN request returns here, so the activity is not started and
	 * the new callback is dropped. PAY and USER_CENTER store their callback; other actions leave
	 * the stored callbacks as they were. USER_CENTER is the last case, so the missing break has no
	 * effect.
	 */
	public static void invokeAction(Context context,int action,Bundle extra, ICallback icallback){
		switch (action) {
		case ActionType.LOGIN:{
			if(isLoginUIShowed ){
				return;
			}
			loginCallback = icallback;
			break;
		}
		case ActionType.PAY:{
			payICallback = icallback;
			break;
		}
		case ActionType.USER_CENTER: {
			loginCallback = icallback;
		}
		}
		Intent intent = new Intent();
		intent.setClass(context, WebActivityContainer.class);
		intent.putExtra("TYPE",action);
		// No DIY_URL is put in this intent, so pages that read their URL from DIY_URL get null.
		intent.putExtra(ACTION_PARAMS, extra);
		context.startActivity(intent);
	}


	/**
	 * Same routing as the Bundle overload, but the URL goes under DIY_URL, where onFragmentChange
	 * reads it as the page URL.
	 */
	public static void invokeAction(Context context,int action,String diyurl, ICallback icallback){
		switch (action) {
		case ActionType.LOGIN:{
			if(isLoginUIShowed ){ 
				return;
			}
			loginCallback = icallback;
			break;
		}
		case ActionType.PAY:{
			payICallback = icallback;
			break;
		} 
		case ActionType.USER_CENTER: {
			loginCallback = icallback;
		}

		}
		Intent intent = new Intent();
		intent.setClass(context, WebActivityContainer.class);
		intent.putExtra("TYPE",action);
		intent.putExtra(DIY_URL, diyurl);
		context.startActivity(intent);
	}
	
	/**
	 * For LOGIN or USER_CENTER this stores a null callback, replacing any earlier one.
	 */
	public static void invokeAction(Context context,int action,String diyurl){
		invokeAction(context, action, diyurl, null);
	}
	
	/**
	 * Opens the VIP new-game page with the given URL and leaves every stored callback unchanged.
	 */
	public static void payVipServer(Context context, String url){
			Intent intent = new Intent();
			intent.setClass(context, WebActivityContainer.class);
			intent.putExtra("TYPE",ActionType.VIP_NEWGAME_CENTER);
			intent.putExtra(DIY_URL, url);
			context.startActivity(intent);
	}
	
	public static void showTrigAntiIndulgence(Context context, String url,
											  ICallback callback) {
		// The anti-indulgence page reuses loginCallback; onFragmentChange passes it to the
		// fragment.
		loginCallback = callback;
		Intent intent = new Intent();
		intent.setClass(context, WebActivityContainer.class);
		intent.putExtra("TYPE", ActionType.ANTI_INDULGENCE);
		intent.putExtra(DIY_URL, url);
		context.startActivity(intent);
	}

	public static void thirdNoContainerLogin(Context context, String uniqueId,
											ICallback callback) {
		// The unique id travels in the intent, and onFragmentChange copies it into the login
		// page's extras.
		loginCallback = callback;
		Intent intent = new Intent();
		intent.setClass(context, WebActivityContainer.class);
		intent.putExtra("TYPE", ActionType.NO_CONTAINER_LOGIN);
		intent.putExtra(LOGIN_UNIQUEID, uniqueId);
		context.startActivity(intent);
	}

	public static ICallback getLoginCallback() {
		return loginCallback;
	}
	
	public static boolean isLoginUIShowed(){
		return isLoginUIShowed;
	}
	
	public static void setLoginUIStatus(boolean isLoginUIShowed){
		WebActivityContainer.isLoginUIShowed = isLoginUIShowed;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Animation ids are looked up by name at run time; finish() applies the same pair when the
		// activity closes.
		overridePendingTransition(getResources()
				.getIdentifier("yd_slide_in_left", "anim", getPackageName()),
				getResources()
				.getIdentifier("yd_slide_in_right", "anim", getPackageName()));
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		// Window features must be requested before setContentView, otherwise the framework throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(getResources().getIdentifier("iyd_activity_web_container", "layout", getPackageName()));
		// Applies the game's orientation only below Android O, and only when it differs from the
		// current one; any exception is printed and ignored.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O
				&& getRequestedOrientation() != SdkInfo.getInstance().getOrientation()) {
			try {
				setRequestedOrientation(SdkInfo.getInstance().getOrientation());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		AndroidBug5497Workaround.assistActivity(this);
		Bundle extras = getIntent().getExtras();
		// Without extras the activity stays open with an empty layout: no window size, no
		// fragment, and mActivity and iimageChosser are not updated.
		if (extras == null) {
			return;
		}

		// A missing type gives INVALID_TYPE, which takes the default branch below and shows the
		// DIY_URL page.
		this.type = extras.getInt("TYPE", ActionType.INVALID_TYPE);
		mActivity = this;
		iimageChosser = this; 
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();

		display.getMetrics(dm);
		int totalwidth = dm.widthPixels;
		int totalheight = dm.heightPixels;
		// Customer center and user center fill the whole screen; every other page gets a
		// rate-proportioned box. Portrait uses 90% of the width, landscape 80% of the height.
		// width and height are kept so each fragment can size itself.
		if (SdkInfo.getInstance().getOrientation() == SdkInfo.PORTRAIT) {

			if(type == ActionType.CUSTOMER_CENTER||type == ActionType.USER_CENTER){
				wl.width=totalwidth;
				wl.height=totalheight;
				width=totalwidth;
				height=totalheight;
			}else {
				wl.width=(int) (totalwidth*0.9f);
				width=(int) (totalwidth*0.9f);
				wl.height=(int)(width*rate);
				height=(int)(width*rate);
			}
		} else {
			if(type == ActionType.CUSTOMER_CENTER||type == ActionType.USER_CENTER){
				wl.height = totalheight;
				wl.width = totalwidth;
				height = totalheight;
				width = totalwidth;
			}else {
				wl.height = (int) (totalheight * 0.8f);
				height = (int) (totalheight * 0.8f);
				// The height is cast to int before dividing by rate, so the width comes from the
				// rounded height.
				wl.width = (int) ((int) (totalheight * 0.8f) / rate);
				width = (int) ((int) (totalheight * 0.8f) / rate);
			}
		}
		window.setAttributes(wl); 
		switch (type) {
		case ActionType.LOGIN:
			if (isFirstTimeShowed) {
				isFirstTimeShowed = false;
			}
			// Login opens with the stored user info as extras, then marks the login UI as shown so
			// later LOGIN launches are ignored.
			onFragmentChange(FragmentID.LOGIN_FRAGMENT, getLoginExtra());
			isLoginUIShowed = true;
			break;
			case ActionType.NO_CONTAINER_LOGIN:
				onFragmentChange(FragmentID.NO_CONTAINER_LOGIN, null);
				break;
		case ActionType.USER_CENTER:
			onFragmentChange(FragmentID.PERSON_FRAGMENT, null);
			break; 
		case ActionType.GIFT:
			onFragmentChange(FragmentID.GIFT_FRAGMENT, null);
			break;
		case ActionType.CUSTOMER_CENTER:
			onFragmentChange(FragmentID.CUSTOMER_FRAGMENT, null);
			break;
		case ActionType.NEWGAME_CENTER:
			onFragmentChange(FragmentID.NEWGAME_FRAGMENT, null);
			break;
		case ActionType.VIP_NEWGAME_CENTER:
			onFragmentChange(FragmentID.VIP_NEWGAME_FRAGMENT, null);
			break;
		case ActionType.ANTI_INDULGENCE:
			onFragmentChange(FragmentID.ANTI_INDULGENCE, null);
			break;
		case ActionType.PAY:
			onFragmentChange(FragmentID.PAY_FRAGMENT, null);
			break;
		// Any unmatched type shows the DIY_URL page.
		default:
			onFragmentChange(FragmentID.VIEW_URL, null);
			break;
		}
		// The third-party SDK is created after the fragment and gets the launching intent; later
		// intents reach it through onNewIntent.
		ThirdPartySDKImpl.getInstance().onCreate(this);
		ThirdPartySDKImpl.getInstance().handleIntent(getIntent());
	}

	private Bundle getLoginExtra() {
		return UserManager.getInstance().getStoredUSerInfo(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}

	@Override
	public void onFragmentChange(int action, Bundle extra) {
		// Each call replaces the shared static manager and transaction. Every handled branch swaps
		// the main frame and adds the change to the back stack. An unknown action begins a
		// transaction but never commits it.
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// Taken from the activity's intent, not from the extra argument, so every page that uses
		// it shows the launch URL.
		String param = getIntent().getStringExtra(DIY_URL);
		String uid = null;
		switch (action) {
		case FragmentID.GIFT_FRAGMENT:
			giftFragment = new WebLoginFragment();
			giftFragment.setHAndW(height, width);
			if (extra==null) {
				extra = new Bundle();
			}
			// Extras are passed through WebLoginFragment's static setExtra, not through fragment
			// arguments, so the last page built decides what is stored there.
			extra.putString("PARAM_URL",param);
			extra.putInt("type", type);
			WebLoginFragment.setExtra(extra);

			fragmentTransaction
			.replace(UIManager.getID(WebActivityContainer.this,
					"yd_container_layout_main_frame"),
						giftFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		case FragmentID.NO_CONTAINER_LOGIN:
			// Reads the unique id stored by thirdNoContainerLogin, then falls through so the
			// normal login page is built with that id added.
			uid = getIntent().getExtras().getString(LOGIN_UNIQUEID);
			// falls through to the login page
		case FragmentID.LOGIN_FRAGMENT:
			Log.d("WebActivityContainer \uff1a", "change to LoginFragment");
			loginFragment = new WebLoginFragment();
			loginFragment.setHAndW(height, width);
			WebLoginFragment.setCallback(loginCallback);
			if (extra == null) {
				extra = new Bundle();
			}
			// Login always loads the fixed login URL; any DIY_URL is ignored.
			extra.putString("PARAM_URL",COMMON_URL.URL_LOGIN);
			extra.putInt("type", type);
			if (uid != null) {
				extra.putString(LOGIN_UNIQUEID,uid);
			}
			WebLoginFragment.setExtra(extra);
			fragmentTransaction.replace(UIManager.getID(WebActivityContainer.this,"yd_container_layout_main_frame"), loginFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		case FragmentID.PERSON_FRAGMENT:
			// The user center uses WebPersonFragment but still receives its callback and extras
			// through WebLoginFragment's static setters.
			webPersonFragment = new WebPersonFragment();
			webPersonFragment.setHAndW(height, width);
			if (extra==null) {
				extra = new Bundle();
			}
			extra.putString("PARAM_URL",COMMON_URL.getUserCenter());
			extra.putInt("type", type);
			WebLoginFragment.setCallback(loginCallback);
			WebLoginFragment.setExtra(extra);
			fragmentTransaction
			.replace(UIManager.getID(WebActivityContainer.this,
					"yd_container_layout_main_frame"),
						webPersonFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		case FragmentID.CUSTOMER_FRAGMENT:
			cusCenFragment = new WebLoginFragment();
			cusCenFragment.setHAndW(height, width);
			if (extra == null) {
				extra= new Bundle();
			}
			extra.putString("PARAM_URL",param);
			extra.putInt("type", type);
			WebLoginFragment.setExtra(extra);
			fragmentTransaction
					.replace(UIManager.getID(WebActivityContainer.this,
							"yd_container_layout_main_frame"), cusCenFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();

			break;
		case FragmentID.PAY_FRAGMENT:
			payFragment = new WebLoginFragment();
			payFragment.setHAndW(height, width);
			if (extra==null) {
				extra = new Bundle();
			}
			// On TV the pay page uses its TV-specific URL.
			if (SDKManager.getInstance().isRunInTV()) {
				extra.putString("PARAM_URL",COMMON_URL.URL_PAY_ONTV);
			}else{
				extra.putString("PARAM_URL",COMMON_URL.URL_PAY);
			}
			extra.putInt("type", type);
			WebLoginFragment.setExtra(extra);

			fragmentTransaction
			.replace(UIManager.getID(WebActivityContainer.this,
					"yd_container_layout_main_frame"),
						payFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		// Both new-game types share one fragment field and load the launch URL.
		case FragmentID.NEWGAME_FRAGMENT:
		case FragmentID.VIP_NEWGAME_FRAGMENT:
			newGameFragment = new WebLoginFragment();
			newGameFragment.setHAndW(height, width);
			if (extra==null) {
				extra = new Bundle();
			}
			extra.putString("PARAM_URL",param);
			extra.putInt("type", type);
			WebLoginFragment.setExtra(extra);

			fragmentTransaction
			.replace(UIManager.getID(WebActivityContainer.this,
					"yd_container_layout_main_frame"),
						newGameFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		case FragmentID.ANTI_INDULGENCE:
			antiFragment = new WebLoginFragment();
			antiFragment.setHAndW(height, width);
			if (extra==null) {
				extra = new Bundle();
			}
			// The anti-indulgence page also gets loginCallback, the callback stored by
			// showTrigAntiIndulgence.
			extra.putString("PARAM_URL",getIntent().getStringExtra(DIY_URL));
			extra.putInt("type", type);
			WebLoginFragment.setExtra(extra);
			WebLoginFragment.setCallback(loginCallback);
			fragmentTransaction
					.replace(UIManager.getID(WebActivityContainer.this,
							"yd_container_layout_main_frame"), antiFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		case FragmentID.VIEW_URL:
			viewUrlFragment = new WebLoginFragment();
			viewUrlFragment.setHAndW(height, width);
			if (extra==null) {
				extra = new Bundle();
			}
			extra.putString("PARAM_URL",getIntent().getStringExtra(DIY_URL));
			extra.putInt("type", type);
			WebLoginFragment.setExtra(extra);
			fragmentTransaction
					.replace(UIManager.getID(WebActivityContainer.this,
							"yd_container_layout_main_frame"), viewUrlFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// touches outside the window area are consumed here
		int windowWidth = getWindow().getDecorView().getWidth();
		int windowHeight = getWindow().getDecorView().getHeight();
		int ex = (int) event.getX();
		int ey = (int) event.getY();
		// Touches at or beyond the decor view's edges, including exactly 0, return true without
		// reaching Activity.onTouchEvent.
		if (ex > 0 && ey > 0 && ex < windowWidth && ey < windowHeight) {
			return super.onTouchEvent(event);
		} else {

			return true;
		}
	}

	@Override
	public void onBackPressed() {
		// Back always clears the login flag first, so the login action can be launched again.
		Log.e("WebActivityContainer onBackPressed.......................");
		isLoginUIShowed = false;
		Log.e("loginFragment != null && loginFragment.isVisible() = " + (loginFragment != null && loginFragment.isVisible()));
		Log.e("quitFragment != null && quitFragment.isVisible() = " + (quitFragment != null && quitFragment.isVisible()));
		Log.e("bindPhoneFragment != null && bindPhoneFragment.isVisible() = " + (bindPhoneFragment != null && bindPhoneFragment.isVisible()));
		// The checks run in order and the first matching fragment wins. Because the fields are
		// static, a fragment from an earlier instance can also match.
		if (loginFragment != null && loginFragment.isVisible()) {
			Log.e("loginCallback != null = " + (loginCallback != null && loginFragment.isVisible()));
			finish();
			if (loginCallback != null &&  loginFragment.isVisible()) {
				// Shows a "login cancelled" toast and reports code 2 with no data to the login
				// callback.
				Toast.makeText(this, "登录取消", Toast.LENGTH_SHORT).show();
				loginCallback.onFinished(2, null);
			}
			return;
		} else if (webPersonFragment!=null&& webPersonFragment.isVisible()) {
			finish();
			return;
		} else if (cusCenFragment != null && cusCenFragment.isVisible()) {
			finish();
			return;
		} else if (giftFragment != null && giftFragment.isVisible()) {
			finish();
			return;
		} else if (newGameFragment != null && newGameFragment.isVisible()) {
			finish();
			return;
		} else if (payFragment != null && payFragment.isAdded()) {
			if (PayManager.getInstance().getPayCallback() != null) {
				PayManager.getInstance().getPayCallback().onFinished(34, FuncUtils.jsonData("取消支付"));
			}
			finish();
			return;
		}else if (antiFragment != null && antiFragment.isVisible()) {
			Toast.makeText(this, "请选择其他操作", Toast.LENGTH_SHORT).show();
			return;
		}
		else if(viewUrlFragment != null && viewUrlFragment.isVisible()){
			finish();
			return ;
		}
		else {
			// With no known page showing, the default back handling runs.
			super.onBackPressed();
		}
	}


	@Override
	public void onBackPress() {
		isLoginUIShowed = false;
		onBackPressed();
	}

	@Override
	public void onShowFloatWidget() {
		UnionSDK.getInstance().onShowFloatWidget(this);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag lets the next LOGIN request open a page; the static fragments and
		// callbacks are kept.
		isLoginUIShowed = false;
		ThirdPartySDKImpl.getInstance().onDestroy(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are also passed to WebLoginFragment through static calls, so it is not
		// told which instance changed.
		WebLoginFragment.onGamePause();
		ThirdPartySDKImpl.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		WebLoginFragment.onGameResume();
		ThirdPartySDKImpl.getInstance().onResume(this);
	}

	/**
	 * A new intent goes only to the third-party SDK; type and the shown fragment stay the same.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ThirdPartySDKImpl.getInstance().handleIntent(intent);
	}

	protected void onStop() {
		super.onStop();
		ThirdPartySDKImpl.getInstance().onStop(this);
	}

	protected void onRestart() {
		super.onRestart();
		ThirdPartySDKImpl.getInstance().onRestart(this);
	}

	/**
	 * Pending file-chooser callbacks are stored here so that onActivityResult can deliver the
	 * chosen files later.
	 */
	@Override
	public ValueCallback<Uri> getUploadMessage() {
		return this.uploadMessage;
	}

	@Override
	public void setUploadMessage(ValueCallback<Uri> mUploadMessage) {
		this.uploadMessage = mUploadMessage;
	}

	@Override
	public ValueCallback<Uri[]> getUploadMessageAboveL() {
		return this.uploadMessageAboveL;
	}

	@Override
	public void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMessageAboveL) {
		this.uploadMessageAboveL  = uploadMessageAboveL;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
		if (requestCode != 10000 || this.uploadMessageAboveL == null) {
			return;
		}
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			if (intent != null) {
				String dataString = intent.getDataString();
				ClipData clipData = null;
				if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
					clipData = intent.getClipData();
				}
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null)
					results = new Uri[]{Uri.parse(dataString)};
			}
		}
		uploadMessageAboveL.onReceiveValue(results);
		uploadMessageAboveL = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Every result goes to the third-party SDK first; only request 10000 then feeds a file
		// chooser.
		super.onActivityResult(requestCode, resultCode, intent);
		ThirdPartySDKImpl.getInstance().onActivityResult(requestCode, resultCode, intent);
		if (requestCode != 10000 || (uploadMessage == null && uploadMessageAboveL == null)) {
			return;
		}
		Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
		// When both callbacks are pending, the array form is answered and the single-Uri one is
		// kept.
		if (uploadMessageAboveL != null) {
			onActivityResultAboveL(requestCode, resultCode, intent);
		}else if (uploadMessage != null) {
			uploadMessage.onReceiveValue(result);
			uploadMessage = null;
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(getResources()
				.getIdentifier("yd_slide_in_left", "anim", getPackageName()),
				getResources()
				.getIdentifier("yd_slide_in_right", "anim", getPackageName()));
	}
}
