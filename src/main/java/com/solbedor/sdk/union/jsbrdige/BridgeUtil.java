package com.solbedor.sdk.union.jsbrdige;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The bridge's URL schemes and JS commands, and loading its page-side script.
 */
public class BridgeUtil {

    static final String YY_OVERRIDE_SCHEMA = "yy://";
    static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";
    /**
     * A fetch-queue reply carries everything after this prefix as its data.
     */
    static final String YY_FETCH_QUEUE = YY_RETURN_DATA + "_fetchQueue/";
    static final String SPLIT_MARK = "/";
    static final String CALLBACK_ID_FORMAT = "JAVA_CB_%s";
    static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";
    static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();";

    /** yy://return/{function}/{data} → data */
    static String getDataFromReturnUrl(String url) {
        if (url.startsWith(YY_FETCH_QUEUE)) {
            return url.replace(YY_FETCH_QUEUE, "");
        }
        String functionAndData = url.replace(YY_RETURN_DATA, "");
        int split = functionAndData.indexOf(SPLIT_MARK);
        return split < 0 ? null : functionAndData.substring(split + 1);
    }

    /** yy://return/{function}/{data} → function */
    static String getFunctionFromReturnUrl(String url) {
        String functionAndData = url.replace(YY_RETURN_DATA, "");
        int split = functionAndData.indexOf(SPLIT_MARK);
        return split < 0 ? functionAndData : functionAndData.substring(0, split);
    }

    /** javascript:WebViewJavascriptBridge._fetchQueue(); → _fetchQueue */
    static String parseFunctionName(String jsUrl) {
        // Strips the bridge prefix and the call parentheses; the result is the key under which
        // flushMessageQueue stores its reply callback.
        return jsUrl.replace("javascript:WebViewJavascriptBridge.", "").replaceAll("\\(.*\\);", "");
    }

    /**
     * Runs a script from the app's assets in the page.
     */
    public static void webViewLoadLocalJs(WebView view, String path) {
        try (InputStream in = view.getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The whole file, decoded as UTF-8, runs as one javascript: URL.
            view.loadUrl("javascript:" + new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
