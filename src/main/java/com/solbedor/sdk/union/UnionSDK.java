/*
 * Acts as the singleton facade the game calls. init stores the activity and loads server
 * parameters, then answers the game with 64 once the operation and guide dialogs have been opened.
 * Login, account switching and logout then share the stored login and logout callbacks. A
 * successful login sets the static isLogin flag, starts the heartbeat and, unless turned off,
 * anti-addiction polling, then shows the welcome bar and the float ball. Day markers, tokens and
 * the auto-login flag all live in one SharedPreferences file reached through initContext, so init
 * must run before any method that touches prefs.
 */
package com.solbedor.sdk.union;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solbedor.sdk.union.account.TokenManager;
import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.common.Log;
import com.solbedor.sdk.union.common.SdkInfo;
import com.solbedor.sdk.union.common.TimeUtil;
import com.solbedor.sdk.union.model.LogModel;
import com.solbedor.sdk.union.pay.PayManager;
import com.solbedor.sdk.union.ui.ActionType;
import com.solbedor.sdk.union.ui.ActivityContainer;
import com.solbedor.sdk.union.ui.WebActivityContainer;
import com.solbedor.sdk.union.ui.floatwidget.FloatWindowSmallView;
import com.solbedor.sdk.union.ui.floatwidget.LoginSuccessWindow;
import com.solbedor.sdk.union.util.AntiAddiction;
import com.solbedor.sdk.union.util.AppConstants;
import com.solbedor.sdk.union.util.PollingHeartbeat;
import com.talsaro.initsdk.sdk.ThirdPartySDKImpl;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.talsaro.sdkpubliclib.isdk.ICallback;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * SDK 对外入口：初始化、登录、支付、角色上报、注销、切换账号、退出，以及各页面共用的状态
 */
public class UnionSDK {

    private static final String TAG = "UnionSDK";
    /** 未配置时的前缀：不会匹配任何 http(s) 或桥接地址 */
    private static final String UNSET_SCHEME = "unset-scheme:";
    /**
     * These keys hold the date string of the last day the operation dialog was shown and the last
     * day the guide dialog was handled; comparing them with TimeUtil.nowDay limits each dialog to
     * once a day.
     */
    private static final String YD_OPERATE_DAY = "yd_operate_day";
    private static final String YD_GUIDE_DAY = "yd_guide_day";
    /**
     * Created eagerly at class load, so getInstance never returns null and every caller shares the
     * callback fields below.
     */
    private static final UnionSDK instance = new UnionSDK();

    /**
     * Static and shared by every caller: set true on a successful login, and back to false when
     * logout reports 1 or the account is switched.
     */
    public static boolean isLogin = false;
    /** 游戏自己处理防沉迷时为 true，SDK 不再轮询 */
    public boolean isSuppAntiAddiction = false;

    /**
     * Set only by init. prefs(), role reports and anti-addiction polling all read it, so any
     * method that uses them needs init to have run first.
     */
    private Activity initContext;
    private ICallback initCallback;
    private ICallback initProtocolsCallback;
    /**
     * Replaced on every login or NO_CONTAINER_LOGIN call; switchingAccount reuses the most recent
     * one to reopen the login page.
     */
    private ICallback loginAccountCallback;
    /**
     * Set by the game. logoutAccount forwards every result code to it, and switchingAccount calls
     * it with 0 and an empty object.
     */
    private ICallback logoutAccountCallback;
    private ICallback realNameCallback;

    private UnionSDK() {
    }

    public static UnionSDK getInstance() {
        return instance;
    }

    public static String wpK() {
        return scheme("wpK");
    }

    public static String qaqaq() {
        return scheme("qaqaq");
    }

    public static String aliPStr() {
        return scheme("aliPStr");
    }

    /** 应用拉起前缀取自初始化参数 channelConf */
    private static String scheme(String key) {
        // optString gives an empty string for a missing key. With no channelConf, or no entry for
        // the key, the result is the placeholder: scheme("wpK") then returns "unset-scheme:wpK".
        String value = SDKManager.channelConf == null ? "" : SDKManager.channelConf.optString(key);
        return value.isEmpty() ? UNSET_SCHEME + key : value;
    }

    /**
     * 初始化：拉取服务端参数，运营弹窗轮过之后打开导流弹窗，并回调 64 与 channelConf
     */
    public void init(Activity activity, ICallback callback) {
        initContext = activity;
        COMMON_URL.init(activity);
        final ICallback gameCallback = callback;
        // Built before the SDKManager calls below, because initAppParam reports through it. The
        // data later sent to the game with 64 is the server result captured here, not the dialog's
        // own data.
        initCallback = new ICallback() {
            @Override
            public void onFinished(int code, final JSONObject data) {
                ActivityContainer.invokeAction(initContext, ActionType.INIT_SUCCESS_BEFOR_DIALOG, null, new ICallback() {
                    @Override
                    public void onFinished(int operateCode, JSONObject operateData) {
                        // Marked before the guide dialog opens, so getOperateState returns false
                        // for the rest of the day.
                        prefs().edit().putString(YD_OPERATE_DAY, TimeUtil.nowDay()).apply();
                        ActivityContainer.invokeAction(initContext, ActionType.GUIDE_DIALOG, null, null);
                        gameCallback.onFinished(64, data);
                    }
                });
            }
        };
        // The game's own callback is also handed to SDKManager.init, separately from the wrapped
        // callback given to initAppParam.
        SDKManager.getInstance().init(activity, callback);
        SDKManager.getInstance().initAppParam(activity, initCallback);
    }

    /**
     * 登录：开启自动登录且有保存的令牌时自动登录（81），否则打开登录页（33）
     */
    public void login(final Activity activity, final ICallback callback) {
        loginAccountCallback = loginCallback(activity, callback);
        // getAutoLogin is false before init, so in that case the login page always opens; an empty
        // saved token also leads to the login page.
        if (getAutoLogin() && !TokenManager.getInstance().getLastToken(activity).isEmpty()) {
            invokeAction(activity, ActionType.YD_AUTO_LOGIN, null, loginAccountCallback);
        } else {
            invokeAction(activity, ActionType.LOGIN, null, loginAccountCallback);
        }
    }

    /**
     * 登录结果：成功时置为已登录，开始心跳与防沉迷轮询，显示欢迎条与悬浮球，再交给游戏
     */
    private ICallback loginCallback(final Activity activity, final ICallback callback) {
        return new ICallback() {
            @Override
            public void onFinished(int code, JSONObject data) {
                // Only code 0 counts as success, but every code, success or not, still reaches the
                // game at the end.
                if (code == 0) {
                    isLogin = true;
                    PollingHeartbeat.getInstance().pollingStart();
                    // Polling runs unless the game handles anti-addiction itself or the stored
                    // YD_OPEN_POLLANTI flag is false. The flag counts as true when it was never
                    // stored.
                    if (!isSuppAntiAddiction && prefs().getBoolean(AppConstants.YD_OPEN_POLLANTI, true)) {
                        AntiAddiction.getInstance().polling(getLoginToken(), initContext);
                    }
                    showWelcome(activity);
                    onShowFloatWidget(activity);
                }
                callback.onFinished(code, data);
            }
        };
    }

    /** 顶部的“欢迎回来”条，3 秒后收起 */
    private static void showWelcome(Activity activity) {
        // android.R.id.content is the activity's content FrameLayout, hence the FrameLayout
        // params; the bar spans the full width.
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final LoginSuccessWindow welcome = new LoginSuccessWindow(activity);
        content.addView(welcome, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Posted on the bar itself, so the removal runs on the UI thread 3000 ms later.
        welcome.postDelayed(() -> content.removeView(welcome), 3000);
    }

    public void pay(Activity activity, HashMap<String, Object> params, ICallback callback) {
        // Always passes the WEB pack mode, whatever getPackMode reports.
        PayManager.getInstance().invokePay(activity, params, callback, SdkInfo.WEB);
    }

    public void updateRoleInfo(int action, HashMap<String, String> roleInfo) {
        // Uses the activity stored by init, not the caller's activity.
        LogModel.logReport(action, roleInfo, initContext);
    }

    /**
     * 注销确认框（84），切换账号后回调 1
     */
    public void logoutAccount(Activity activity) {
        ActivityContainer.invokeAction(activity, ActionType.LOGOUT, null, new ICallback() {
            @Override
            public void onFinished(int code, JSONObject data) {
                // Only code 1, a confirmed switch, ends the session. Other codes are still
                // forwarded, and MainActivity logs in again only on 1.
                if (code == 1) {
                    isLogin = false;
                    PollingHeartbeat.getInstance().onDestory();
                }
                if (logoutAccountCallback != null) {
                    logoutAccountCallback.onFinished(code, data);
                }
            }
        });
    }

    /**
     * 切换账号：通知注销，清除当前用户，关闭悬浮球，重新打开登录页
     */
    public void switchingAccount(Activity activity) {
        // The game hears of the logout, with code 0 and an empty object, before the session state
        // is cleared.
        if (logoutAccountCallback != null) {
            logoutAccountCallback.onFinished(0, new JSONObject());
        }
        isLogin = false;
        PollingHeartbeat.getInstance().onDestory();
        ActivityContainer.setLoginUIStatus(false);
        UserManager.getInstance().clearUserInfo();
        onCloseFloatWidget();
        // Opens the login page directly, never auto-login, with the callback from the last login
        // call, so a successful login runs the same steps again.
        invokeAction(activity, ActionType.LOGIN, null, loginAccountCallback);
    }

    /**
     * 退出游戏：渠道有退出框时用渠道的，否则 SDK 的退出框（35），确认退出回调 27
     */
    public void quit(Activity activity, ICallback callback) {
        // When exit returns true, the channel's own dialog has taken over and the SDK dialog is
        // skipped. If the channel has no quit dialog, or exit returns false, the SDK's QUIT page
        // opens with the game's callback.
        if (ThirdPartySDKImpl.isThirdQuit() && ThirdPartySDKImpl.getInstance().exit(activity, callback)) {
            return;
        }
        ActivityContainer.invokeAction(activity, ActionType.QUIT, null, callback);
    }

    /**
     * 打开页面：与登录、支付、用户中心有关的页面按打包模式选网页或原生容器
     */
    public void invokeAction(Activity activity, int type, Bundle bundle, ICallback callback) {
        if (type == ActionType.NO_CONTAINER_LOGIN) {
            // 渠道登录由游戏直接发起，与 login 一样处理登录结果
            callback = loginAccountCallback = loginCallback(activity, callback);
        }
        // Only these four types follow the pack mode; every other type uses the native container.
        // For example, PAY in WEB mode goes to WebActivityContainer, while QUIT always goes to
        // ActivityContainer.
        boolean web;
        switch (type) {
            case ActionType.LOGIN:
            case ActionType.PAY:
            case ActionType.USER_CENTER:
            case ActionType.NO_CONTAINER_LOGIN:
                web = SdkInfo.getInstance().getPackMode() == SdkInfo.WEB;
                break;
            default:
                web = false;
                break;
        }
        if (web) {
            WebActivityContainer.invokeAction(activity, type, bundle, callback);
        } else {
            ActivityContainer.invokeAction(activity, type, bundle, callback);
        }
    }

    public void onShowFloatWidget(Activity activity) {
        // Caught and logged because loginCallback shows the float ball before calling the game. A
        // failure here would otherwise keep the login result from reaching the game.
        try {
            FloatWindowSmallView.showFloatWindow(activity);
        } catch (Exception e) {
            Log.e("show float widget failed: " + e.getMessage());
        }
    }

    public void onCloseFloatWidget() {
        FloatWindowSmallView.onDestroy();
    }

    /**
     * These forward the activity lifecycle to the float ball and the channel SDK; the game calls
     * them from its own onResume and onPause.
     */
    public void onResume(Activity activity) {
        FloatWindowSmallView.onResume();
        ThirdPartySDKImpl.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        FloatWindowSmallView.onPause();
        ThirdPartySDKImpl.getInstance().onPause(activity);
    }

    public void onDestroy(Activity activity) {
        // Tears down the float ball and the heartbeat before passing onDestroy to the channel SDK.
        onCloseFloatWidget();
        PollingHeartbeat.getInstance().onDestory();
        ThirdPartySDKImpl.getInstance().onDestroy(activity);
    }

    public Activity getInitContext() {
        return initContext;
    }

    public ICallback getInitCallback() {
        return initCallback;
    }

    public ICallback getInitProtocolsCallback() {
        return initProtocolsCallback;
    }

    public void setInitProtocolsCallback(ICallback callback) {
        initProtocolsCallback = callback;
    }

    public ICallback getLoginAccountCallback() {
        return loginAccountCallback;
    }

    public ICallback getLogoutAccountCallback() {
        return logoutAccountCallback;
    }

    public void setLogoutAccountCallback(ICallback callback) {
        logoutAccountCallback = callback;
    }

    public ICallback getRealNameCallback() {
        return realNameCallback;
    }

    public void setRealNameCallback(ICallback callback) {
        realNameCallback = callback;
    }

    /**
     * 渠道号：manifest 的 YD_CHANNEL，没有时用默认渠道（TV 与其他设备不同）
     */
    public String getChannelId(Context context) {
        String channel = SdkInfo.getInstance().getChannelFromXML();
        // Rejects null, empty and the literal values "debug" and "null"; for example, a manifest
        // value of "debug" falls through to a default channel.
        if (channel != null && !channel.isEmpty() && !"debug".equals(channel) && !"null".equals(channel)) {
            return channel;
        }
        // With a null context the TV check is skipped and defaultChannel is returned.
        return context != null && SDKManager.getInstance().isRunInTV(context) ? SDKManager.defaultTVChannel : SDKManager.defaultChannel;
    }

    /**
     * 运营弹窗：应用带有运营图片（assets/splash/operationcreen_0.png）且今天还没有显示过
     */
    public boolean getOperateState() {
        // Returns false before init, and once the operation dialog has been marked for today.
        if (initContext == null || TimeUtil.nowDay().equals(prefs().getString(YD_OPERATE_DAY, ""))) {
            return false;
        }
        // Only whether the asset opens matters: success means it exists, and try-with-resources
        // closes the stream right away.
        try (InputStream in = initContext.getAssets().open("splash/operationcreen_0.png")) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 导流弹窗今天是否已处理过；mark 为 true 时记下今天（今日不再显示）
     */
    public boolean IsGuideToday(boolean mark) {
        if (initContext == null) {
            return false;
        }
        if (mark) {
            // apply updates the in-memory preferences at once, so the read below sees today's
            // value; after init, IsGuideToday(true) therefore returns true.
            prefs().edit().putString(YD_GUIDE_DAY, TimeUtil.nowDay()).apply();
        }
        return TimeUtil.nowDay().equals(prefs().getString(YD_GUIDE_DAY, ""));
    }

    public String getLoginToken() {
        // Returns an empty string before init.
        return initContext == null ? "" : TokenManager.getInstance().getLoginToken(initContext);
    }

    /**
     * 保存令牌：last_token、last_token_type，以及按登录类型（0 游客、1 微信、2 手机、3 账号）分开保存
     */
    public void setLoginToken(String token, String type) {
        SharedPreferences.Editor editor = prefs().edit()
                .putString(AppConstants.YD_LAST_TOKEN, token)
                .putString(AppConstants.YD_TOKEN_TYPE, type);
        // A null type falls to the default branch, so only the last-token keys are written; type
        // "2", for example, also writes YD_TOKEN_PH.
        switch (type == null ? "" : type) {
            case "0":
                editor.putString(AppConstants.YD_TOKEN_YK, token);
                break;
            case "1":
                editor.putString(AppConstants.YD_TOKEN_WX, token);
                break;
            case "2":
                editor.putString(AppConstants.YD_TOKEN_PH, token);
                break;
            case "3":
                editor.putString(AppConstants.YD_TOKEN_AC, token);
                break;
            default:
                break;
        }
        // A single apply writes all the keys together.
        editor.apply();
    }

    public String getLoginMap(String key) {
        // Returns an empty string before init or when the key was never stored.
        return initContext == null ? "" : prefs().getString(key, "");
    }

    public String getLoginType() {
        return getLoginMap(AppConstants.YD_TOKEN_TYPE);
    }

    public void setAutoLogin(boolean autoLogin) {
        // Unlike getAutoLogin, this has no initContext check, so it needs init to have run.
        prefs().edit().putBoolean(AppConstants.YD_AUTO_LOGIN, autoLogin).apply();
    }

    public boolean getAutoLogin() {
        return initContext != null && prefs().getBoolean(AppConstants.YD_AUTO_LOGIN, false);
    }

    private SharedPreferences prefs() {
        // MODE_PRIVATE limits the file to this app; every preference used in the class goes
        // through here.
        return initContext.getSharedPreferences(AppConstants.YD_SDK_SP_NAME, Context.MODE_PRIVATE);
    }
}
