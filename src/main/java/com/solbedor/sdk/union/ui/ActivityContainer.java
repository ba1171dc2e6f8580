/*
 * Hosts the SDK's pop-up pages (login, pay, logout, quit, user centre, real-name check, guides and
 * notices) as fragments inside one Activity. A caller uses the static invokeAction to store a
 * per-type callback and then start the activity with a TYPE extra and an optional ACTION_PARAMS
 * bundle. onCreate reads the type, sizes the window with setWindows, and routes to
 * onFragmentChange, which swaps the matching fragment into the main frame. Callbacks, fragment
 * references and "is showing" flags are static, so they outlive each instance and are shared
 * between the static entry point, the fragments, onBackPressed, onKeyDown and onDestroy. For
 * channel login no fragment is shown at first: noCentainerLogin posts a signed JSON request and
 * acts on the reply.
 */
package com.solbedor.sdk.union.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.solbedor.sdk.union.SDKManager;
import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.common.DeviceInfo;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.common.SdkInfo;
import com.solbedor.sdk.union.ui.iapi.IBackPress;
import com.solbedor.sdk.union.ui.iapi.IFragmentChange;
import com.solbedor.sdk.union.ui.iapi.IShowFloatWidget;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.solbedor.sdk.union.util.LocalRealnameAuth;
import com.solbedor.sdk.union.util.SaveImgUtil;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.talsaro.sdkpubliclib.api.Constants;
import com.talsaro.sdkpubliclib.isdk.ICallback;
import com.talsaro.sdkpubliclib.utils.Cryptography;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the fragment-facing interfaces so that fragments can ask this activity to switch
 * pages, go back, or show the floating widget.
 */
public class ActivityContainer extends Activity implements IFragmentChange, IBackPress, IShowFloatWidget {
    public static String TAG = "ActivityContainer";
    /**
     * Public so that code outside this class can reach it; onFragmentChange hands it to
     * ActivityCustomDialogFragment through that fragment's static setter.
     */
    public static ICallback customDialogCallback;
    /**
     * Set when the operate dialog is opened; invokeAction then ignores further operate requests,
     * and onBackPressed ignores the back key while it is true.
     */
    public static boolean isOperateShow = false;
    /**
     * Works like isOperateShow for the guide dialog, and also routes key presses to the guide
     * fragment in onKeyDown.
     */
    public static boolean isGuideShow = false;
    /**
     * Set once the custom dialog fragment is committed and cleared at the end of onBackPressed;
     * while it is true, invokeAction drops new custom dialog requests.
     */
    public static boolean iscustomDialogShow = false;
    private static boolean isInitDialog = false;
    private static final String ACTION_PARAMS = "ACTION_PARAMS";
    /**
     * Re-fetched from the current instance on every onFragmentChange call, so it always belongs to
     * the newest activity.
     */
    private static FragmentManager fragmentManager;
    private static FragmentTransaction fragmentTransaction;
    /**
     * Fragment references are static and are overwritten each time their page opens; onBackPressed
     * and onKeyDown consult them, mostly via isVisible, to decide what the back key does.
     */
    private static ActivityOperateFragment operateFragment;
    private static AutoLoginFragment autoLoginFragment;
    private static AggregatePayFragment payFragment;
    /**
     * Also read by the LOGIN_WXBACK branch, which forwards an authorisation code to this earlier
     * login fragment instead of creating a new page.
     */
    private static ActivityLoginFragment acloginFragment;
    private static QuitFragment quitFragment;
    private static LogoutFragment logoutFragment;
    private static ActivityUserinfoFragment userinfoFragment;
    private static ActivityGuideFragment guideFragment;
    private static ActivityRealnameAuthFragment realnameFragment;
    private static SignUpPromptFragment screenShotsFragment;
    private static Fragment loginFragment;
    private static ForgetPwdFragment forgetFragment;
    private static BulletinFragment bulletinFragment;
    private static StartSwitchFragment startSwitchFragment;
    private static ActivityCustomDialogFragment customDialogFragment;
    private static ActivityTVLoginFragment tvloginFragment;
    private static ActivityBindFragment bindFragment;
    private static ActivityBindPhoneFragment bindPhoneFragment;
    private static ActivityInitProtocolsFragment initProtocolsFragment;
    private static ActivityFindpwdFragment findpwdFragment;
    /**
     * Shared by the LOGIN, NO_CONTAINER_LOGIN and YD_AUTO_LOGIN flows; handed to the login
     * fragments and invoked with code 2 when the user backs out of login.
     */
    private static ICallback loginCallback;
    /**
     * Callback for the operate dialog; it is called with code 0 and an empty object when the
     * operate state is off and the dialog is skipped.
     */
    private static ICallback initcallback;

    /**
     * Arms onDestroy to report code 1 to startSwiCallback once; onDestroy clears the flag after
     * reporting.
     */
    public static void setIsStartSwitch(boolean isStartSwitch) {
        ActivityContainer.isStartSwitch = isStartSwitch;
    }

    /**
     * Arms onDestroy to report code 1 to logoutCallback once, in the same way as setIsStartSwitch.
     */
    public static void setIsLogout(boolean isLogout) {
        ActivityContainer.isLogout = isLogout;
    }

    private static ICallback startSwiCallback;
    private static ICallback logoutCallback;
    private static ICallback destroyCallback;
    private static ICallback signUpCallback;
    private static ICallback buyCallback;
    private static ICallback payCallback;
    /**
     * Public callback for the bind-phone page; invokeAction stores it for BAND_PHONE and
     * onFragmentChange passes it to ActivityBindPhoneFragment.
     */
    public static ICallback loginbandphoneCallback;
    private static ICallback quitCallback;
    private static ICallback forgetPwdCallback;
    /**
     * Public callback for the real-name page, stored by invokeAction only when neither the
     * real-name nor the bind-phone flag blocks the request.
     */
    public static ICallback realnameauthCallback;
    private static boolean isFirstTimeShowed = true;
    private static boolean isStartSwitch = false;
    private static boolean isLogout = false;
    /**
     * True while the login page is on screen; invokeAction returns early for LOGIN and
     * YD_AUTO_LOGIN while it is set. Back handling, onBackPress and onDestroy clear it.
     */
    private static boolean isLoginUIShowed = false;
    /**
     * Set after the bind-phone page opens and not cleared anywhere in this class; while it is
     * true, invokeAction drops REALNAME_AUTH requests.
     */
    public static boolean isbandPhoneDialogShow = false;
    public static boolean isRealnameAuthShow = false;
    /**
     * Page type of the current instance; setWindows reads it to pick a window size.
     */
    private static int myType;
    /**
     * Previous value of myType. setWindows uses it to keep the CHANNEL_BIND layout under an
     * operate dialog, and the operate-skip path restores it.
     */
    private static int lastType;
    private static int autoLoginInterval = 10080;
    /**
     * The most recently created instance; the anonymous callbacks and static-driven paths use it
     * to finish the page or show toasts.
     */
    private static Activity mActivity;
    private int screenWidth;
    private int screenHeight;
    /**
     * width and height hold the window size computed by setWindows and are passed to fragments
     * through setHAndW, so setWindows must run before onFragmentChange.
     */
    private int width;
    private int height;

    public static final double rate = 0.6;
    /**
     * Height-to-width ratio of the operate pop-up in landscape. onFragmentChange replaces it with
     * the operate fragment's own ratio, which takes effect on the next setWindows call.
     */
    private double opreat_one_rate = 527638 / 1000000d;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is resolved by name at run time, so the resource must exist in the host
        // package under exactly this name.
        setContentView(getResources().getIdentifier("iyd_activity_container", "layout", getPackageName()));
        // Orientation is forced only below API 26; on newer systems the requested orientation is
        // left as declared.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(SdkInfo.getInstance().getOrientation()); // 用于设置屏幕横竖屏
        }
        // Assigned before the extras check, so even an instance started without extras becomes the
        // current mActivity.
        mActivity = this;
        Bundle bundle = getIntent().getExtras();
        // With no extras the activity stays empty: no window sizing and no fragment.
        if (bundle == null) {
            return;
        }
        int type = bundle.getInt("TYPE", ActionType.INVALID_TYPE);
        // Shifts the old type into lastType before recording the new one, so setWindows can see
        // which page came before.
        lastType = myType;
        myType = type;
        Log.d(TAG, "setWindows() create()");
        // Must come before the switch, because each fragment reads the width and height that
        // setWindows has just computed.
        setWindows();
        switch (type) {
            case ActionType.NO_CONTAINER_LOGIN: // 外部渠道登录
                // Gets only the nested ACTION_PARAMS bundle; noCentainerLogin reads from it
                // directly, so this type requires params to be passed.
                noCentainerLogin(bundle.getBundle(ACTION_PARAMS));
                break;
            case ActionType.YD_AUTO_LOGIN: // 自动登录
                // The whole extras bundle, including TYPE, is forwarded to the auto-login page.
                onFragmentChange(FragmentID.AUTOLOGIN_FRAGMENT, bundle);
                isLoginUIShowed = false;
                break;
            case ActionType.LOGIN_WXBACK: // 授权code登录
                // Carries the authorisation code in ACTION_PARAMS; the branch itself shows no page
                // and finishes once the code is forwarded.
                onFragmentChange(FragmentID.LOGIN_WXBACK, bundle.getBundle(ACTION_PARAMS));
                isLoginUIShowed = false;
                break;
            case ActionType.LOGIN: // 登录
                if (isFirstTimeShowed) {
                    isFirstTimeShowed = false;
                }
                // TV devices get the TV login fragment; both variants receive the stored user info
                // as their extra.
                if (!SDKManager.getInstance().isRunInTV()) {
                    onFragmentChange(FragmentID.LOGIN_FRAGMENT, getLoginExtra());
                } else {
                    onFragmentChange(FragmentID.LOGIN_TV_FRAGMENT, getLoginExtra());
                }
                // Marked after the switch to the login page so later LOGIN or YD_AUTO_LOGIN
                // requests are ignored until the flag is cleared.
                isLoginUIShowed = true;
                break;
            case ActionType.USER_CENTER: // 个人中心
                onFragmentChange(FragmentID.USER_CENTER, null);
                break;
            case ActionType.BIND_PHONE:
                onFragmentChange(FragmentID.BIND_PHONE_FRAGMENT, null);
                break;
            case ActionType.PAY:
                onFragmentChange(FragmentID.PAY_FRAGMENT, null);// 支付
                break;
            case ActionType.LOGOUT:
                onFragmentChange(FragmentID.LOGIN_OUT_FRAGMENT, null);// 注销
                break;
            case ActionType.QUIT: // 退出
                onFragmentChange(FragmentID.QUIT_FRAGMENT, null);
                break;
            case ActionType.START_SWITCH:
                onFragmentChange(FragmentID.START_SWI_FRAGMENT, null);// 启动开关
                break;
            case ActionType.SCREEN_SHOTS:
                onFragmentChange(FragmentID.SCREEN_SHOTS_FRAGMENT, bundle);
                break;
            case ActionType.BULLETIN:
                onFragmentChange(FragmentID.BULLETIN_FRAGMENT, null);
                break;
            case ActionType.INIT_SUCCESS_BEFOR_DIALOG:
                // Set before onFragmentChange because that call resets it to false when the
                // operate state is off.
                isOperateShow = true;
                Log.i("isOperateShow = true");
                onFragmentChange(FragmentID.INIT_SUCCESS_BEFOR_DIALOG, null);
                break;
            case ActionType.GUIDE_DIALOG:
                isGuideShow = true;
                onFragmentChange(FragmentID.GUIDE_DIALOG, null);
                break;
            case ActionType.REALNAME_AUTH:
                Log.i("打开实名认证");
                // The flag is true only while onFragmentChange runs, so it is false again once
                // onCreate returns.
                isRealnameAuthShow = true;
                onFragmentChange(FragmentID.REALNAME_AUTH, bundle.getBundle(ACTION_PARAMS));
                isRealnameAuthShow = false;
                break;
            case ActionType.CUSTOM_DIALOG:
                onFragmentChange(FragmentID.CUSTOM_DIALOG, bundle.getBundle(ACTION_PARAMS));
                break;
            case ActionType.BAND_PHONE:
                onFragmentChange(FragmentID.BAND_PHONE, bundle.getBundle(ACTION_PARAMS));
                // Set after the page switch; it stays true for later invokeAction checks because
                // nothing here resets it.
                isbandPhoneDialogShow = true;
                break;
            case ActionType.INIT_PROTOCOLS:
                onFragmentChange(FragmentID.INIT_PROTOCOLS, null);
                break;
            case ActionType.LOGIN_FINDPWD:
                onFragmentChange(FragmentID.LOGIN_FINDPWD, null);
                break;
        }
        // The back button is optional in the layout, so every use is guarded for null.
        Button backBtn = (Button) findViewById(UIManager.getID(this, "yd_bind_phone_btn_back"));
        if (backBtn != null) {
            backBtn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {

                    // Leaving the BIND_PHONE page by this button shows the bulletin before the
                    // activity closes.
                    if (myType == ActionType.BIND_PHONE) {
                        BulletinFragment.showBulletin(mActivity);
                    }
                    finish();

                }
            });
        }
        // The button is shown only for BIND_PHONE and BULLETIN; all other pages hide it and rely
        // on the system back key.
        if (type == ActionType.BIND_PHONE || type == ActionType.BULLETIN) {
            myType = type;
            if (backBtn != null) {
                backBtn.setVisibility(View.VISIBLE);
            }
        } else {
            myType = type;
            if (backBtn != null) {
                backBtn.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Sizes and centres the window for the current myType and orientation, writing the result into
     * width and height for the fragments. Called from onCreate, onResume, the operate-skip path
     * and the channel-bind path.
     */
    private void setWindows() {
        Log.d(TAG, "setWindows() myType" + myType);
        int type = myType;
        // Channel login starts with no visible page, so the window is left alone; noCentainerLogin
        // sizes it later if a bind page follows.
        if (myType == ActionType.NO_CONTAINER_LOGIN) {
            return;
        }
        // When an operate dialog comes right after CHANNEL_BIND, the channel-bind layout is kept
        // rather than the operate layout.
        if (myType == ActionType.INIT_SUCCESS_BEFOR_DIALOG) {
            if (lastType == ActionType.CHANNEL_BIND) {
                type = lastType;
            }
        }
        Log.d(TAG, "setWindows() type" + type);
        Window mWindow = getWindow();

        mWindow.setGravity(Gravity.CENTER);
        //设置之前的横竖屏是 竖屏
        if (SdkInfo.getInstance().getOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            Log.d(TAG, "竖屏屏布局全屏");
            // Portrait: fields start at the full screen size, and only the listed types shrink the
            // window.
            mWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            mWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            width = screenWidth;
            height = screenHeight;
            //宽占0.9，高为宽的5/4且不超过屏高0.9
            if (type == ActionType.LOGIN || type == ActionType.REALNAME_AUTH || type == ActionType.BAND_PHONE || type == ActionType.INIT_PROTOCOLS || type == ActionType.LOGIN_FINDPWD) {
                Log.d(TAG, "竖屏屏布局0.9,宽高比 5 / 4");
                lp.width = width = (int) (screenWidth * 0.9f);
                lp.height = height = Math.min((int) (screenHeight * 0.9f), lp.width * 5 / 4);
                //高占0.9，宽为高的5/3且不超过屏宽0.9
            } else if (type == ActionType.USER_CENTER) {
                Log.d(TAG, "竖屏屏布局0.9,宽高比 5 / 3");
                lp.height = height = (int) (screenHeight * 0.9f);
                lp.width = width = Math.min((int) (screenWidth * 0.9f), lp.height * 5 / 3);
            }

            // Other portrait types keep the existing layout params; only the width and height
            // fields carry the full screen size.
            mWindow.setAttributes(lp);

        } else {//其他方向横屏状态
            // Landscape dialog pages: height is 80% of the screen and width is 5/3 of the height,
            // capped at 80% of the width. For 2340x1080 that gives height 864 and width min(1872,
            // 1440) = 1440.
            if (type == ActionType.LOGIN || type == ActionType.USER_CENTER || type == ActionType.REALNAME_AUTH || type == ActionType.BAND_PHONE || type == ActionType.INIT_PROTOCOLS || type == ActionType.LOGIN_FINDPWD) {
                Log.d(TAG, "横屏布局0.8,宽高比 5 / 3");
                mWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = mWindow.getAttributes();
                DisplayMetrics dm = new DisplayMetrics();
                mWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
                lp.height = height = (int) (screenHeight * 0.8f);
                lp.width = width = Math.min((int) (screenWidth * 0.8f), lp.height * 5 / 3);
                mWindow.setAttributes(lp);
            } else {
                //宽占0.8，高按运营弹窗宽高比计算且不超过屏高0.8
                if (type == ActionType.INIT_SUCCESS_BEFOR_DIALOG) {
                    Log.d(TAG, "横屏布局0.8,宽高比" + opreat_one_rate);
                    mWindow.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = mWindow.getAttributes();
                    DisplayMetrics dm = new DisplayMetrics();
                    mWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    screenWidth = dm.widthPixels;
                    screenHeight = dm.heightPixels;
                    lp.width = width = (int) (screenWidth * 0.8f);
                    int popupHeight = (int) (lp.width * opreat_one_rate);
                    if (popupHeight > (int) (screenHeight * 0.8f)) {
                        popupHeight = (int) (screenHeight * 0.8f);
                        lp.width = width = (int) (popupHeight/opreat_one_rate);
                    }
                    lp.height = height = popupHeight;
                    mWindow.setAttributes(lp);
                    //全屏
                } else {
                    // Guide, channel-bind and auto-login pages fill the whole screen.
                    if (type == ActionType.GUIDE_DIALOG || type == ActionType.CHANNEL_BIND || type == ActionType.YD_AUTO_LOGIN) {
                        Log.d(TAG, "横屏布局全屏");
                        mWindow.getDecorView().setPadding(0, 0, 0, 0);
                        WindowManager.LayoutParams lp = mWindow.getAttributes();
                        DisplayMetrics dm = new DisplayMetrics();
                        mWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
                        width = lp.width = dm.widthPixels;
                        height = lp.height = dm.heightPixels;
                        // The background drawable is looked up by name; setAlpha(100) on the 0–255
                        // scale makes it partly see-through.
                        Drawable drawable = getResources().getDrawable(getResources().getIdentifier("iyd_activity_container_nobg", "drawable", mActivity.getPackageName()));
                        drawable.setAlpha(100);
                        mWindow.setBackgroundDrawable(drawable);
                        mWindow.setAttributes(lp);
                    } else {
                        // Every remaining landscape type also fills the screen with the same
                        // see-through background.
                        mWindow.getDecorView().setPadding(0, 0, 0, 0);
                        WindowManager.LayoutParams lp = mWindow.getAttributes();
                        DisplayMetrics dm = new DisplayMetrics();
                        mWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
                        width = lp.width = dm.widthPixels;
                        height = lp.height = dm.heightPixels;

                        Drawable drawable = getResources().getDrawable(getResources().getIdentifier("iyd_activity_container_nobg", "drawable", mActivity.getPackageName()));
                        drawable.setAlpha(100);
                        mWindow.setBackgroundDrawable(drawable);
                        mWindow.setAttributes(lp);
                    }
                }
            }
        }
    }

    /**
     * The stored user info bundle from UserManager is handed to the login page as its extra.
     */
    private Bundle getLoginExtra() {
        return UserManager.getInstance().getStoredUSerInfo(this);
    }

    /**
     * 按类型保存回调并打开容器页面
     *
     * @param context
     * @param type    页面类型
     */
    public static void invokeAction(Activity context, int type, Bundle bundle, ICallback callback) {
        // Callbacks are kept in static fields because the new activity instance has to pick them
        // up in onCreate. A guard that returns here means no activity is started and the callback
        // is not replaced.
        switch (type) {
            case ActionType.LOGOUT:
                logoutCallback = callback;
                break;
            case ActionType.QUIT:
                quitCallback = callback;
                break;
            case ActionType.PAY:
                payCallback = callback;
                break;
            case ActionType.SIGN_UP:
                signUpCallback = callback;
                break;
            case ActionType.LOGIN:
                // A second login request while the login page is up is dropped, and the first
                // caller keeps the callback.
                if (ActivityContainer.isLoginUIShowed()) {
                    return;
                }
                ActivityContainer.loginCallback = callback;
                break;
            case ActionType.NO_CONTAINER_LOGIN:
                // Channel login has no duplicate guard; each call replaces loginCallback and
                // starts a new instance.
                loginCallback = callback;
                break;
            case ActionType.YD_AUTO_LOGIN:
                if (ActivityContainer.isLoginUIShowed()) {
                    return;
                }
                loginCallback = callback;
                break;
            case ActionType.DESTROY:
                destroyCallback = callback;
                break;
            case ActionType.START_SWITCH:
                startSwiCallback = callback;
                break;
            case ActionType.INIT_SUCCESS_BEFOR_DIALOG:
                if (isOperateShow) {
                    return;
                }
                initcallback = callback;
                break;
            // The guide stores no callback; it only checks that a guide is not already showing.
            case ActionType.GUIDE_DIALOG:
                if (isGuideShow) {
                    return;
                }
                break;
            // Real-name requests are ignored while a real-name page or a bind-phone page is marked
            // as showing.
            case ActionType.REALNAME_AUTH:
                if (isRealnameAuthShow) {
                    return;
                }
                if (isbandPhoneDialogShow) {
                    return;
                }
                realnameauthCallback = callback;
                break;
            case ActionType.CUSTOM_DIALOG:
                if (iscustomDialogShow) {
                    return;
                }
                customDialogCallback = callback;
                break;
            case ActionType.BAND_PHONE:
                loginbandphoneCallback = callback;
                break;
            // Types without a case, such as USER_CENTER, open the page with no callback stored.
            default:
                break;
        }
        // Each call starts a fresh instance; ACTION_PARAMS may be null, and onCreate handles each
        // type's need for it.
        Intent intent = new Intent();
        intent.setClass(context, ActivityContainer.class);
        intent.putExtra("TYPE", type);
        intent.putExtra(ACTION_PARAMS, bundle);
        context.startActivity(intent);
    }


    /**
     * Stores the interval in a static field that outlives activity instances.
     */
    public static void setAutoLoginInterVal(int interVal) {
        ActivityContainer.autoLoginInterval = interVal;
    }


    @Override
    public void onFragmentChange(int fragmentId, Bundle bundle) {
        // A new transaction is opened on each call; branches that show nothing, such as
        // LOGIN_WXBACK or a skipped guide, leave it uncommitted.
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (fragmentId) {
            case FragmentID.AUTOLOGIN_FRAGMENT:
                ActivityLoginFragment.setCallback(loginCallback);
                Log.d(">>ActivityContainer ：", "change to AutoLoginFragment");
                autoLoginFragment = new AutoLoginFragment();
                // Each page replaces the single main frame and is pushed on the back stack, so the
                // default back handling pops it.
                fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"), autoLoginFragment).addToBackStack(null).commit();
                break;
            case FragmentID.SCREEN_SHOTS_FRAGMENT:
                Log.d(">>ActivityContainer ：", "change to ScreenShotsFragment");
                screenShotsFragment = new SignUpPromptFragment();
                // The extra is set on the class before commit, so the new fragment reads it when
                // it is created.
                SignUpPromptFragment.setExtra(bundle);
                fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"), screenShotsFragment).addToBackStack(null).commit();
                break;
            case FragmentID.QUIT_FRAGMENT:
                Log.d(">>ActivityContainer ：", "change to QuitFragment");
                QuitFragment.setCallback(quitCallback);
                quitFragment = new QuitFragment();
                // This entry is pushed under the back-stack name "quit"; the other pages use no
                // name.
                fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"), quitFragment).addToBackStack("quit").commit();
                break;
            case FragmentID.PAY_FRAGMENT:
                Log.d(TAG, "change to PAY_FRAGMENT");
                payFragment = new AggregatePayFragment();
                AggregatePayFragment.setCallback(payCallback);
                fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"), payFragment).addToBackStack(null).commit();
                break;
            case FragmentID.LOGIN_FRAGMENT:
                Log.d(TAG, "change to LoginFragment");
                acloginFragment = new ActivityLoginFragment();
                // The login fragment gets the size computed by setWindows before it lays itself
                // out.
                acloginFragment.setHAndW(height, width);
                ActivityLoginFragment.setCallback(loginCallback);
                fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"), acloginFragment).addToBackStack(null).commit();
                break;
            case FragmentID.LOGIN_WXBACK:
                // Any NullPointerException raised inside this block is swallowed by the catch
                // below: a missing bundle, a missing code, or no login fragment created earlier.
                try {
                    String code = bundle.getString("code");
                    if (code != null && !code.equals("")) {
                        android.util.Log.d(TAG, "获取到授权code");
                        acloginFragment.wxLogin(code);
                        // Only the intermediate instance that carried the code closes; the login
                        // page that received the code remains.
                        mActivity.finish();
                    }
                } catch (NullPointerException e) {
                    // 缺少参数或登录页未创建时忽略
                }
                break;
            case FragmentID.BIND_PHONE_FRAGMENT:
                // This fragment is not kept in a field, so back handling does not inspect it.
                fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"), new BindPhoneFragment()).addToBackStack(null).commit();
                break;
            case FragmentID.BULLETIN_FRAGMENT:
                bulletinFragment = new BulletinFragment();
                fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"), bulletinFragment).addToBackStack(null).commit();
                break;
            case FragmentID.LOGIN_OUT_FRAGMENT:
                LogoutFragment.setCallback(logoutCallback);
                logoutFragment = new LogoutFragment();
                fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"),
                        logoutFragment).addToBackStack(null).commit();
                break;
            case FragmentID.USER_CENTER:
                Log.d(TAG, "change to USER_CENTER");
                userinfoFragment = new ActivityUserinfoFragment();
                userinfoFragment.setHAndW(height, width);
                fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"),
                        userinfoFragment).addToBackStack(null).commit();
                break;
            case FragmentID.START_SWI_FRAGMENT:
                StartSwitchFragment.setCallback(startSwiCallback);
                startSwitchFragment = new StartSwitchFragment();
                fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"),
                        startSwitchFragment).addToBackStack(null).commit();
                break;
            case FragmentID.INIT_SUCCESS_BEFOR_DIALOG:
                Log.d(TAG, "INIT_SUCCESS_BEFOR_DIALOG");
                // The fragment is built before the visibility check so that its callback, size and
                // ratio are set either way.
                operateFragment = new ActivityOperateFragment();
                ActivityOperateFragment.setCallback(initcallback);
                operateFragment.setHAndW(height, width);
                // The window has already been sized in onCreate, so this ratio applies from the
                // next setWindows call, normally the one in onResume.
                opreat_one_rate = operateFragment.getOpreat_one_rate();
                boolean isUp = UnionSDK.getInstance().getOperateState();
                // The dialog is shown only if the SDK's operate state is on; otherwise the caller
                // is told code 0, the previous type and layout are restored, and this instance
                // closes.
                if (isUp) {
                    fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"),
                            operateFragment).addToBackStack(null).commit();
                } else {
                    operateFragment = null;
                    isOperateShow = false;
                    Log.i("isOperateShow = false");
                    if (initcallback != null) {
                        initcallback.onFinished(0, new JSONObject());
                    }
                    myType = lastType;
                    Log.d(TAG, "setWindows() FragmentID.INIT_SUCCESS_BEFOR_DIALOG");
                    setWindows();
                    mActivity.finish();
                }
                break;
            case FragmentID.GUIDE_DIALOG:
                Log.d(TAG, "GUIDE_DIALOG");
                guideFragment = new ActivityGuideFragment();
                // Ratio of the guide background image; a value of zero or less means there is no
                // usable image.
                Double wh = new SaveImgUtil().getGuideBgImageW2HRate(mActivity);
                // 只有开关开启、引导图宽高比有效且今日未显示过才显示
                if (!Constants.Guide_Params.is_show_dialog
                        || wh <= 0
                        || UnionSDK.getInstance().IsGuideToday(false)) {
                    // The flag is cleared when the guide is skipped so a later invokeAction can
                    // try again.
                    isGuideShow = false;
                    guideFragment = null;
                    mActivity.finish();
                } else {
                    guideFragment.setHAndW(height, width, wh);
                    fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"),
                            guideFragment).addToBackStack(null).commit();
                }

                break;
            case FragmentID.REALNAME_AUTH:
                Log.d(TAG, "REALNAME_AUTH");
                realnameFragment = new ActivityRealnameAuthFragment();
                realnameFragment.setHAndW(height, width);
                ActivityRealnameAuthFragment.setExtra(bundle);
                ActivityRealnameAuthFragment.setCallback(realnameauthCallback);
                fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"),
                        realnameFragment).addToBackStack(null).commit();
                break;
            case FragmentID.CUSTOM_DIALOG:
                Log.d(">>ActivityContainer ：", "change to ActivityCustomDialogFragment");
                customDialogFragment = new ActivityCustomDialogFragment();
                ActivityCustomDialogFragment.setCallback(customDialogCallback);
                ActivityCustomDialogFragment.setExtra(bundle);
                fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"),
                        customDialogFragment).addToBackStack(null).commit();
                // Marked only after the commit; onBackPressed clears it when the activity is
                // closed by back.
                iscustomDialogShow = true;
                break;
            case FragmentID.LOGIN_TV_FRAGMENT:
                Log.d(TAG, "change to tvLoginFragment");
                tvloginFragment = new ActivityTVLoginFragment();
                tvloginFragment.setHAndW(height, width);
                ActivityLoginFragment.setCallback(loginCallback);
                fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"), tvloginFragment).addToBackStack(null).commit();
                break;
            // Only reached from the channel-login reply, which first sets myType and re-sizes the
            // window.
            case FragmentID.LOGIN_BIND:
                // 绑定账号
                Log.d(TAG, "change to LOGIN_BIND");
                bindFragment = new ActivityBindFragment();
                bindFragment.setHAndW(height, width);
                fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"),
                        bindFragment).addToBackStack(null).commit();
                break;
            case FragmentID.BAND_PHONE:
                Log.d(">>ActivityContainer ：", "change to ActivityBindPhoneFragment");
                bindPhoneFragment = new ActivityBindPhoneFragment();
                bindPhoneFragment.setHAndW(height, width);
                ActivityBindPhoneFragment.setCallback(loginbandphoneCallback);
                // The bind-phone page gets its callback and the ACTION_PARAMS bundle through
                // static setters before it is created.
                ActivityBindPhoneFragment.setExtra(bundle);
                fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"),
                        bindPhoneFragment).addToBackStack(null).commit();
                break;
            case FragmentID.INIT_PROTOCOLS:
                Log.d(">>ActivityContainer ：", "change to ActivityInitProtocolsFragment");
                initProtocolsFragment = new ActivityInitProtocolsFragment();
                initProtocolsFragment.setHAndW(height, width);
                fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"),
                        initProtocolsFragment).addToBackStack(null).commit();
                break;
            case FragmentID.LOGIN_FINDPWD:
                Log.d(">>ActivityContainer ：", "change to ActivityFindpwdFragment");
                findpwdFragment = new ActivityFindpwdFragment();
                findpwdFragment.setHAndW(height, width);
                fragmentTransaction.replace(UIManager.getID(this, "yd_container_layout_main_frame"),
                        findpwdFragment).addToBackStack(null).commit();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // These are the current window size, not the screen size, because setWindows may have
        // shrunk the window.
        int screenWidth = getWindow().getDecorView().getWidth(); // 获取界面的宽度px
        int screenHeight = getWindow().getDecorView().getHeight();// 获取界面的高度px
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Touches at or beyond the window edges are consumed and do nothing, so taps outside the
        // dialog do not fall through to the default handling, which could close the activity.
        if (x > 0 && y > 0 && x < screenWidth && y < screenHeight) {// 点击位置在界面内
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }

    /**
     * 限制activity点击的返回事件
     */
    @Override
    public void onBackPressed() {
        // Cleared first, so any back press re-enables login requests even if the press is then
        // handled by a fragment.
        isLoginUIShowed = false;
        // The rules are checked in order and the first match wins; a bind in progress inside the
        // user centre returns to its home view instead of closing.
        if (userinfoFragment != null && userinfoFragment.hasDoBaind) { // 绑定时返回首页
            android.util.Log.i(TAG, "userinfoFragment do back");
            userinfoFragment.showHome();
            return;
        }
        if (bindFragment != null && (bindFragment.hasDoBaind_wx || bindFragment.hasDoBaind_phone)) {
            android.util.Log.i(TAG, "userinfoFragment do back");
            bindFragment.showHome();
            return;
        }
        // On a login sub-page, back returns to the login home view first; a second back then
        // reaches the cancel logic below.
        if (acloginFragment != null && acloginFragment.isVisible() && !acloginFragment.hasShowHome) {
            acloginFragment.showHome();
            return;
        }
        if (tvloginFragment != null && tvloginFragment.isVisible() && !tvloginFragment.hasShowHome) {
            tvloginFragment.showHome();
            return;
        }
        // The bind-phone page handles back itself through overBind, and the activity stays open.
        if (bindPhoneFragment != null && bindPhoneFragment.isVisible()) {
            bindPhoneFragment.overBind();
            return;
        }
        // The protocol, operate and guide pages ignore the back key completely.
        if (initProtocolsFragment != null && initProtocolsFragment.isVisible()) {
            return;
        }
        if (isOperateShow) {
            return;
        }
        if (isGuideShow) {
            return;
        }
        // While the real-name page is up and the user is not authenticated, or its message view is
        // visible, back only shows a hint toast.
        if (realnameFragment != null && realnameFragment.isVisible() && (!LocalRealnameAuth.getInstance().getAuth()
                || findViewById(UIManager.getID(this, "yd_realname_auth_authMsg")).getVisibility() == View.VISIBLE)) {
            Toast.makeText(mActivity, "请点击确认退出游戏", Toast.LENGTH_LONG).show();
            return;
        }
        // During auto-login, the first back marks the switch as clicked and reports code 2 to the
        // login callback; handling then continues below.
        if (autoLoginFragment != null && autoLoginFragment.isVisible() && !AutoLoginFragment.getIsClickSA()) {
            AutoLoginFragment.setIsClickSA(true);
            if (loginCallback != null) {
                loginCallback.onFinished(2, null);
            }
        }
        // When none of the listed pages is visible, auto-login closes the activity and any other
        // page is popped by the default handling.
        if ((acloginFragment == null || !acloginFragment.isVisible())
                && (quitFragment == null || !quitFragment.isVisible())
                && (bindPhoneFragment == null || !bindPhoneFragment.isVisible())
                && (logoutFragment == null || !logoutFragment.isVisible())
                && (userinfoFragment == null || !userinfoFragment.isVisible())
                && (tvloginFragment == null || !tvloginFragment.isVisible())
                && (bindFragment == null || !bindFragment.isVisible())
                && (customDialogFragment == null || !customDialogFragment.isVisible())) {
            if (autoLoginFragment != null && autoLoginFragment.isVisible()) {
                finish();
                return;
            }
            super.onBackPressed();
            return;
        }
        // Closing a visible login page by back reports code 2, meaning cancelled, and shows a
        // cancel toast before the activity finishes.
        if (loginCallback != null && acloginFragment != null && acloginFragment.isVisible()) {
            loginCallback.onFinished(2, null);
            Toast.makeText(this, "登录取消", Toast.LENGTH_SHORT).show();
        } else if (loginCallback != null && tvloginFragment != null && tvloginFragment.isVisible()) {
            loginCallback.onFinished(2, null);
            Toast.makeText(this, "登录取消", Toast.LENGTH_SHORT).show();
        }
        // Reaching here closes the whole activity, which also dismisses any custom dialog, so its
        // flag is reset.
        iscustomDialogShow = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        // Each armed flag makes onDestroy report code 1 with an empty object exactly once, then
        // disarms it.
        super.onDestroy();
        isLoginUIShowed = false;
        if (startSwiCallback != null && isStartSwitch) {
            isStartSwitch = false;
            startSwiCallback.onFinished(1, new JSONObject());
        }
        if (logoutCallback != null && isLogout) {
            isLogout = false;
            logoutCallback.onFinished(1, new JSONObject());
        }

    }

    @Override
    public void onBackPress() {
        isLoginUIShowed = false;
        onBackPressed();
    }

    public static ICallback getLoginCallback() {
        return loginCallback;
    }

    @Override
    public void onShowFloatWidget() {
        UnionSDK.getInstance().onShowFloatWidget(ActivityContainer.this);
    }

    public static boolean isLoginUIShowed() {
        return isLoginUIShowed;
    }

    public static void setLoginUIStatus(boolean isShow) {
        isLoginUIShowed = isShow;
    }

    @Override
    protected void onResume() {
        // The window is re-sized on every resume, which applies an operate ratio read during
        // onFragmentChange and any change in display size.
        super.onResume();
        Log.d(TAG, "setWindows() onResume()");
        setWindows();
    }

    /**
     * 按键关闭运营弹窗，或交给引导弹窗处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // ActivityContainerUtil decides which key codes close the operate dialog; the key is
        // consumed only if that dialog is marked as showing.
        if (ActivityContainerUtil.closeOperate(keyCode)) {
            android.util.Log.i(TAG, "closeOperate");
            if (isOperateShow) {
                operateFragment.cleanOne();
                return true;
            }
        }
        // Keys are offered to the guide fragment next; it consumes them by returning true, and all
        // other keys take the default path.
        if (isGuideShow) {
            if (guideFragment.onKeyDown(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void noCentainerLogin(Bundle bundle) {
        // openid is the channel user id; the bundle must not be null here.
        String openid = bundle.getString("openid");
        String content = "";
        try {
            // content is optional; when it is null no channelParam is sent.
            content = bundle.getString("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //      拼接json串
        JSONObject jsonObject = new JSONObject();
        try {
            Long current = System.currentTimeMillis();
            String appId = SdkInfo.getInstance().getAppKey();
            String channel = SDKManager.getInstance().getChannelId();
            String deviceId = DeviceInfo.getInstance(mActivity).getIMEI();
            String version = SDKManager.getInstance().getSdkVersion();


            // The platform code is 1 on TV and 2 on other devices.
            int platform = SDKManager.getInstance().isRunInTV() ? 1 : 2;
            jsonObject.put("appId", appId);
            jsonObject.put("channelId", channel);
            jsonObject.put("device", SDKManager.getInstance().getDevices());
            jsonObject.put("time", current);
            jsonObject.put("platform", platform);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("sdkVersion", version);
            jsonObject.put("channelUserId", openid);

            if (content != null) {
                // Content that is not valid JSON is logged and left out, and the request is still
                // sent.
                try {
                    jsonObject.put("channelParam", new JSONObject(content));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The MD5 sign covers openid, appId, channel and the same millisecond time placed in
            // the "time" field, followed by a fixed suffix, all joined as strings.
            String sign = Cryptography.md5(openid + appId + channel + current + "YOUR_SIGN_SALT");
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request is sent asynchronously as a JSON POST; both callbacks use mActivity to show
        // toasts and close the page.
        OkHttpUtils
                .postString()
                .url(COMMON_URL.API_LOGIN_CHANNEL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "网络错误", Toast.LENGTH_LONG).show();
                        loginCallback.onFinished(1, new JSONObject());
                        mActivity.finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject ret = new JSONObject(response);
                            int code = ret.getInt("ret");
                            // A "ret" value of 1 means success; the reply's "content" object is
                            // passed on to the login handling.
                            if (code == 1) {
                                final JSONObject content = ret.getJSONObject("content");
                                Log.d(TAG, content.toString());
                                // LoginMaintainActivity runs first; only after it completes is the
                                // login handled with the TV fragment's static handler and type
                                // "2".
                                LoginMaintainActivity.invokeAction(mActivity, true, ret, new ICallback() {
                                    @Override
                                    public void onFinished(int errorCode, JSONObject returnData) {
                                        try {
                                            ActivityTVLoginFragment.setCallback(loginCallback);
                                            ActivityTVLoginFragment.loginHandler(content.toString(), "2", mActivity);

                                            Boolean flag = true;
                                            // If the server asks for a bind dialog, this instance
                                            // stays open: the old type is saved, myType is
                                            // changed, the window is re-sized and the bind page is
                                            // shown. Otherwise the activity finishes.
                                            if (content.getBoolean("bindDialog")) {
                                                flag = false;
                                                lastType = myType;
                                                myType = 85;
                                                Log.d(TAG, "setWindows() noCentainerLogin()");
                                                setWindows();
                                                onFragmentChange(FragmentID.LOGIN_BIND, null);
                                            }

                                            if (flag) {
                                                mActivity.finish();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                // When ret is not 1, the server message is shown as a toast, the
                                // caller gets code 1 and the page closes.
                                String message = ret.getString("message");
                                Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                                loginCallback.onFinished(1, new JSONObject());
                                mActivity.finish();
                            }
                        } catch (Exception e) {
                            // A reply that cannot be parsed is only logged; no callback fires and
                            // the activity stays open.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
