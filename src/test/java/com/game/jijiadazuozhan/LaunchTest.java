/*
 * Robolectric tests that drive the game app from its splash, through the agreement dialog on
 * MainActivity, into the union SDK's login, user center and quit screens. Further tests cover the
 * crash handler and a game's own XiziAdvSplashActivity subclass. Each test builds its activities
 * itself and follows the screens they start with the inherited helpers startNext and awaitNext.
 * Login steps talk to the inherited server and read its loginQr and users. UnionSDK.isLogin is
 * static state that the login and back-key tests change.
 */
package com.game.jijiadazuozhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbedor.sdk.union.SdkTest;
import com.solbedor.sdk.union.UnionSDK;
import com.solbedor.sdk.union.XiziAdvSplashActivity;
import com.solbedor.sdk.union.ui.ActionType;
import com.solbedor.sdk.union.ui.ActivityContainer;
import com.solbedor.sdk.union.ui.ActivityLoginFragment;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.solbedor.sdk.union.util.CrashHandler;
import com.ximi.jjdzz.tap.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class LaunchTest extends SdkTest {

    /**
     * Takes the content frame's first child as the splash layout and that layout's first child as
     * the image, then returns the drawable resource id Robolectric recorded when the drawable was
     * loaded; any other view order throws ClassCastException.
     */
    private static int shownImage(Activity activity) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ImageView image = (ImageView) root.getChildAt(0);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Checks three things. The splash starts on splash_img_0. A recreation part way through still
     * ends on splash_img_1 no sooner than 4000 ms after the start, which is two images at 2 s
     * each. MainActivity then opens with the agreement dialog showing.
     */
    @Test
    public void splashShowsItsImagesThenTheAgreementDialog() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        SplashActivity splash = controller.create().start().resume().get();
        // Taken before the recreation, so the later check measures time across both splash
        // instances.
        long start = SystemClock.uptimeMillis();
        // Looked up by name; getIdentifier gives 0 for a drawable that does not exist.
        int first = splash.getResources().getIdentifier("splash_img_0", "drawable", splash.getPackageName());
        int second = splash.getResources().getIdentifier("splash_img_1", "drawable", splash.getPackageName());
        assertEquals(first, shownImage(splash));
        // The game must not be started while the first image is still up.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The images fade in and out one after the other, 2 s each, then the game starts; so they
        // do on the new screen when the phone is turned before the first fade ended.
        splash = controller.recreate().get();
        // visible attaches the new window so its views are laid out and drawn.
        controller.visible();
        // Runs every main-looper task due within the next second of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(second, shownImage(splash));
        assertTrue(SystemClock.uptimeMillis() - start >= 4000);
        // The intent the splash started; its component names the next screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // setup runs create, start, postCreate, resume and visible on MainActivity with the
        // splash's intent.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        // ShadowDialog keeps the most recently created dialog from any activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowAgreementDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Takes the next ActivityContainer start and asserts that its main frame holds the login
     * fragment. The frame is found by the id UIManager resolves from the name, and the platform
     * FragmentManager is read, not the androidx one.
     */
    private static ActivityContainer loginScreen() {
        ActivityContainer login = startNext(ActivityContainer.class);
        assertTrue(login.getFragmentManager().findFragmentById(UIManager.getID(login, "yd_container_layout_main_frame"))
                instanceof ActivityLoginFragment);
        return login;
    }

    /**
     * Agreeing keeps MainActivity and leads on to the login screen; disagreeing on a second
     * MainActivity dismisses the dialog and finishes the game.
     */
    @Test
    public void agreeGoesOnIntoInitAndLoginAndDisagreeEndsTheGame() {
        // Both server flags are set before MainActivity starts, so they already hold for its first
        // requests.
        server.sendProtocols = false;
        server.sendGuideImage = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShowAgreementDialog dialog = (ShowAgreementDialog) ShadowDialog.getLatestDialog();
        // agreeBtn and notAgreeBtn belong to the dialog's own layout, so they are looked up on the
        // dialog, not on the activity.
        dialog.findViewById(R.id.agreeBtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        passOperatePopup();
        // The most recent start first: the login screen, opened after the guide had its turn.
        loginScreen();
        assertTrue(startNext(ActivityContainer.class).isFinishing());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog = (ShowAgreementDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.notAgreeBtn).performClick();
        assertFalse(dialog.isShowing());
        // Disagreeing ends the game by finishing MainActivity.
        assertTrue(main.isFinishing());
    }

    /**
     * The test starts from a cancelled login, goes through a QR sign-in on the server, and ends
     * with a user-center logout and switch. Each time the game is left without a player, a tap or
     * the switch must bring the login back.
     */
    @Test
    public void withoutAPlayerTheGameOpensTheLoginAgain() throws Exception {
        server.sendProtocols = false;
        server.sendGuideImage = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ShowAgreementDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.agreeBtn).performClick();
        passOperatePopup();
        ActivityContainer login = loginScreen();
        // Takes the container started before the login screen off the list, so later startNext
        // calls see only new starts.
        startNext(ActivityContainer.class);

        // Cancelled: a tap on the game's screen opens the login again.
        waitUntil("QR code", () -> !server.loginQr.isEmpty());
        // Back is pressed only once the server has issued a code, so the cancel cannot overlap
        // that request.
        login.onBackPressed();
        destroy(login);
        // Clearing the codes makes the next wait, and iterator().next() below, refer only to the
        // code of the reopened login.
        server.loginQr.clear();
        // The game's screen is a single TextView, the first child of the content frame.
        TextView game = (TextView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        game.performClick();
        login = loginScreen();
        waitUntil("QR code", () -> !server.loginQr.isEmpty());
        // Posts a scan of the issued code, with a wechat id, to the server's scan endpoint, which
        // completes the pending QR login.
        post("/standin/qr/scan", new org.json.JSONObject().put("code", server.loginQr.keySet().iterator().next()).put("wechat", "wx_player"));
        waitUntil("logged in", () -> UnionSDK.isLogin);
        // users.values().iterator().next() is the first user in the server's map; the game shows
        // the title, a newline, then that account.
        assertEquals("机甲大作战\n" + server.users.values().iterator().next().account, game.getText().toString());
        destroy(login);
        // The new player is asked for the real name by the login's anti-addiction poll.
        ActivityContainer form = awaitNext(ActivityContainer.class);
        // The real-name form is the home layout of the bind screen.
        assertEquals(View.VISIBLE, view(form, "yd_bind_homeLayout").getVisibility());

        // The user center's 注销账号, then 切换账号: the game is without a player and logs in again.
        UnionSDK.getInstance().invokeAction(main, ActionType.USER_CENTER, null, null);
        // Each step of the user center opens a new ActivityContainer, taken in turn with
        // startNext.
        ActivityContainer center = startNext(ActivityContainer.class);
        view(center, "yd_userinfo_logout").performClick();
        ActivityContainer confirm = startNext(ActivityContainer.class);
        view(confirm, "yd_jh_logout_btn_switch").performClick();
        destroy(confirm);
        // Back to the title alone: the account line goes away once the player is switched out.
        assertEquals("机甲大作战", game.getText().toString());
        // loginScreen asserts that the login fragment opened again.
        loginScreen();
    }

    /**
     * Each marked phrase in the agreement text must carry exactly one ClickableSpan, and clicking
     * it must open that phrase's own page with ACTION_VIEW.
     */
    @Test
    public void markedPhrasesOpenTheAgreementPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.userArgTv);
        Spanned spanned = (Spanned) text.getText();
        String str = spanned.toString();
        String[] phrases = {"《服务协议》", "《隐私政策》"};
        String[] pages = {GameData.serviceUrl, GameData.priUrl};
        for (int i = 0; i < phrases.length; i++) {
            // Two characters into the phrase lands inside it, past the opening bracket. For a
            // phrase found at index 10, at is 12. If the phrase were missing, indexOf gives -1 and
            // at is 1, so the span check fails.
            int at = str.indexOf(phrases[i]) + 2;
            // A zero-length range returns the spans that cover that position.
            ClickableSpan[] spans = spanned.getSpans(at, at, ClickableSpan.class);
            assertEquals(1, spans.length);
            spans[0].onClick(text);
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // start from its own click.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(pages[i], opened.getDataString());
        }
        // With equal URLs the loop could not tell the two pages apart.
        assertFalse(GameData.serviceUrl.equals(GameData.priUrl));
    }

    /**
     * The quit dialog's continue button leaves the game running. With a player logged in, its quit
     * button logs out and closes both the dialog and the game.
     */
    @Test
    public void backKeyAsksTheQuitDialogAndQuitEndsTheGame() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        ActivityContainer quit = startNext(ActivityContainer.class);
        // Button ids are resolved by name through UIManager at run time.
        quit.findViewById(UIManager.getID(quit, "yd_jh_quit_btn_continue")).performClick();
        assertTrue(quit.isFinishing());
        assertFalse(main.isFinishing());

        // Set directly so the second round runs with a player logged in; quitting must set it back
        // to false.
        UnionSDK.isLogin = true;
        main.onBackPressed();
        quit = startNext(ActivityContainer.class);
        quit.findViewById(UIManager.getID(quit, "yd_jh_quit_btn_quit")).performClick();
        assertTrue(quit.isFinishing());
        assertFalse(UnionSDK.isLogin);
        assertTrue(main.isFinishing());
    }

    /**
     * The SDK's handler must write one log under files/crash and pass the crash once to the
     * handler that was the default before its init.
     */
    @Test
    public void aCrashIsRecordedAndHandedOnToTheHandlerBefore() {
        // The application set the SDK's handler at start, in front of the one there before.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        java.util.List<Throwable> handedOn = new java.util.ArrayList<>();
        // A recording handler becomes the default, then init runs again, so CrashHandler takes the
        // recorder as the handler to pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        RuntimeException crash = new RuntimeException("boom");
        // Called directly on the current thread; nothing is thrown, and the test thread keeps
        // running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, handedOn.size());
        // listFiles gives null if the crash directory was never made, and the length check then
        // throws NullPointerException.
        java.io.File[] logs = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "crash").listFiles();
        assertEquals(1, logs.length);
        // Restores the handler found at the start for the tests that follow.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** A game's own splash, as a game would write it on XiziAdvSplashActivity. */
    public static class AdvSplash extends XiziAdvSplashActivity {
        /**
         * Set only by onSplashStopBefor, so the test can see that the hook ran.
         */
        boolean before;

        @Override
        public int getBackgroundColor() {
            return Color.BLACK;
        }

        /**
         * Left empty; the test checks only onSplashStopBefor.
         */
        @Override
        public void onSplashStop() {
        }

        @Override
        public void onSplashStopBefor() {
            before = true;
        }
    }

    /**
     * Same recreation as in the splash test: the new instance must still reach onSplashStopBefor
     * after one second of looper time.
     */
    @Test
    public void advSplashEndsThroughOnSplashStopBefor() {
        ActivityController<AdvSplash> controller = Robolectric.buildActivity(AdvSplash.class);
        AdvSplash splash = controller.create().start().resume().get();
        // The hook has not run while the splash is still up.
        assertFalse(splash.before);
        // Turned before the first fade ended, the new screen ends the splash all the same.
        splash = controller.recreate().get();
        controller.visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.before);
    }
}
