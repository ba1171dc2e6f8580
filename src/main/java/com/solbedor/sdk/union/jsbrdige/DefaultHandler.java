/*
 * Fallback handler that answers every message with one fixed string.
 */
package com.solbedor.sdk.union.jsbrdige;

public class DefaultHandler implements BridgeHandler{

    String TAG = "DefaultHandler";

    @Override
    public void handler(String data, CallBackFunction function) {
        // With a null function the message is ignored and no reply is sent.
        if(function != null){
            function.onCallBack("DefaultHandler response data");
        }
    }

}
