/*
 * Robolectric tests of the floating ball the SDK shows in its own window after a login. They cover
 * where the ball appears and snaps, how pause, resume and logout affect it, a tap that opens the
 * web user center, a drag onto the hide prompt, and shakes that show or hide it. Setup registers a
 * Robolectric accelerometer before initGame and the login as "baller", so the ball exists and a
 * sensor is there when it is made. The helpers turn screen points into MotionEvents relative to
 * the ball's window and pass them straight to its onTouchEvent, then read positions back from the
 * window's LayoutParams.
 */
package com.solbedor.sdk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solbedor.sdk.union.ui.ActionType;
import com.solbedor.sdk.union.ui.ActivityContainer;
import com.solbedor.sdk.union.ui.WebActivityContainer;
import com.solbedor.sdk.union.ui.floatwidget.FloatWindowSmallView;
import com.solbedor.sdk.union.ui.floatwidget.ScreenUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

public class FloatBallTest extends SdkTest {

    private Activity game;
    /**
     * Added to the shadow SensorManager in setup; shake() sends its readings as this sensor.
     */
    private Sensor accelerometer;

    @Before
    public void startGame() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        game.setContentView(new FrameLayout(game));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Registered before the login that makes the ball, so the accelerometer is already listed
        // when the ball is created.
        shadowOf(game.getSystemService(SensorManager.class)).addSensor(accelerometer);
        initGame(game);
        autoLogin(game, "baller");
    }

    private static FloatWindowSmallView ball() {
        FloatWindowSmallView ball = FloatWindowSmallView.getInstance();
        // Fails with a message instead of a NullPointerException when no ball exists.
        assertNotNull("no float ball", ball);
        return ball;
    }

    /**
     * The x and y of these params are the ball window's position as the window manager holds it.
     */
    private static WindowManager.LayoutParams where() {
        return (WindowManager.LayoutParams) ball().getLayoutParams();
    }

    /**
     * A touch at a point of the screen: the event carries it as the raw point, and relative to
     * the ball's window, which sits below the status bar.
     */
    private static void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        // offsetLocation moves getX and getY but not the raw point. Example: with the window at x
        // 0, y 600 and a 50 px status bar, a touch at (10, 660) reaches the ball as (10, 10), the
        // point onTheBall yields.
        event.offsetLocation(-where().x, -where().y - ScreenUtils.getStatusBarHeight(ball().getContext()));
        ball().onTouchEvent(event);
        // Returned to the MotionEvent pool once onTouchEvent has handled it.
        event.recycle();
    }

    /** The screen point 10 px into the ball. */
    private static float[] onTheBall() {
        return new float[]{where().x + 10, where().y + ScreenUtils.getStatusBarHeight(ball().getContext()) + 10};
    }

    /** A drag from the ball to (x, y), not yet let go. */
    private static void drag(float x, float y) {
        float[] from = onTheBall();
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        // A first move of 40 px right and down comes before the jump to the target; no ACTION_UP
        // is sent, so the caller decides where to let go.
        touch(MotionEvent.ACTION_MOVE, from[0] + 40, from[1] + 40);
        touch(MotionEvent.ACTION_MOVE, x, y);
    }

    /** The phone shaken: a still reading, then a jolt; shakes come 2 s apart. */
    private void shake() {
        SensorManager sensors = game.getSystemService(SensorManager.class);
        long now = SystemClock.elapsedRealtimeNanos();
        // A reading of about one g on the y axis, then 20 ms later (20_000_000 ns) a jolt of
        // magnitude about 35, the square root of 25² + 20² + 15² = 1250.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0, 9.8f, 0}).setTimestamp(now).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{25, -20, 15}).setTimestamp(now + 20_000_000L).build());
        // Two seconds of looper time pass after each shake, so the next shake falls outside that
        // gap.
        idleFor(2000);
    }

    @Test
    public void ballShowsAfterLoginSnapsToAnEdgeFollowsTheGameAndGoesOnLogout() {
        // Right after login the window sits at x = status bar height + 20 and at y = a third of
        // the screen height by integer division, so a screen 800 px high gives 266.
        assertEquals(ScreenUtils.getStatusBarHeight(game) + 20, where().x);
        assertEquals(ScreenUtils.getScreenHeight(game) / 3, where().y);
        assertEquals(View.VISIBLE, ball().getVisibility());

        // Left alone it snaps to the nearest edge, half hidden.
        idleFor(3000);
        assertEquals(0, where().x);
        // float_widget is looked up by name through getIdentifier, and its negative translationX
        // is what puts part of the ball past the left edge.
        assertTrue(ball().findViewById(game.getResources().getIdentifier("float_widget", "id", game.getPackageName())).getTranslationX() < 0);

        // Dropped on the right half, it snaps to the right edge.
        int width = ScreenUtils.getScreenWidth(game);
        drag(width * 0.8f, 300);
        // Let go at 80 % of the width, for example 864 of 1080; after 3 s the window's x equals
        // the full screen width.
        touch(MotionEvent.ACTION_UP, width * 0.8f, 300);
        idleFor(3000);
        assertEquals(width, where().x);

        UnionSDK.getInstance().onPause(game);
        // Pausing the game hides the ball, and resuming it shows the ball again.
        assertEquals(View.GONE, ball().getVisibility());
        UnionSDK.getInstance().onResume(game);
        assertEquals(View.VISIBLE, ball().getVisibility());

        UnionSDK.getInstance().setLogoutAccountCallback(new Results());
        UnionSDK.getInstance().logoutAccount(game);
        ActivityContainer logout = startNext(ActivityContainer.class);
        logout.findViewById(game.getResources().getIdentifier("yd_jh_logout_btn_switch", "id", game.getPackageName())).performClick();
        // Choosing switch in the logout confirmation removes the ball, after which getInstance
        // returns null.
        assertNull(FloatWindowSmallView.getInstance());
    }

    @Test
    public void tapOpensTheWebUserCenter() {
        float[] tap = onTheBall();
        touch(MotionEvent.ACTION_DOWN, tap[0], tap[1]);
        // Down and up at the same point with no move count as a tap, and the web container this
        // starts carries USER_CENTER as its TYPE extra.
        touch(MotionEvent.ACTION_UP, tap[0], tap[1]);
        WebActivityContainer center = startNext(WebActivityContainer.class);
        assertEquals(ActionType.USER_CENTER, center.getIntent().getIntExtra("TYPE", 0));
    }

    private TextView promptText() {
        // Follows the prompt's layout: the popup's content view, then its first child, then that
        // child's first child as the box, whose second child is the text. Any change to that
        // layout breaks this lookup.
        ViewGroup prompt = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup box = (ViewGroup) ((ViewGroup) prompt.getChildAt(0)).getChildAt(0);
        return (TextView) box.getChildAt(1);
    }

    /** Drags the ball onto the hide prompt at the bottom and lets go there. */
    private AlertDialog dropOnThePrompt() {
        int height = ScreenUtils.getScreenHeight(game);
        // A drag to half the screen height, after which 100 ms of looper time let the hide prompt
        // appear before its text is read.
        drag(300, height / 2f);
        idleFor(100);
        TextView text = promptText();
        assertEquals("拖到此处隐藏", text.getText().toString());
        int[] box = new int[2];
        ((View) text.getParent()).getLocationOnScreen(box);
        // This point is 5 px above the bottom edge and 10 px into the prompt box. While the ball
        // is over it the text turns #FD8700, and letting go there hides the ball and opens the
        // confirmation AlertDialog, the latest dialog shown.
        touch(MotionEvent.ACTION_MOVE, box[0] + 10, height - 5);
        assertEquals(Color.parseColor("#FD8700"), text.getCurrentTextColor());
        touch(MotionEvent.ACTION_UP, box[0] + 10, height - 5);
        assertEquals(View.GONE, ball().getVisibility());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Button button(AlertDialog dialog, String text) {
        // Walks from the dialog's custom view up to its parent and takes the third child of that
        // parent's first child as the row of buttons, then picks a button by its label; an
        // AssertionError names any label that is not there.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) buttons.getParent()).getChildAt(0)).getChildAt(2);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (text.contentEquals(((Button) row.getChildAt(i)).getText())) {
                return (Button) row.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void dragToThePromptHidesAndShakeShowsOrHides() throws Exception {
        AlertDialog dialog = dropOnThePrompt();
        assertTrue(dialog.isShowing());
        // Cancel brings the ball back.
        button(dialog, "取消").performClick();
        assertEquals(View.VISIBLE, ball().getVisibility());

        // Both real time and looper time move on before the second drop: 2.1 s slept, then 3 s
        // idled.
        Thread.sleep(2100);
        idleFor(3000);
        dialog = dropOnThePrompt();
        button(dialog, "隐藏").performClick();
        // Half a second after choosing hide, the ball is still gone.
        idleFor(500);
        assertEquals(View.GONE, ball().getVisibility());

        // Each shake flips the visibility, from gone to visible and then back to gone.
        shake();
        assertEquals(View.VISIBLE, ball().getVisibility());
        shake();
        assertEquals(View.GONE, ball().getVisibility());

        // After the game was paused and resumed a shake still toggles it once.
        UnionSDK.getInstance().onPause(game);
        UnionSDK.getInstance().onResume(game);
        shake();
        assertEquals(View.GONE, ball().getVisibility());
        // So it does after a resume with no pause before it, as when the ball was made while the
        // login screen covered the game.
        UnionSDK.getInstance().onResume(game);
        shake();
        assertEquals(View.GONE, ball().getVisibility());

        // The ball gone, the accelerometer is no longer listened to.
        FloatWindowSmallView.onDestroy();
        // FloatWindowSmallView.onDestroy leaves the shadow SensorManager with no listeners at all.
        assertTrue(shadowOf(game.getSystemService(SensorManager.class)).getListeners().isEmpty());
    }
}
