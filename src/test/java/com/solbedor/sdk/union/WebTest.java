/*
 * Drives the SDK's web screens, namely login, user center, service pages, the anti-addiction
 * notice and the web view activity, by starting them through UnionSDK, WebActivityContainer or the
 * manager, then checking what each web view loaded and what native code queued for it. Page
 * actions are replayed through SdkTest.pageCalls, which feeds the client the bridge's queue URLs,
 * and the server is called directly where the page would call it. Some tests switch pack mode to
 * web first; the @After restores it, and every test begins from initGame on a fresh activity.
 */
package com.solbedor.sdk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solbedor.sdk.union.common.SdkInfo;
import com.solbedor.sdk.union.jsbrdige.BridgeUtil;
import com.solbedor.sdk.union.ui.ActionType;
import com.solbedor.sdk.union.ui.ActivityContainer;
import com.solbedor.sdk.union.ui.WebActivityContainer;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.solbedor.sdk.union.ui.webview.WebViewActivity;
import com.solbedor.sdk.union.ui.webview.WebViewActivityManager;
import com.solbedor.sdk.union.ui.webview.WebViewBase;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.talsaro.sdkpubliclib.api.Constants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/**
 * The web pages and their bridge. No script runs here, so each test plays the page's side: it
 * hands the page's client the yy:// URLs the bridge script would load.
 */
public class WebTest extends SdkTest {

    private Activity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        initGame(game);
    }

    @After
    public void nativeScreens() {
        // SdkInfo is reached through getInstance, so a pack mode set by one test would otherwise
        // carry into later tests; 80 is the value restored after each.
        SdkInfo.getInstance().setPackMode(80);
    }

    @Test
    public void webLoginPageLogsInAndReportsTheRealName() throws Exception {
        // Web pack mode makes login open a WebActivityContainer loading the login URL instead of a
        // native screen.
        SdkInfo.getInstance().setPackMode(SdkInfo.WEB);
        Results login = new Results();
        Results realName = new Results();
        UnionSDK.getInstance().setRealNameCallback(realName);
        UnionSDK.getInstance().login(game, login);
        WebActivityContainer container = startNext(WebActivityContainer.class);
        WebViewBase view = page(container, "yd_login_webview");
        assertEquals(COMMON_URL.URL_LOGIN, shadowOf(view).getLastLoadedUrl());
        // registJSInitial is queued before the page loads and carries the app id, channel id and a
        // device object.
        JSONObject initial = new JSONObject(dataSentToPage(view, "registJSInitial"));
        assertEquals("10001", initial.getString("appId"));
        assertEquals("xizi", initial.getString("channelId"));
        assertTrue(initial.getJSONObject("device").has("system_proprety"));

        // The page's script arrives and the queued calls go to it. The script is one javascript:
        // URL whose line breaks a WebView drops, so a line comment would swallow it whole.
        BridgeUtil.webViewLoadLocalJs(view, "yd_WebViewJavascriptBridge.js");
        // Line breaks are removed as the WebView would remove them, then block comments and
        // single-quoted literals are stripped so that a // inside a string or block comment is not
        // counted.
        String script = shadowOf(view).getLastLoadedUrl().replace("\n", "").replaceAll("/\\*.*?\\*/|'[^']*'", "");
        assertTrue(script.contains("WebViewJavascriptBridge") && !script.contains("//"));
        // Finishing the load flushes the startup queue: queued messages go out through
        // _handleMessageFromNative and the startup list becomes null.
        shadowOf(view).getWebViewClient().onPageFinished(view, COMMON_URL.URL_LOGIN);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        assertEquals(null, view.getStartupMessage());

        // The page registers an account with the server, then hands native code the login.
        JSONObject content = post("/api/register/account", new JSONObject().put("account", "webpilot").put("password", "webpass1"))
                .getJSONObject("content");
        JSONObject user = content.getJSONObject("user");
        // The test registers directly with the server as the page would, then hands native code
        // the user record and, with token, authorize code and login type added, the login itself.
        pageCalls(view, "registScreenShotingFunction", user.toString());
        JSONObject verified = new JSONObject(user.toString()).put("auth", content.getString("auth"))
                .put("authorizeCode", content.getString("authorizeCode")).put("loginType", "0");
        pageCalls(view, "registLoginVerifySuccessFunction", verified.toString());
        // The bridge answers the handler's callback with responseData true in the URL it loads
        // back into the page.
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("\"responseData\":\"true\""));
        waitUntil("login callback", () -> !login.codes.isEmpty());
        assertEquals("[0]", login.codes.toString());
        assertEquals(content.getString("authorizeCode"), login.last().getString("authorizeCode"));
        // A successful login reports code 0 with the authorize code, stores the token as
        // last_token, sets UnionSDK.isLogin and finishes the login container.
        assertEquals(content.getString("auth"), prefs().getString("last_token", ""));
        assertTrue(UnionSDK.isLogin);
        assertTrue(container.isFinishing());

        // The page's ID-card result reaches the real-name callback as code 40, with is_adult
        // passed through unchanged.
        pageCalls(view, "registFinishedBindIDCardFunction",
                new JSONObject().put("is_adult", "1").put("realName", "王大锤").put("idCard", "110101199003071233").toString());
        assertEquals("[40]", realName.codes.toString());
        assertEquals("1", realName.last().getString("is_adult"));
        destroy(container);

        // Back on a login page cancels; a native login request is heard afterwards.
        Results again = new Results();
        // A second login request opens a new page; back on it gives the callback code 2.
        UnionSDK.getInstance().invokeAction(game, ActionType.LOGIN, null, again);
        WebActivityContainer second = startNext(WebActivityContainer.class);
        second.onBackPressed();
        assertEquals("[2]", again.codes.toString());
        destroy(second);
        // Called after that page was destroyed, a native login request still starts an activity,
        // so the closed page left nothing that blocks it.
        ActivityContainer.invokeAction(game, ActionType.LOGIN, null, again);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aLoginCallbackGivenAfterTheLoginPageOpenedGetsTheLogin() throws Exception {
        SdkInfo.getInstance().setPackMode(SdkInfo.WEB);
        // Login opens with no callback; the callback given with the later user-center request is
        // the one that receives the login result.
        WebActivityContainer.invokeAction(game, ActionType.LOGIN, (android.os.Bundle) null, null);
        WebActivityContainer container = startNext(WebActivityContainer.class);
        Results login = new Results();
        WebActivityContainer.invokeAction(game, ActionType.USER_CENTER, (android.os.Bundle) null, login);
        JSONObject content = post("/api/register/account", new JSONObject().put("account", "latepilot").put("password", "latepass1"))
                .getJSONObject("content");
        // The user object from content is extended in place with the token, authorize code and
        // login type, matching what the login page hands native code.
        pageCalls(page(container, "yd_login_webview"), "registLoginVerifySuccessFunction", content.getJSONObject("user")
                .put("auth", content.getString("auth")).put("authorizeCode", content.getString("authorizeCode")).put("loginType", "0").toString());
        waitUntil("login callback", () -> !login.codes.isEmpty());
        assertEquals("[0]", login.codes.toString());
        assertTrue(container.isFinishing());
    }

    @Test
    public void webUserCenterGetsTheUsersAndItsHandlersActThroughUnionSdk() throws Exception {
        Results login = autoLogin(game, "centeruser");
        Results logout = new Results();
        UnionSDK.getInstance().setLogoutAccountCallback(logout);

        WebActivityContainer.invokeAction(game, ActionType.USER_CENTER, (android.os.Bundle) null, null);
        WebActivityContainer center = startNext(WebActivityContainer.class);
        WebViewBase view = page(center, "yd_person_webview");
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(COMMON_URL.URL_USER_CNTER));
        // The user-center page gets four messages queued before load, in this order; the current
        // user and the stored user list both carry the logged-in player's id.
        assertEquals("[initMbInfo, getAllUserInfo, getCurUserInfo, initAntiIndulgence]", sentToPage(view).toString());
        String uid = server.byAccount("centeruser").userId;
        assertEquals(uid, new JSONObject(dataSentToPage(view, "getCurUserInfo")).getString("uid"));
        assertEquals(uid, new JSONArray(dataSentToPage(view, "getAllUserInfo")).getJSONObject(0).getString("id"));

        pageCalls(view, "deleteUserInfo", uid);
        // After deleteUserInfo the local user table still holds one row for that id.
        assertEquals(1, new com.solbedor.sdk.union.database.PersonService(game).checkUserInfo("user", "id", uid).size());

        // With no logout callback registered the page's logout is let be.
        UnionSDK.getInstance().setLogoutAccountCallback(null);
        // With the callback cleared, the page's logout reaches no callback the test sees; once set
        // again, the same call reports code 0.
        pageCalls(view, "logoutAccount", "0");
        UnionSDK.getInstance().setLogoutAccountCallback(logout);
        pageCalls(view, "logoutAccount", "0");
        assertEquals("[0]", logout.codes.toString());

        // Switching to the account the page picked: its token is stored, the login screen opens.
        pageCalls(view, "switchAccount", "tk_picked");
        // Switching accounts first reports another logout 0, then stores the picked token and
        // turns auto login on.
        assertEquals("[0, 0]", logout.codes.toString());
        assertEquals("tk_picked", prefs().getString("last_token", ""));
        assertTrue(UnionSDK.getInstance().getAutoLogin());
        ActivityContainer relogin = startNext(ActivityContainer.class);
        // The relogin screen shows the login fragment; backing out of it reports code 2 on the
        // callback autoLogin registered, and the user center finishes too.
        assertTrue(relogin.getFragmentManager().findFragmentById(UIManager.getID(relogin, "yd_container_layout_main_frame"))
                instanceof com.solbedor.sdk.union.ui.ActivityLoginFragment);
        relogin.onBackPressed();
        assertEquals("[0, 2]", login.codes.toString());
        assertTrue(center.isFinishing());
        destroy(relogin);

        pageCalls(view, "closeUsercenter", "");
        assertTrue(center.isFinishing());
        // Logging off removes the player's row from the local user table and turns auto login off.
        pageCalls(view, "logoffAccount", uid);
        assertEquals(0, new com.solbedor.sdk.union.database.PersonService(game).checkUserInfo("user", "id", uid).size());
        assertFalse(UnionSDK.getInstance().getAutoLogin());
    }

    @Test
    public void servicePagesOpenTheirLinksAndBackClosesEachEvenAfterAnAntiAddictionPage() throws Exception {
        String[] urls = {server.url() + "/h5/gift.html", server.url() + "/h5/service.html", server.url() + "/h5/newgames.html",
                server.url() + "/h5/vip.html"};
        // Action types are paired by index with the four service URLs, and each page loads its URL
        // exactly as given.
        int[] types = {69, 70, 71, 72};
        for (int i = 0; i < types.length; i++) {
            WebActivityContainer.invokeAction(game, types[i], urls[i]);
            WebActivityContainer page = startNext(WebActivityContainer.class);
            WebViewBase view = page(page, "yd_login_webview");
            assertEquals(urls[i], shadowOf(view).getLastLoadedUrl());
            // A link with a bare percent sign is loaded as it is.
            assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, urls[i] + "?off=50%"));
            // Back finishes each service page; destroy then plays the system's part before the
            // next page opens.
            page.onBackPressed();
            assertTrue(page.isFinishing());
            destroy(page);
        }

        // Pay-limited anti-addiction notice: back is refused there.
        com.solbedor.sdk.union.util.AntiAddiction.getInstance().showAnti(game, 6, 1);
        // showAnti with 6 opens the payment notice with quit_type 6, the same page the channel pay
        // test sees.
        WebActivityContainer anti = startNext(WebActivityContainer.class);
        assertTrue(shadowOf(page(anti, "yd_login_webview")).getLastLoadedUrl().startsWith(COMMON_URL.ANTIAD_PAYMENT + "?quit_type=6"));
        anti.onBackPressed();
        assertFalse(anti.isFinishing());
        // The test finishes the notice itself because back left it open, so that destroy can tear
        // it down.
        anti.finish();
        destroy(anti);

        // The login screen's agreement link is a plain page; it closes on back.
        WebActivityContainer.invokeAction(game, 0, Constants.SDK_String.ys_url2 = server.url() + "/page/agreement.html");
        WebActivityContainer agreement = startNext(WebActivityContainer.class);
        assertEquals(server.url() + "/page/agreement.html", shadowOf(page(agreement, "yd_login_webview")).getLastLoadedUrl());
        agreement.onBackPressed();
        assertTrue(agreement.isFinishing());
        destroy(agreement);

        // A new-games page opens a game's download link.
        WebActivityContainer.invokeAction(game, ActionType.NEWGAME_CENTER, urls[2]);
        WebActivityContainer games = startNext(WebActivityContainer.class);
        // gameOpenDownloads hands the game URL to the system as an ACTION_VIEW intent rather than
        // loading it in the page.
        pageCalls(page(games, "yd_login_webview"), "gameOpenDownloads", new JSONObject().put("gameUrl", "https://example.org/game.apk").toString());
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://example.org/game.apk", download.getDataString());

        int slideIn = game.getResources().getIdentifier("yd_slide_in_left", "anim", game.getPackageName());
        // A zero id would mean the resource lookup failed, and the next comparison could then pass
        // against an activity with no transition set.
        assertTrue(slideIn != 0);
        assertEquals(slideIn, shadowOf(games).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void webViewActivityOpensWithItsClientsAndThePagesAndroidInterface() {
        WebViewActivityManager.getInstance().startWebViewActivity(game, server.url() + "/h5/bind.html", new Results());
        // The manager starts a WebViewActivity, whose web view is the first child of its content
        // view.
        WebViewActivity activity = startNext(WebViewActivity.class);
        WebViewBase view = (WebViewBase) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(server.url() + "/h5/bind.html", shadowOf(view).getLastLoadedUrl());
        assertNotNull(shadowOf(view).getWebViewClient());
        // The page's android interface is the same object getJavaInterface returns, and calling
        // back2Game on it finishes this activity.
        assertSame(WebViewBase.getJavaInterface(), shadowOf(view).getJavascriptInterface("android"));
        WebViewBase.getJavaInterface().back2Game();
        assertTrue(activity.isFinishing());
    }
}
