package com.solbedor.sdk.union.jsbrdige;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with the yy:// JS bridge: native handlers the page calls, and page handlers native code
 * calls. Messages sent before the page is ready wait in the startup queue until the client flushes
 * them after injecting the bridge script.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    /**
     * Callbacks waiting for a reply, keyed by the JAVA_CB_ ids from doSend and by function names
     * such as _fetchQueue.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /**
     * Handlers the page can call by name; a message without a name goes to defaultHandler instead.
     */
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * Non-null while the page is not ready, so queueMessage appends here instead of sending;
     * setStartupMessage(null) switches to direct sending.
     */
    private List<Message> startupMessage = new ArrayList<>();
    /**
     * Incremented before each use, so ids start at 1.
     */
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // JavaScript must be enabled for the javascript: commands and the injected bridge script
        // to run.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** A yy://return/{function}/{data} signal: hands the data to the callback waiting for it. */
    void handlerReturnData(String url) {
        String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
        CallBackFunction f = responseCallbacks.get(functionName);
        if (f != null) {
            f.onCallBack(BridgeUtil.getDataFromReturnUrl(url));
            // Removed after the call, so a second signal with the same name finds nothing.
            responseCallbacks.remove(functionName);
        }
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        Message m = new Message();
        // Empty data is left unset, so it is omitted from the JSON.
        if (!TextUtils.isEmpty(data)) {
            m.setData(data);
        }
        if (responseCallback != null) {
            // The id combines the counter and the thread's CPU time in milliseconds, for example
            // JAVA_CB_3_1520; the page sends it back as responseId.
            String callbackId = String.format(BridgeUtil.CALLBACK_ID_FORMAT, ++uniqueId + "_" + SystemClock.currentThreadTimeMillis());
            responseCallbacks.put(callbackId, responseCallback);
            m.setCallbackId(callbackId);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            m.setHandlerName(handlerName);
        }
        queueMessage(m);
    }

    private void queueMessage(Message m) {
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    /** Sends one message to the page. */
    void dispatchMessage(Message m) {
        // The JSON goes into a single-quoted JS string literal.
        String messageJson = m.toJson().replace("\\", "\\\\").replace("'", "\\'")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        String javascriptCommand = String.format(BridgeUtil.JS_HANDLE_MESSAGE_FROM_JAVA, messageJson);
        // The command is loaded only when this runs on the main thread, where WebView calls
        // belong.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl(javascriptCommand);
        }
    }

    /** Asks the page for its queued messages, then handles each: a response or a call of a handler. */
    void flushMessageQueue() {
        // Same main-thread condition as dispatchMessage; on any other thread no fetch is made.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return;
        }
        loadUrl(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA, data -> {
            List<Message> list = Message.toArrayList(data);
            for (Message m : list) {
                String responseId = m.getResponseId();
                if (!TextUtils.isEmpty(responseId)) {
                    // A non-empty responseId marks the page's answer to an earlier native send:
                    // its callback is removed and run, and nothing else is done with the message.
                    CallBackFunction function = responseCallbacks.remove(responseId);
                    if (function != null) {
                        function.onCallBack(m.getResponseData());
                    }
                    continue;
                }
                final String callbackId = m.getCallbackId();
                // If the page gave a callbackId, the handler's answer is queued back as a message
                // whose responseId is that id; otherwise the answer is discarded.
                CallBackFunction responseFunction = TextUtils.isEmpty(callbackId)
                        ? data1 -> { }
                        : data1 -> {
                            Message response = new Message();
                            response.setResponseId(callbackId);
                            response.setResponseData(data1);
                            queueMessage(response);
                        };
                // An unnamed message goes to defaultHandler; a name with no registered handler
                // finds null, and the message is skipped.
                BridgeHandler handler = TextUtils.isEmpty(m.getHandlerName())
                        ? defaultHandler : messageHandlers.get(m.getHandlerName());
                if (handler != null) {
                    handler.handler(m.getData(), responseFunction);
                }
            }
        });
    }

    private void loadUrl(String jsUrl, CallBackFunction returnCallback) {
        loadUrl(jsUrl);
        responseCallbacks.put(BridgeUtil.parseFunctionName(jsUrl), returnCallback);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored, and a repeated name replaces the earlier handler.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        // Takes the same path as send, with the handler name set.
        doSend(handlerName, data, callBack);
    }
}
