package com.solbedor.sdk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solbedor.sdk.union.ui.ActivityContainer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.SdkServer;

public class AccountTest extends SdkTest {

    private static final String MINOR_ID = "110101201506011232";

    private Activity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        initGame(game);
    }

    /** Opens the real-name screen as the anti-addiction poll does, and submits a minor's ID. */
    private ActivityContainer certifyMinor(Results realName) {
        UnionSDK.getInstance().setRealNameCallback(realName);
        Bundle table = new Bundle();
        table.putString("status", "table");
        UnionSDK.getInstance().invokeAction(game, 88, table, null);
        ActivityContainer screen = startNext(ActivityContainer.class);
        type(screen, "yd_bind_readname_edit", "张小明");
        type(screen, "yd_bind_card_edit", MINOR_ID);
        view(screen, "yd_realname_auth_submit").performClick();
        waitUntil("real-name callback", () -> !realName.codes.isEmpty());
        return screen;
    }

    @Test
    public void findPasswordThroughTheBoundPhone() throws Exception {
        post("/api/register/account", new JSONObject().put("account", "nophone").put("password", "secret1"));
        post("/api/register/account", new JSONObject().put("account", "hasphone").put("password", "oldpass1"));
        server.byAccount("hasphone").phone = "13700000001";

        UnionSDK.getInstance().login(game, new Results());
        ActivityContainer login = startNext(ActivityContainer.class);
        view(login, "yd_login_account_index").performClick();
        view(login, "yd_login_a_gofind").performClick();
        ActivityContainer find = startNext(ActivityContainer.class);

        type(find, "yd_login_findpwd_account", "nophone");
        view(find, "yd_login_findpwd_btn1").performClick();
        waitUntil("no phone told", () -> !text(find, "yd_login_findpwd_msg1").isEmpty());
        assertEquals("该账号未绑定手机号", text(find, "yd_login_findpwd_msg1"));

        Thread.sleep(2100);
        type(find, "yd_login_findpwd_account", "hasphone");
        view(find, "yd_login_findpwd_btn1").performClick();
        waitUntil("phone step", () -> view(find, "yd_login_findpwd_layout2").getVisibility() == View.VISIBLE);
        assertEquals("137****0001", text(find, "yd_login_findpwd_phone"));
        view(find, "yd_login_finbpwd_codeview").performClick();
        waitUntil("SMS", () -> server.smsCodes.containsKey("reset:13700000001"));
        waitUntil("code rows", () -> view(find, "yd_login_findpwd_layout4").getVisibility() == View.VISIBLE);

        type(find, "yd_login_finbpwd_code_edit", server.smsCodes.get("reset:13700000001"));
        type(find, "yd_login_findpwd_password1", "newpass1");
        type(find, "yd_login_findpwd_password2", "newpass2");
        view(find, "yd_login_findpwd_btn2").performClick();
        assertEquals("重复验证密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(requested("/api/resetpwd/confirm"));

        Thread.sleep(2100);
        type(find, "yd_login_findpwd_password2", "newpass1");
        view(find, "yd_login_findpwd_btn2").performClick();
        waitUntil("reset", () -> text(find, "yd_login_findpwd_msg2").equals("重置成功，请重新登录"));
        idleFor(2100);
        assertTrue(find.isFinishing());

        JSONObject account = new JSONObject().put("account", "hasphone");
        assertEquals(0, post("/api/login/account", account.put("password", "oldpass1")).getInt("ret"));
        assertEquals(1, post("/api/login/account", account.put("password", "newpass1")).getInt("ret"));
    }

    @Test
    public void minorIsCertifiedThenWarnedAndStoppedByTheAntiAddictionPoll() throws Exception {
        autoLogin(game, "young01");
        assertTrue(prefs().getBoolean("yd_open_pollanti", false));
        assertTrue(prefs().getBoolean("is_guest", false));

        SdkServer.User user = server.byAccount("young01");
        user.minorSecondsLeft = 600;
        Results realName = new Results();
        ActivityContainer screen = certifyMinor(realName);
        assertEquals("[40]", realName.codes.toString());
        assertEquals("0", realName.last().optString("is_adult"));
        assertTrue(screen.isFinishing());
        assertEquals("张小明", user.realName);

        // The poll runs at once and then every 60 s.
        waitUntil("ten-minute warning", () -> "您当前受防沉迷限制，还有10分钟可游戏时间".equals(ShadowToast.getTextOfLatestToast()));

        user.minorSecondsLeft = 0;
        idleFor(60000);
        ActivityContainer stop = awaitNext(ActivityContainer.class);
        assertEquals(View.VISIBLE, view(stop, "yd_realname_auth_authMsg").getVisibility());
        view(stop, "yd_realname_auth_exit").performClick();
        assertTrue(stop.isFinishing());
        assertTrue(game.isFinishing());
    }

    @Test
    public void pollOpensTheRealNameFormWhenTheServerAsksForIt() throws Exception {
        autoLogin(game, "young02");
        server.byAccount("young02").minorSecondsLeft = 600;
        certifyMinor(new Results());
        waitUntil("first poll", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("10分钟"));
        server.byAccount("young02").realName = null;
        idleFor(60000);
        ActivityContainer form = awaitNext(ActivityContainer.class);
        assertEquals(View.VISIBLE, view(form, "yd_bind_homeLayout").getVisibility());
        assertEquals(View.GONE, view(form, "yd_realname_auth_authMsg").getVisibility());
    }
}
