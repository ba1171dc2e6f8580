/*
 * Robolectric tests of the login flows: phone and SMS code, auto login with a stored token,
 * switching away from auto login, an unknown token, account login on the TV layout, registration,
 * binding a phone, wechat QR and authorization-code login, a channel login and a maintenance
 * notice. Each test runs on a fresh Activity after initGame, and openLoginScreen passes the login
 * Results field to UnionSDK.login so the flows report into it. The tests check the codes there,
 * the requests the server received and the server's user records. A finished login leaves its
 * token in preferences, with type "1" after wechat, "2" after phone and "3" after account login.
 */
package com.solbedor.sdk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.ui.ActionType;
import com.solbedor.sdk.union.ui.ActivityContainer;
import com.solbedor.sdk.union.ui.ActivityLoginFragment;
import com.solbedor.sdk.union.ui.ActivityTVLoginFragment;
import com.solbedor.sdk.union.ui.AutoLoginFragment;
import com.solbedor.sdk.union.ui.LoginMaintainActivity;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.solbedor.sdk.union.util.AntiAddiction;
import com.talsaro.sdkpubliclib.api.COMMON_URL;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.SdkServer;

public class LoginTest extends SdkTest {

    private Activity game;
    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final Results login = new Results();

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        initGame(game);
    }

    private ActivityContainer openLoginScreen() {
        UnionSDK.getInstance().login(game, login);
        // The login screen is the next ActivityContainer the SDK starts.
        return startNext(ActivityContainer.class);
    }

    /** The debounce of the screen's buttons lets a second click through only after 2 s. */
    private static void pause() throws InterruptedException {
        // 2100 ms leaves a 100 ms margin over the 2 s. The thread really sleeps here rather than
        // idleFor advancing the looper clock.
        Thread.sleep(2100);
    }

    private SdkServer.User user(String account) {
        // Looks the account up in the server's records; a channel login's account is found under a
        // prefixed name, as the channel test shows.
        return server.byAccount(account);
    }

    @Test
    public void phoneAndSmsCodeLogin() throws Exception {
        ActivityContainer screen = openLoginScreen();
        view(screen, "yd_login_phone").performClick();
        assertEquals(View.VISIBLE, view(screen, "yd_login_phonelayout").getVisibility());
        ((CheckBox) view(screen, "yd_login_p_checkbox")).setChecked(true);

        // The agreement box was ticked first. The number below has 11 digits, but it is refused
        // with a toast before any request is sent, while 13800000000 is accepted.
        type(screen, "yd_login_phone_edit", "23800000000");
        view(screen, "yd_login_phone_submit").performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(screen, "yd_login_phone_edit", "13800000000");
        view(screen, "yd_login_phone_codeview").performClick();
        // The server keeps sent codes by purpose and number, here "login:13800000000", and the
        // same key later gives the code to type.
        waitUntil("SMS code sent", () -> server.smsCodes.containsKey("login:13800000000"));
        TextView countdown = (TextView) view(screen, "yd_login_phone_codeview");
        // Once the code is sent, the code button turns into a countdown whose text ends in 秒.
        waitUntil("countdown", () -> countdown.getText().toString().endsWith("秒"));

        // The last submit click was for the refused number, so 2 s must pass before the next click
        // counts.
        pause();
        view(screen, "yd_login_phone_submit").performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        // With no code typed the click only shows a toast, and the phone login endpoint is never
        // requested.
        assertFalse(requested("/api/login/phone"));

        // A typo is refused, and the code that was sent still logs in.
        String code = server.smsCodes.get("login:13800000000");
        // Appending a digit makes a wrong code; the server's refusal shows in yd_login_phone_msg1,
        // and the sent code still works afterwards.
        type(screen, "yd_login_code_edit", code + "1");
        pause();
        view(screen, "yd_login_phone_submit").performClick();
        TextView message = (TextView) view(screen, "yd_login_phone_msg1");
        waitUntil("refused", () -> "验证码错误".contentEquals(message.getText()));

        type(screen, "yd_login_code_edit", code);
        pause();
        view(screen, "yd_login_phone_submit").performClick();
        waitUntil("login callback", () -> !login.codes.isEmpty());

        assertEquals("[0]", login.codes.toString());
        SdkServer.User user = user("13800000000");
        assertEquals(user.userId, login.last().optString("userId"));
        // A new phone account has no ID card bound, which is reported as "0", and the login also
        // queried anti-addiction.
        assertEquals("0", login.last().optString("is_bind_ID_card"));
        assertTrue(requested("/api/anti/query"));
        // The token the server issued is stored as last_token with type "2" and again as token_ph,
        // and UserManager holds the same uid.
        assertEquals(server.token(user), prefs().getString("last_token", ""));
        assertEquals("2", prefs().getString("last_token_type", ""));
        assertEquals(server.token(user), prefs().getString("token_ph", ""));
        assertEquals(user.userId, UserManager.getInstance().getUserInfo().getUid());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void afterALoginTheGameIsLoggedInWithHeartbeatAndWelcome() throws Exception {
        // With auto login on and a stored token, login goes straight to the auto-login screen.
        Results login = autoLogin(game, "pilot01");
        // autoLogin returns the Results it logged in with, which carry the user's id.
        assertEquals(user("pilot01").userId, login.last().optString("userId"));

        assertTrue(UnionSDK.isLogin);
        ViewGroup content = game.findViewById(android.R.id.content);
        // The welcome banner is the view added last to the game's content, and the first child of
        // its first child is the text; this lookup follows that layout.
        TextView welcome = (TextView) ((ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0)).getChildAt(0);
        assertEquals("pilot01，欢迎回来", welcome.getText().toString());
        // The server counts heartbeats per user, and the first one arrives after the login.
        waitUntil("first heartbeat", () -> user("pilot01").heartbeats > 0);

        // A later dialog's back key is not taken for a cancelled login.
        UnionSDK.getInstance().quit(game, new Results());
        // quit opens a dialog, and back on that dialog must not reach the login callback, which
        // still holds the single 0.
        startNext(ActivityContainer.class).onBackPressed();
        assertEquals("[0]", login.codes.toString());
    }

    @Test
    public void autoLoginSwitchAccountCancels() throws Exception {
        // Registers through the API and takes the auth token from the content, so the auto login
        // starts with a token the server knows; "3" is the type passed with it.
        String token = post("/api/register/account", new JSONObject().put("account", "pilot02").put("password", "secret2"))
                .getJSONObject("content").getString("auth");
        UnionSDK.getInstance().setLoginToken(token, "3");
        UnionSDK.getInstance().setAutoLogin(true);
        UnionSDK.getInstance().login(game, login);
        ActivityContainer auto = startNext(ActivityContainer.class);
        assertEquals("自动登录中", ((TextView) view(auto, "yd_auto_login_text")).getText().toString());
        // The switch-account button cancels with code 2 and closes the screen, and 3.1 s later no
        // visitor login has been requested.
        view(auto, "yd_auto_login_btn_as").performClick();
        assertEquals("[2]", login.codes.toString());
        assertTrue(auto.isFinishing());
        idleFor(3100);
        assertFalse(requested("/api/login/visitor"));
        // Destroyed so that the second round opens a new container.
        destroy(auto);

        // Switching asked for before the screen is built cancels it just the same.
        UnionSDK.getInstance().setAutoLogin(true);
        // The static click flag is set before login builds the screen, and the container it starts
        // is then already finishing.
        AutoLoginFragment.isClickbtn = true;
        UnionSDK.getInstance().login(game, login);
        assertTrue(startNext(ActivityContainer.class).isFinishing());
        idleFor(3100);
        // 3.1 s of looper time, half a second of real time and another 100 ms of looper time pass
        // before the second code 2 is checked.
        Thread.sleep(500);
        idleFor(100);
        assertEquals("[2, 2]", login.codes.toString());
        assertFalse(requested("/api/login/visitor"));
    }

    @Test
    public void autoLoginWithATokenTheServerDoesNotKnowFails() {
        // The server never issued this token, so after 3.1 s the auto login reports code 1 with a
        // failure toast. The server gains no user, so no account was registered in its place.
        UnionSDK.getInstance().setLoginToken("token-of-an-earlier-run", "0");
        UnionSDK.getInstance().setAutoLogin(true);
        UnionSDK.getInstance().login(game, login);
        ActivityContainer auto = startNext(ActivityContainer.class);
        idleFor(3100);
        waitUntil("login callback", () -> !login.codes.isEmpty());
        assertEquals("[1]", login.codes.toString());
        assertEquals("自动登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(auto.isFinishing());
        assertTrue(server.users.isEmpty());
    }

    private void accountPanel(ActivityContainer screen, boolean register) {
        // Opens the account panel, and with register also the sign-up panel, then ticks the
        // account panel's agreement box.
        view(screen, "yd_login_account_index").performClick();
        if (register) {
            view(screen, "yd_login_a_goreg").performClick();
        }
        ((CheckBox) view(screen, "yd_login_a_checkbox")).setChecked(true);
    }

    @Test
    public void tvScreenAccountLoginShowsTheServersMessageAndBackCancels() throws Exception {
        // As in the TV user-center test, YD_RUNIN_TV in the app's metadata selects the TV layout,
        // and the finally block sets it back.
        Bundle settings = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData;
        settings.putString("YD_RUNIN_TV", "true");
        try {
            post("/api/register/account", new JSONObject().put("account", "pilot03").put("password", "secret3"));
            ActivityContainer screen = openLoginScreen();
            assertTrue(fragment(screen) instanceof ActivityTVLoginFragment);
            // The second check also rules out the TV fragment being a subclass of the phone one.
            assertFalse(fragment(screen) instanceof ActivityLoginFragment);
            accountPanel(screen, false);
            type(screen, "yd_login_account", "pilot03");
            type(screen, "yd_login_password", "wrong-password");
            view(screen, "yd_login_account_submit").performClick();
            TextView message = (TextView) view(screen, "yd_login_account_msg2");
            // The server's message for the wrong password shows in yd_login_account_msg2 while
            // nothing reaches the callback.
            waitUntil("server's message", () -> message.getText().length() > 0);
            assertEquals("密码错误", message.getText().toString());
            assertTrue(login.codes.isEmpty());

            screen.onBackPressed();
            // Two back presses end in a single code 2 and a finishing screen.
            screen.onBackPressed();
            assertEquals("[2]", login.codes.toString());
            assertTrue(screen.isFinishing());
        } finally {
            settings.putString("YD_RUNIN_TV", "false");
        }
    }

    private static Fragment fragment(ActivityContainer container) {
        // The fragment in the container's main frame, which tells the TV login screen from the
        // phone one.
        return container.getFragmentManager().findFragmentById(UIManager.getID(container, "yd_container_layout_main_frame"));
    }

    @Test
    public void registerBindPhoneIsSkippedThenTheSignUpPromptShows() throws Exception {
        ActivityContainer screen = openLoginScreen();
        accountPanel(screen, true);
        type(screen, "yd_login_account", "pilot04");
        type(screen, "yd_login_password", "secret4");
        view(screen, "yd_login_account_regist").performClick();

        // A new account has no phone: the bind-phone screen comes before the login completes.
        ActivityContainer bind = awaitNext(ActivityContainer.class);
        assertTrue(screen.isFinishing());
        assertTrue(login.codes.isEmpty());
        view(bind, "yd_bind_phone_skip").performClick();
        waitUntil("login callback", () -> !login.codes.isEmpty());
        assertEquals("[0]", login.codes.toString());
        // Type "3" after an account login.
        assertEquals("3", prefs().getString("last_token_type", ""));

        // The login's anti-addiction poll asks the new player for the real name, over the prompt.
        AntiAddiction anti = AntiAddiction.getInstance();
        // The poll counts as answered once its runnable is no longer queued on AntiAddiction's
        // handler.
        waitUntil("poll answered", () -> !anti.handler.hasCallbacks(anti.runnable));
        // The real-name screen opens first with yd_bind_homeLayout shown, and the sign-up prompt
        // with the new account and password is the container after it.
        assertEquals(View.VISIBLE, view(startNext(ActivityContainer.class), "yd_bind_homeLayout").getVisibility());
        ActivityContainer prompt = startNext(ActivityContainer.class);
        assertEquals("账号：pilot04", ((TextView) view(prompt, "yd_sign_up_tv_name")).getText().toString());
        assertEquals("密码：secret4", ((TextView) view(prompt, "yd_sign_up_tv_pass")).getText().toString());
        // Left alone, the prompt closes itself within 5.1 s of looper time.
        idleFor(5100);
        assertTrue(prompt.isFinishing());

        // Then the game's announcement, as the server has it.
        ActivityContainer bulletin = awaitNext(ActivityContainer.class);
        // The announcement's title and text are the server's bulletin, and close finishes the
        // screen.
        assertEquals(server.bulletinTitle, ((TextView) view(bulletin, "yd_bulletin_title")).getText().toString());
        assertEquals(server.bulletinText, ((TextView) view(bulletin, "yd_bulletin_text")).getText().toString());
        view(bulletin, "yd_bulletin_close").performClick();
        assertTrue(bulletin.isFinishing());
    }

    @Test
    public void accountWithoutPhoneBindsOneThenLogsIn() throws Exception {
        post("/api/register/account", new JSONObject().put("account", "pilot05").put("password", "secret5"));
        ActivityContainer screen = openLoginScreen();
        accountPanel(screen, false);
        type(screen, "yd_login_account", "pilot05");
        type(screen, "yd_login_password", "secret5");
        view(screen, "yd_login_account_submit").performClick();
        // pilot05 was registered through the API with no phone, so the account login leads to the
        // bind-phone screen.
        ActivityContainer bind = awaitNext(ActivityContainer.class);

        type(bind, "yd_bind_phone_edit", "13900000005");
        view(bind, "yd_bind_phone_codeview").performClick();
        // Bind codes are kept under "bind:" followed by the number.
        waitUntil("SMS code", () -> server.smsCodes.containsKey("bind:13900000005"));
        type(bind, "yd_bind_code_edit", server.smsCodes.get("bind:13900000005"));
        view(bind, "yd_bind_phone_submit").performClick();
        TextView message = (TextView) view(bind, "yd_bind_phone_msg1");
        waitUntil("bound", () -> "绑定成功".contentEquals(message.getText()));
        assertEquals("13900000005", user("pilot05").phone);
        // 1.1 s of looper time pass after the success message before the callback is awaited.
        idleFor(1100);
        waitUntil("login callback", () -> !login.codes.isEmpty());
        assertEquals("[0]", login.codes.toString());
        assertEquals(user("pilot05").userId, login.last().optString("userId"));
    }

    @Test
    public void wechatQrLoginCompletesWhenTheCodeIsScanned() throws Exception {
        ActivityContainer screen = openLoginScreen();
        // A panel opened and left with the back key: the login box is still shown.
        view(screen, "yd_login_phone").performClick();
        screen.onBackPressed();
        // The server has issued a QR code, the image has been fetched and the screen has polled
        // once, and no code has arrived yet.
        waitUntil("QR code", () -> !server.loginQr.isEmpty());
        String code = server.loginQr.keySet().iterator().next();
        waitUntil("QR image", () -> requested("/img/qr.png"));
        waitUntil("first poll", () -> requested("/api/login/qr/poll"));
        assertTrue(login.codes.isEmpty());
        // A poll answered with something that is no JSON: the next one asks again.
        COMMON_URL.setHost(server.url() + "/img");
        waitUntil("unreadable poll", () -> requested("/img/api/login/qr/poll"));
        COMMON_URL.setHost(server.url());

        // The scan posted to the server is what the next poll picks up, and the login ends with
        // code 0 and token type "1".
        post("/standin/qr/scan", new JSONObject().put("code", code).put("wechat", "wx_pilot06"));
        waitUntil("login callback", () -> !login.codes.isEmpty());
        assertEquals("[0]", login.codes.toString());
        assertEquals("1", prefs().getString("last_token_type", ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wechatAuthorizationCodeLogsIn() {
        ActivityContainer screen = openLoginScreen();
        Bundle params = new Bundle();
        params.putString("code", "authcode07");
        // LOGIN_WXBACK passes an authorization code while the login screen is open. The code is
        // sent to /api/login/wxcode, the login ends with code 0 and type "1", and the login screen
        // closes.
        UnionSDK.getInstance().invokeAction(game, ActionType.LOGIN_WXBACK, params, null);
        startNext(ActivityContainer.class);
        waitUntil("login callback", () -> !login.codes.isEmpty());
        assertEquals("[0]", login.codes.toString());
        assertEquals("1", prefs().getString("last_token_type", ""));
        assertTrue(requested("/api/login/wxcode"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void channelLoginOpensTheBindScreenForWechatAndPhone() throws Exception {
        Bundle params = new Bundle();
        params.putString("openid", "channel-08");
        params.putString("content", "{\"from\":\"store\"}");
        // NO_CONTAINER_LOGIN takes the channel's openid and a JSON string as content; the login
        // reports 0 and the bind screen is shown.
        UnionSDK.getInstance().invokeAction(game, ActionType.NO_CONTAINER_LOGIN, params, login);
        ActivityContainer bind = startNext(ActivityContainer.class);
        waitUntil("login callback", () -> !login.codes.isEmpty());
        assertEquals("[0]", login.codes.toString());
        assertTrue(UnionSDK.isLogin);
        // The server keeps this account under "ch_" followed by the openid.
        SdkServer.User user = user("ch_channel-08");

        view(bind, "yd_bind_wechat").performClick();
        waitUntil("bind QR", () -> !server.bindQr.isEmpty());
        post("/standin/qr/scan", new JSONObject().put("code", server.bindQr.keySet().iterator().next()).put("wechat", "wx_pilot08"));
        // Read right after the post, because the scan itself updates the server's record, while
        // the screen's success message waits for its poll.
        assertEquals("wx_pilot08", user.wechat);
        waitUntil("bind seen by the poll", () -> "绑定成功".contentEquals(((TextView) view(bind, "yd_bind_qrimg_msg")).getText()));

        // Back from the QR panel, then the phone bind on the same screen.
        bind.onBackPressed();
        view(bind, "yd_bind_phone").performClick();
        type(bind, "yd_bind_phone_edit", "13900000008");
        view(bind, "yd_bind_phone_codeview").performClick();
        waitUntil("SMS code", () -> server.smsCodes.containsKey("bind:13900000008"));
        type(bind, "yd_bind_code_edit", server.smsCodes.get("bind:13900000008"));
        view(bind, "yd_bind_phone_submit").performClick();
        waitUntil("phone bound", () -> "13900000008".equals(user.phone));
        destroy(bind);

        // With the server out of reach the game hears of the failure and the screen closes.
        server.stop();
        Results failed = new Results();
        UnionSDK.getInstance().invokeAction(game, ActionType.NO_CONTAINER_LOGIN, params, failed);
        ActivityContainer down = startNext(ActivityContainer.class);
        waitUntil("login callback", () -> !failed.codes.isEmpty());
        assertEquals("[1]", failed.codes.toString());
        assertTrue(down.isFinishing());
    }

    @Test
    public void maintenanceNoticeStopsTheLogin() throws Exception {
        // Set on the server before the login, and this text is what the notice then shows.
        server.maintenanceNotice = "服务器维护中，预计 10:00 开服";
        ActivityContainer screen = openLoginScreen();
        view(screen, "yd_login_phone").performClick();
        ((CheckBox) view(screen, "yd_login_p_checkbox")).setChecked(true);
        type(screen, "yd_login_phone_edit", "13800000009");
        view(screen, "yd_login_phone_codeview").performClick();
        waitUntil("SMS code", () -> server.smsCodes.containsKey("login:13800000009"));
        type(screen, "yd_login_code_edit", server.smsCodes.get("login:13800000009"));
        // No pause() is needed, because the submit button has not been clicked before in this
        // test.
        view(screen, "yd_login_phone_submit").performClick();

        LoginMaintainActivity notice = awaitNext(LoginMaintainActivity.class);
        assertEquals("维护公告", ((TextView) view(notice, "yd_login_maintain_t1")).getText().toString());
        assertEquals(server.maintenanceNotice, ((TextView) view(notice, "login_maintain_contentstr")).getText().toString());
        // Closing the notice leaves the login unfinished: the callback has no code and the SDK is
        // not logged in.
        view(notice, "yd_login_maintain_b1").performClick();
        assertTrue(notice.isFinishing());
        assertTrue(login.codes.isEmpty());
        assertFalse(UnionSDK.isLogin);
    }
}
