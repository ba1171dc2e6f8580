/*
 * Sending contract for bridge messages, with or without a response callback.
 */
package com.solbedor.sdk.union.jsbrdige;

public interface WebViewJavascriptBridge {
    public void send(String data);

    public void send(String data, CallBackFunction responseCallback);
}
