/*
 * Robolectric tests of the screens the SDK opens once a player is in: the user center in its phone
 * and TV layouts, the logout confirmation, the start-switch dialog, a custom dialog and the
 * bind-phone prompt. Before each test a new resumed Activity serves as the game and initGame runs
 * on it, and most tests then log in with autoLogin. A test opens a screen through UnionSDK and
 * takes the ActivityContainer that was started with startNext. It then clicks views looked up by
 * resource name and checks the codes that reached a Results callback, whose list prints as "[1]"
 * for a single code 1.
 */
package com.solbedor.sdk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.solbedor.sdk.union.ui.ActionType;
import com.solbedor.sdk.union.ui.ActivityContainer;
import com.talsaro.sdkpubliclib.api.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;


/** The account screens and dialogs the game or the player opens after a login. */
public class DialogsTest extends SdkTest {

    private Activity game;

    /**
     * setup() takes the activity to resumed before initGame runs on it, so every SDK call in a
     * test body is made on an activity in the foreground.
     */
    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        initGame(game);
    }

    /**
     * The account has no real name, so the automatic real-name row shows with its unverified title
     * and the bind row is hidden.
     */
    @Test
    public void userCenterShowsTheUserAndItsSettingsAndLogsOut() throws Exception {
        autoLogin(game, "captain");
        Results logout = new Results();
        // Set only so that logout has a callback to report to; its codes are not checked in this
        // test.
        UnionSDK.getInstance().setLogoutAccountCallback(logout);
        UnionSDK.getInstance().invokeAction(game, ActionType.USER_CENTER, null, null);
        ActivityContainer center = startNext(ActivityContainer.class);

        assertEquals("captain", text(center, "yd_userinfo_nick"));
        // The id label is "ID：" with a full-width colon, followed by the userId the server holds
        // for the account.
        assertEquals("ID：" + server.byAccount("captain").userId, text(center, "yd_userinfo_userid"));
        assertEquals(View.VISIBLE, view(center, "yd_userinfo_realname_auto_layout").getVisibility());
        assertEquals("未实名", text(center, "yd_userinfo_realname_auto_on_title"));
        assertEquals(View.GONE, view(center, "yd_userinfo_bind").getVisibility());

        CheckBox auto = (CheckBox) view(center, "yd_userinfo_autocheck");
        // Checked first so that unchecking is a real change whatever the box's starting state; a
        // CheckBox calls its change listener only when the state flips, and each flip is expected
        // to reach getAutoLogin.
        auto.setChecked(true);
        auto.setChecked(false);
        assertFalse(UnionSDK.getInstance().getAutoLogin());
        auto.setChecked(true);
        assertTrue(UnionSDK.getInstance().getAutoLogin());

        // The user center's logout button opens the same confirmation as logoutAccount, which is
        // recognised by its switch-account label.
        view(center, "yd_userinfo_logout").performClick();
        ActivityContainer confirm = startNext(ActivityContainer.class);
        assertEquals("切换账号", text(confirm, "yd_jh_logout_btn_switch"));
    }

    @Test
    public void tvUserCenterBindsWechatByQr() throws Exception {
        // Robolectric's mutable PackageInfo is the one the app reads its manifest metadata from,
        // so the YD_RUNIN_TV value set here is seen by the login and the user center below; the
        // finally block sets it back to "false" whatever the outcome.
        Bundle settings = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData;
        settings.putString("YD_RUNIN_TV", "true");
        try {
            autoLogin(game, "tvcaptain");
            UnionSDK.getInstance().invokeAction(game, ActionType.USER_CENTER, null, null);
            ActivityContainer center = startNext(ActivityContainer.class);
            assertEquals(Constants.SDK_String.USERINFO_BIND_TEXT(), text(center, "yd_userinfo_bind_text"));
            view(center, "yd_userinfo_bind").performClick();
            assertEquals(View.VISIBLE, view(center, "yd_userinfo_right_layout_bind").getVisibility());
            // The server issues the bind QR only after the bind panel asks for it; the first
            // issued code is then scanned through the server's scan endpoint with the wechat id
            // wx_tv.
            waitUntil("bind QR", () -> !server.bindQr.isEmpty());
            post("/standin/qr/scan", new JSONObject().put("code", server.bindQr.keySet().iterator().next()).put("wechat", "wx_tv"));
            // The screen learns of the bind by polling, not from the scan request, hence the wait
            // for its message.
            waitUntil("bind seen by the poll", () -> text(center, "yd_userinfo_qrimg_msg").equals("绑定成功"));
            assertEquals("wx_tv", server.byAccount("tvcaptain").wechat);
            // Back leaves the bind panel and shows the user-info panel again.
            center.onBackPressed();
            assertEquals(View.VISIBLE, view(center, "yd_userinfo_right_layout").getVisibility());
            destroy(center);
        } finally {
            settings.putString("YD_RUNIN_TV", "false");
        }
    }

    /**
     * Continue must leave both the session and the callback untouched, while switch reports code 1
     * once and turns off both login and auto login.
     */
    @Test
    public void logoutContinueKeepsTheSessionAndSwitchEndsIt() throws Exception {
        autoLogin(game, "leaver");
        Results logout = new Results();
        UnionSDK.getInstance().setLogoutAccountCallback(logout);

        UnionSDK.getInstance().logoutAccount(game);
        ActivityContainer confirm = startNext(ActivityContainer.class);
        view(confirm, "yd_jh_logout_btn_continue").performClick();
        // Destroyed before the checks, so they see the state after the confirmation is gone and
        // the next logoutAccount opens a new container.
        destroy(confirm);
        assertTrue(UnionSDK.isLogin);
        assertTrue(logout.codes.isEmpty());

        UnionSDK.getInstance().logoutAccount(game);
        confirm = startNext(ActivityContainer.class);
        view(confirm, "yd_jh_logout_btn_switch").performClick();
        destroy(confirm);
        // The same Results saw both confirmations, so "[1]" also proves that continue added no
        // code.
        assertEquals("[1]", logout.codes.toString());
        assertFalse(UnionSDK.isLogin);
        assertFalse(UnionSDK.getInstance().getAutoLogin());
    }

    /**
     * Runs without a login; one Results collects both rounds, with nothing from continue and a
     * single code 1 from switch.
     */
    @Test
    public void startSwitchReportsOnlyASwitch() {
        Results switchResult = new Results();
        UnionSDK.getInstance().invokeAction(game, ActionType.START_SWITCH, null, switchResult);
        ActivityContainer dialog = startNext(ActivityContainer.class);
        view(dialog, "yd_jh_start_switch_btn_continue").performClick();
        destroy(dialog);
        assertTrue(switchResult.codes.isEmpty());

        UnionSDK.getInstance().invokeAction(game, ActionType.START_SWITCH, null, switchResult);
        dialog = startNext(ActivityContainer.class);
        view(dialog, "yd_jh_start_switch_btn_switch").performClick();
        destroy(dialog);
        assertEquals("[1]", switchResult.codes.toString());
    }

    @Test
    public void customDialogContinuesOrCancelsAndBackLetsTheNextOneOpen() {
        Results dialogResult = new Results();
        Bundle texts = new Bundle();
        // Only the title and the continue label are given, so the cancel button keeps its default
        // label.
        texts.putString("DIALOG_TITLE", "领取奖励？");
        texts.putString("DIALOG_CONTINUE", "领取");
        UnionSDK.getInstance().invokeAction(game, ActionType.CUSTOM_DIALOG, texts, dialogResult);
        ActivityContainer dialog = startNext(ActivityContainer.class);
        assertEquals("领取奖励？", text(dialog, "yd_custome_dialog_title"));
        assertEquals("领取", text(dialog, "yd_custome_dialog_continue"));
        assertEquals("取消", text(dialog, "yd_custome_dialog_cancel"));
        view(dialog, "yd_custome_dialog_continue").performClick();
        // Continue reports code 35 and closes the dialog in the same click.
        assertEquals("[35]", dialogResult.codes.toString());
        assertTrue(dialog.isFinishing());

        UnionSDK.getInstance().invokeAction(game, ActionType.CUSTOM_DIALOG, texts, dialogResult);
        dialog = startNext(ActivityContainer.class);
        // Back closes the dialog without a code, and the third dialog opening afterwards shows
        // that back did not leave the previous one in the way.
        dialog.onBackPressed();
        assertTrue(dialog.isFinishing());

        UnionSDK.getInstance().invokeAction(game, ActionType.CUSTOM_DIALOG, texts, dialogResult);
        dialog = startNext(ActivityContainer.class);
        view(dialog, "yd_custome_dialog_cancel").performClick();
        assertTrue(dialog.isFinishing());
        // Still a single 35, because neither back nor cancel added a code.
        assertEquals("[35]", dialogResult.codes.toString());
    }

    /**
     * Ok and back both close the prompt, and in either case the announcement follows with the
     * server's bulletin text; it is taken with awaitNext because it comes only after the prompt
     * has gone.
     */
    @Test
    public void bindPhonePromptClosesAndShowsTheAnnouncement() {
        UnionSDK.getInstance().invokeAction(game, ActionType.BIND_PHONE, null, null);
        ActivityContainer prompt = startNext(ActivityContainer.class);
        view(prompt, "yd_bind_phone_btn_ok").performClick();
        assertTrue(prompt.isFinishing());
        ActivityContainer bulletin = awaitNext(ActivityContainer.class);
        assertEquals(server.bulletinText, text(bulletin, "yd_bulletin_text"));

        UnionSDK.getInstance().invokeAction(game, ActionType.BIND_PHONE, null, null);
        prompt = startNext(ActivityContainer.class);
        view(prompt, "yd_bind_phone_btn_back").performClick();
        assertTrue(prompt.isFinishing());
        assertEquals(server.bulletinText, text(awaitNext(ActivityContainer.class), "yd_bulletin_text"));
    }
}
