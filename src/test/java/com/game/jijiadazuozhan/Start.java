/*
 * Follows the launch the way a user would see it. Each activity is built and set up, the main
 * looper is run 5 s forward, and the intent it then started gives the next activity, up to ten in
 * all. The last activity's window, or a dialog still showing over it, is walked for visible text.
 * The window is then drawn into a PNG, with the dialog centred over the dimmed screen.
 */
package com.game.jijiadazuozhan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.talsaro.sdkpubliclib.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;

import standin.SdkServer;

/**
 * The app's start (README): runs the launcher activity on its host, follows it to the first
 * screen that waits for the user, prints that screen and saves a screenshot under target/. The
 * stand-in server runs meanwhile, where the app's setting YD_HOST points.
 * Not part of the test run; started with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land")
public class Start {

    @Test
    public void start() throws Exception {
        // The stand-in server answers where the app's setting YD_HOST points.
        URI host = URI.create(Util.getMetaData(RuntimeEnvironment.getApplication(), "YD_HOST"));
        // Binds the server to the port of YD_HOST, so the app reaches it without any change to its
        // setting.
        SdkServer server = new SdkServer(host.getPort());
        System.out.println("stand-in server: " + server.url());
        // An implicit launcher intent limited to the app's own package.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first launcher activity found; an empty result throws IndexOutOfBoundsException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        // setClassName makes the intent explicit, so getComponent is set on the first round.
        Intent intent = launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // The loop always runs at least once, since intent is set, so activity holds the last
        // screen built after it.
        Activity activity = null;
        // Ends when an activity starts nothing within its 5 s, or after ten activities, so a chain
        // of screens that keep starting others still stops.
        for (int step = 0; step < 10 && intent != null; step++) {
            // The class must be on the test classpath and extend Activity; asSubclass throws
            // ClassCastException otherwise.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("activity: " + type.getName());
            // Five seconds of looper time let delayed steps, such as the splash's timed images,
            // run before the next start is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // null when nothing was started, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // The latest dialog may come from any activity built above; only one still showing
        // replaces the activity's view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = activity.getWindow().getDecorView();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
            top = dialog.getWindow().getDecorView();
        }
        printTexts(top, "  ");

        // The screenshot always starts from the activity window, even when the text came from a
        // dialog.
        View screen = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view, whose screen @Config sets to 800x450 dp landscape.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (top != screen) {
            // Alpha 120 of 255, about 47 % black, dims the activity behind the dialog.
            canvas.drawARGB(120, 0, 0, 0);
            // Centres the dialog; on a 1600 px wide screen, a 1000 px wide dialog is moved 300 px
            // to the right.
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // Relative to the working directory, which is the project root when run through Maven.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * An invisible or gone view is skipped together with its children. Every TextView with text is
     * printed on one line, including buttons and edit fields since they subclass TextView. All
     * lines share the same indent because it is passed on unchanged.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
