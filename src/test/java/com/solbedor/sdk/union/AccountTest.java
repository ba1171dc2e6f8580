/*
 * Account flows of the union SDK, run against the test server: a password reset through a bound
 * phone, and a minor's real-name check with anti-addiction limits. startGame gives each test a
 * fresh plain Activity as the game and runs initGame on it first. Accounts are made through the
 * server's API or autoLogin. The server's records (smsCodes, requests, User fields) are read or
 * set directly to steer and check what the SDK does.
 */
package com.solbedor.sdk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solbedor.sdk.union.ui.ActionType;
import com.solbedor.sdk.union.ui.ActivityContainer;
import com.solbedor.sdk.union.util.AntiAddiction;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.SdkServer;

public class AccountTest extends SdkTest {

    /**
     * The masked form in the user center keeps the first four and last four characters of this ID:
     * 1101****103X.
     */
    private static final String MINOR_ID = "11010120150601103X";

    /**
     * Host activity, rebuilt before every test.
     */
    private Activity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        initGame(game);
    }

    /**
     * A reset for an account without a phone is refused. For an account with a phone, it goes
     * through an SMS code and rejects unequal passwords without calling the server. Once the
     * passwords match it succeeds, and only the new password logs in.
     */
    @Test
    public void findPasswordThroughTheBoundPhone() throws Exception {
        post("/api/register/account", new JSONObject().put("account", "nophone").put("password", "secret1"));
        post("/api/register/account", new JSONObject().put("account", "hasphone").put("password", "oldpass1"));
        // The phone is set on the server's record directly, after registration.
        server.byAccount("hasphone").phone = "13700000001";

        UnionSDK.getInstance().login(game, new Results());
        ActivityContainer login = startNext(ActivityContainer.class);
        // From the account tab of the login screen to the find-password link, which opens a second
        // container.
        view(login, "yd_login_account_index").performClick();
        view(login, "yd_login_a_gofind").performClick();
        ActivityContainer find = startNext(ActivityContainer.class);

        type(find, "yd_login_findpwd_account", "nophone");
        view(find, "yd_login_findpwd_btn1").performClick();
        // waitUntil polls until the screen shows the server's answer.
        waitUntil("no phone told", () -> !text(find, "yd_login_findpwd_msg1").isEmpty());
        assertEquals("该账号未绑定手机号", text(find, "yd_login_findpwd_msg1"));

        Thread.sleep(2100);
        type(find, "yd_login_findpwd_account", "hasphone");
        view(find, "yd_login_findpwd_btn1").performClick();
        waitUntil("phone step", () -> view(find, "yd_login_findpwd_layout2").getVisibility() == View.VISIBLE);
        // The masked phone keeps the first three and last four digits, so 13700000001 becomes
        // 137****0001.
        assertEquals("137****0001", text(find, "yd_login_findpwd_phone"));
        view(find, "yd_login_finbpwd_codeview").performClick();
        // The server stores each code it sends under purpose:phone, here reset:13700000001, which
        // the test reads back to type in.
        waitUntil("SMS", () -> server.smsCodes.containsKey("reset:13700000001"));
        waitUntil("code rows", () -> view(find, "yd_login_findpwd_layout4").getVisibility() == View.VISIBLE);

        type(find, "yd_login_finbpwd_code_edit", server.smsCodes.get("reset:13700000001"));
        type(find, "yd_login_findpwd_password1", "newpass1");
        type(find, "yd_login_findpwd_password2", "newpass2");
        view(find, "yd_login_findpwd_btn2").performClick();
        // Refused on the device itself: the toast shows and no confirm request reaches the server.
        assertEquals("重复验证密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(requested("/api/resetpwd/confirm"));

        Thread.sleep(2100);
        type(find, "yd_login_findpwd_password2", "newpass1");
        view(find, "yd_login_findpwd_btn2").performClick();
        waitUntil("reset", () -> text(find, "yd_login_findpwd_msg2").equals("重置成功，请重新登录"));
        // Within 2.1 s of looper time after the success message, the find screen finishes itself.
        idleFor(2100);
        assertTrue(find.isFinishing());

        // put replaces the password on the same object, so the second call sends newpass1; ret 0
        // for the old password and 1 for the new one show that the reset took effect.
        JSONObject account = new JSONObject().put("account", "hasphone");
        assertEquals(0, post("/api/login/account", account.put("password", "oldpass1")).getInt("ret"));
        assertEquals(1, post("/api/login/account", account.put("password", "newpass1")).getInt("ret"));
    }

    /**
     * Counts anti-addiction polls in the server's request log, read under the list's own lock
     * because the server appends to it while the test runs.
     */
    private int polls() {
        synchronized (server.requests) {
            return java.util.Collections.frequency(server.requests, "/api/anti/addiction");
        }
    }

    /**
     * A guest minor gets the real-name form and a 10-minute warning once 600 s are left. The user
     * center then shows a masked ID, polling that is restarted polls at once, and a stop screen
     * ends the game when no time is left.
     */
    @Test
    public void minorIsAskedForTheRealNameThenWarnedAndStoppedByTheAntiAddictionPoll() throws Exception {
        autoLogin(game, "young01");
        assertTrue(prefs().getBoolean("yd_open_pollanti", false));
        assertTrue(prefs().getBoolean("is_guest", false));
        // The server's record for this player; its fields are set below to steer the next polls.
        SdkServer.User user = server.byAccount("young01");

        // Logged in and not yet certified, the player was asked for the real name; the form again.
        Bundle table = new Bundle();
        table.putString("status", "table");
        UnionSDK.getInstance().invokeAction(game, ActionType.REALNAME_AUTH, table, null);
        ActivityContainer form = startNext(ActivityContainer.class);
        // Meanwhile the server counts the play down with each heartbeat.
        waitUntil("first heartbeat", () -> user.heartbeats > 0);
        // After the first heartbeat the allowance is 90 minutes, 5400 s, less one
        // heartbeatInterval.
        assertEquals(90 * 60 - server.heartbeatInterval, user.minorSecondsLeft);

        // 600 s left, which the next poll reports in the toast as 10 minutes.
        user.minorSecondsLeft = 600;
        Results realName = new Results();
        // Registered before the submit so that the form's result reaches realName.
        UnionSDK.getInstance().setRealNameCallback(realName);
        type(form, "yd_bind_readname_edit", "张小明");
        type(form, "yd_bind_card_edit", MINOR_ID);
        view(form, "yd_realname_auth_submit").performClick();
        waitUntil("real-name callback", () -> !realName.codes.isEmpty());
        // Exactly one callback, with code 40.
        assertEquals("[40]", realName.codes.toString());
        assertEquals("0", realName.last().optString("is_adult"));
        assertTrue(form.isFinishing());
        assertEquals("张小明", user.realName);

        // The certification polls again at once and then every 60 s.
        waitUntil("ten-minute warning", () -> "您当前受防沉迷限制，还有10分钟可游戏时间".equals(ShadowToast.getTextOfLatestToast()));
        // The user center's real-name row shows the ID masked, X and all.
        UnionSDK.getInstance().invokeAction(game, ActionType.REALNAME_AUTH, table, null);
        assertEquals("1101****103X", text(startNext(ActivityContainer.class), "yd_bind_card_edit"));

        // Polling started again, as a second login starts it, takes the place of the one that
        // runs: it polls at once, then once a minute.
        user.minorSecondsLeft = 3000;
        // Counted before the restart, so the difference covers only the new polling.
        int polls = polls();
        AntiAddiction.getInstance().polling(UnionSDK.getInstance().getLoginToken(), game);
        // One minute of looper time brings exactly the next scheduled poll.
        idleFor(60000);
        // A short real-time pause so that the poll from the last tick is in the server's log
        // before counting.
        Thread.sleep(300);
        // Two polls: one at once on restart and one after 60 s; if the earlier schedule were still
        // running it would add a third.
        assertEquals(polls + 2, polls());

        // With no time left, the next poll a minute later opens the stop screen.
        user.minorSecondsLeft = 0;
        idleFor(60000);
        ActivityContainer stop = awaitNext(ActivityContainer.class);
        assertEquals(View.VISIBLE, view(stop, "yd_realname_auth_authMsg").getVisibility());
        // Back does not close the stop screen; it only asks for the exit button in a toast.
        stop.onBackPressed();
        assertEquals("请点击确认退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(stop.isFinishing());
        // Exit finishes both the stop screen and the game activity.
        view(stop, "yd_realname_auth_exit").performClick();
        assertTrue(stop.isFinishing());
        assertTrue(game.isFinishing());
    }
}
