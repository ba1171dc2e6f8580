/*
 * Robolectric tests of UnionSDK.init, run on a plain Activity without initGame. Each case ends
 * with a single code 64 in the init Results. The code carries the server's parameters when the
 * server answers, and an empty JSON object when the server is stopped or answers with something
 * that is not JSON. The tests also cover what init opens around that code: the privacy page, the
 * operate popup passed with passOperatePopup, and the guide dialog. They also show that these
 * screens close at once on a second init.
 */
package com.solbedor.sdk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;

import com.solbedor.sdk.union.ui.ActivityContainer;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.talsaro.sdkpubliclib.api.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class InitTest extends SdkTest {

    /**
     * Not initialized in setup, since init is the call under test.
     */
    private Activity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initFetchesParametersThenOperatePopupAndGuideThen64() {
        // With protocols off no privacy page comes first;
        // privacyDialogAgreeIsRememberedAndRefuseAsksAgain keeps the default and gets the privacy
        // page as its first container.
        server.sendProtocols = false;
        Results init = new Results();
        UnionSDK.getInstance().init(game, init);
        passOperatePopup();

        assertEquals("[64]", init.codes.toString());
        assertEquals("xizi", init.last().optString("channelId"));
        assertEquals(2, init.last().optInt("platform"));
        // The server's parameters arrive as channelId "xizi" and platform 2 in the callback's
        // JSON, and a heartbeat interval of 60 lands in a static field of Constants.
        assertEquals(60, Constants.SDK_Params.HEARTBEAT_INTERVAL);
        File guide = new File(game.getFilesDir(), "saveImage/GuideBgImage.png");
        // The guide background is written to saveImage/GuideBgImage.png under the app's files
        // directory, and the test waits until the file exists.
        waitUntil("guide image saved", guide::exists);

        // The guide dialog comes after the operate popup, with the QR code the server gives.
        ActivityContainer guideDialog = startNext(ActivityContainer.class);
        assertTrue(ActivityContainer.isGuideShow);
        waitUntil("guide QR", () -> requested("/img/qr.png"));
        Switch notToday = guideDialog.findViewById(UIManager.getID(guideDialog, "yd_guide_showday"));
        notToday.setChecked(true);
        // Ticking the not-today switch closes the guide without any other click.
        assertTrue(guideDialog.isFinishing());

        // On the next init the popup and the guide have had their turn today.
        UnionSDK.getInstance().init(game, init);
        ActivityContainer operate = awaitNext(ActivityContainer.class);
        assertTrue(operate.isFinishing());
        // Each of the two is already finishing when taken, and the second init adds another 64.
        assertTrue(startNext(ActivityContainer.class).isFinishing());
        assertEquals("[64, 64]", init.codes.toString());
    }

    @Test
    public void initWithTheServerDownStillEndsIn64() {
        server.stop();
        Results init = new Results();
        UnionSDK.getInstance().init(game, init);
        passOperatePopup();
        assertEquals("[64]", init.codes.toString());
        // length() of 0 means the callback's JSON has no keys at all.
        assertEquals(0, init.last().length());
    }

    @Test
    public void initWithAnAnswerThatIsNoJsonStillEndsIn64() {
        // Every API path now resolves under /img on the same server, where the answers are not
        // JSON.
        COMMON_URL.setHost(server.url() + "/img");
        Results init = new Results();
        UnionSDK.getInstance().init(game, init);
        passOperatePopup();
        assertEquals("[64]", init.codes.toString());
        assertEquals(0, init.last().length());
    }

    @Test
    public void privacyDialogAgreeIsRememberedAndRefuseAsksAgain() {
        Results init = new Results();
        UnionSDK.getInstance().init(game, init);
        ActivityContainer privacy = awaitNext(ActivityContainer.class);
        WebView page = privacy.findViewById(UIManager.getID(privacy, "yd_web_iframe"));
        assertEquals(server.url() + "/page/init_privacy.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(server.url() + "/page/agreement.html", Constants.SDK_String.ys_url2);

        View confirm = privacy.findViewById(UIManager.getID(privacy, "yd_init_protocols_confirm"));
        privacy.findViewById(UIManager.getID(privacy, "yd_button_refuse")).performClick();
        // Refuse shows a confirmation layer and its fail button hides it again; init has reported
        // nothing so far.
        assertEquals(View.VISIBLE, confirm.getVisibility());
        privacy.findViewById(UIManager.getID(privacy, "yd_button_confirm_fail")).performClick();
        assertEquals(View.GONE, confirm.getVisibility());
        assertTrue(init.codes.isEmpty());

        privacy.findViewById(UIManager.getID(privacy, "yd_button_agree")).performClick();
        assertTrue(privacy.isFinishing());
        passOperatePopup();
        assertEquals("[64]", init.codes.toString());
        // The container that follows the popup is taken before the second init.
        startNext(ActivityContainer.class);

        UnionSDK.getInstance().init(game, init);
        // The agreement is remembered, so on the next init the first container is already
        // finishing and 64 comes without another click.
        assertTrue(awaitNext(ActivityContainer.class).isFinishing());
        assertEquals("[64, 64]", init.codes.toString());
    }
}
