package com.solbedor.sdk.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.jsbrdige.Message;
import com.solbedor.sdk.union.ui.ActivityContainer;
import com.solbedor.sdk.union.ui.floatwidget.FloatWindowSmallView;
import com.solbedor.sdk.union.ui.res.UIManager;
import com.solbedor.sdk.union.ui.webview.WebViewBase;
import com.solbedor.sdk.union.util.AntiAddiction;
import com.talsaro.sdkpubliclib.api.COMMON_URL;
import com.talsaro.sdkpubliclib.isdk.ICallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.SdkServer;

/**
 * Runs the SDK against the stand-in server started in-process, as the game does: started
 * activities are built from the intents the code starts, network replies arrive on the main
 * looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {

    protected SdkServer server;
    /**
     * Static because startNext and destroy are static; keyed by activity so destroy finds its
     * controller, and emptied after each test.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /** Every code and result a callback got, in order. */
    protected static class Results implements ICallback {
        /**
         * codes and data grow together, so the same index holds a callback's code and its result.
         */
        public final List<Integer> codes = new ArrayList<>();
        public final List<JSONObject> data = new ArrayList<>();

        @Override
        public void onFinished(int code, JSONObject json) {
            codes.add(code);
            data.add(json);
        }

        public JSONObject last() {
            // Throws when no callback has arrived yet.
            return data.get(data.size() - 1);
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new SdkServer(0);
        // Set before any SDK call so every URL the SDK builds in this test points at this test's
        // server.
        COMMON_URL.setHost(server.url());
        // Each test is a new start of the app: what an earlier test left showing is gone.
        ActivityContainer.isOperateShow = false;
        ActivityContainer.isGuideShow = false;
        ActivityContainer.iscustomDialogShow = false;
        ActivityContainer.isbandPhoneDialogShow = false;
        ActivityContainer.setLoginUIStatus(false);
        UnionSDK.isLogin = false;
        UserManager.getInstance().clearUserInfo();
        FloatWindowSmallView.onDestroy();
        AntiAddiction anti = AntiAddiction.getInstance();
        // The poll a login started in an earlier test would otherwise fire in this one; the
        // runnable is needed to remove it, so it is nulled only afterwards.
        if (anti.handler != null && anti.runnable != null) {
            anti.handler.removeCallbacks(anti.runnable);
        }
        anti.runnable = null;
    }

    @After
    public void stopServer() {
        // The screens a test left behind go with the app, before the next test starts it again.
        for (ActivityController<? extends Activity> controller : controllers.values()) {
            // Finished first so the activity sees a finishing teardown, then taken through pause,
            // stop and destroy in lifecycle order.
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        controllers.clear();
        server.stop();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // 10000 ms of wall-clock time, since server replies come from another thread.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Runs what has been posted to the main looper; the sleep then gives the server thread
            // time to reply.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idleFor(long millis) {
        // Moves the main looper's clock ahead and runs the delayed tasks that come due, without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity the code started last, of the given class, created and shown. */
    protected static <T extends Activity> T startNext(Class<T> type) {
        // Takes the intent off the queue, so each started activity can be started here only once;
        // awaitNext only peeks.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The system's part once an activity has finished: it is destroyed. */
    protected static void destroy(Activity activity) {
        // The activity must have come from startNext and not been destroyed yet, or remove returns
        // null and this throws.
        controllers.remove(activity).pause().stop().destroy();
    }

    /** Waits for the code to start an activity of the given class, then creates and shows it. */
    protected static <T extends Activity> T awaitNext(Class<T> type) {
        waitUntil("start of " + type.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return startNext(type);
    }

    private static int shownImage(ActivityContainer container) {
        ImageView image = container.findViewById(UIManager.getID(container, "yd_operation_image"));
        // The identity of the drawable object tells whether the popup swapped images; equal values
        // mean the same drawable.
        return System.identityHashCode(image.getDrawable());
    }

    /** The operate popup shows its two images; each confirm key advances, past the last it closes. */
    protected static void passOperatePopup() {
        ActivityContainer operate = awaitNext(ActivityContainer.class);
        int first = shownImage(operate);
        // Enter and D-pad center both count as confirm.
        operate.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertNotEquals(first, shownImage(operate));
        assertFalse(operate.isFinishing());
        operate.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(operate.isFinishing());
    }

    /** The game's start: SDK init through its popups, so that the SDK knows the game's activity. */
    protected void initGame(Activity game) {
        // Turned off so init goes straight to the operate popup.
        server.sendProtocols = false;
        server.sendGuideImage = false;
        Results init = new Results();
        UnionSDK.getInstance().init(game, init);
        passOperatePopup();
        assertEquals("[64]", init.codes.toString());
        // The screen init leaves is taken here so a later startNext does not get it by mistake.
        startNext(ActivityContainer.class);
    }

    /**
     * A player who registered earlier, not yet certified, and left auto login on: the game's
     * login logs in through the auto-login screen, then the anti-addiction poll that the login
     * starts opens the real-name form, which the system then closes. Returns the login results.
     */
    protected Results autoLogin(Activity game, String account) throws Exception {
        String token = post("/api/register/account", new JSONObject().put("account", account).put("password", "secret" + account))
                .getJSONObject("content").getString("auth");
        UnionSDK.getInstance().setLoginToken(token, "3");
        UnionSDK.getInstance().setAutoLogin(true);
        Results login = new Results();
        UnionSDK.getInstance().login(game, login);
        ActivityContainer screen = startNext(ActivityContainer.class);
        // Moves the clock 3.1 s ahead so the auto-login screen's delayed tasks run.
        idleFor(3100);
        waitUntil("auto login", () -> !login.codes.isEmpty());
        assertEquals("[0]", login.codes.toString());
        assertTrue(screen.isFinishing());
        destroy(screen);
        // The form opens only after the poll's reply, hence waiting rather than taking the next
        // start.
        ActivityContainer realNameForm = awaitNext(ActivityContainer.class);
        assertEquals(View.VISIBLE, view(realNameForm, "yd_bind_homeLayout").getVisibility());
        destroy(realNameForm);
        return login;
    }

    /** A request to the stand-in server, as another party (a scan, a test's payment) makes it. */
    protected JSONObject post(String path, JSONObject body) throws Exception {
        return post(path, body, null);
    }

    /** The same, with a user's token, as a web page of the SDK sends it. */
    protected JSONObject post(String path, JSONObject body, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        connection.setDoOutput(true);
        // The body goes as UTF-8 JSON; getInputStream throws on an HTTP error status, so a refused
        // request fails the test.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    protected static WebViewBase page(Activity container, String id) {
        WebViewBase view = container.findViewById(UIManager.getID(container, id));
        assertNotNull(id, view);
        return view;
    }

    /** What native code queued for the page before it finished loading, by handler name. */
    protected static List<String> sentToPage(WebViewBase view) {
        List<String> names = new ArrayList<>();
        // The startup queue is null once the page has finished loading, so this and dataSentToPage
        // hold only before that.
        for (Message message : view.getStartupMessage()) {
            names.add(message.getHandlerName());
        }
        return names;
    }

    protected static String dataSentToPage(WebViewBase view, String handler) {
        for (Message message : view.getStartupMessage()) {
            if (handler.equals(message.getHandlerName())) {
                return message.getData();
            }
        }
        throw new AssertionError(handler + " not sent");
    }

    /** The page calls a native handler: it signals its queue, native fetches it. */
    protected static void pageCalls(WebViewBase view, String handler, String data) throws Exception {
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The first URL is the page's signal; native answers by loading the fetch script, and the
        // second URL carries the queue as the script would return it, URL-encoded.
        client.shouldOverrideUrlLoading(view, "yy://__QUEUE_MESSAGE__/");
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(view).getLastLoadedUrl());
        // The callbackId makes native send its response back to the page.
        JSONArray queue = new JSONArray().put(new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "cb_" + handler));
        client.shouldOverrideUrlLoading(view, "yy://return/_fetchQueue/" + URLEncoder.encode(queue.toString(), "UTF-8"));
    }

    protected static View view(Activity activity, String id) {
        View view = activity.findViewById(UIManager.getID(activity, id));
        assertNotNull(id, view);
        return view;
    }

    protected static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    protected static void type(Activity activity, String id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    protected static SharedPreferences prefs() {
        // The prefs file where the SDK keeps last_token.
        return app().getSharedPreferences("TalsaroConfig", Context.MODE_PRIVATE);
    }

    protected boolean requested(String path) {
        // The request list is filled by the server thread, so it is read under its lock.
        synchronized (server.requests) {
            return server.requests.contains(path);
        }
    }
}
