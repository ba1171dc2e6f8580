/*
 * Receives a single string reply, as passed to BridgeHandler's handler.
 */
package com.solbedor.sdk.union.jsbrdige;

public interface CallBackFunction {
    void onCallBack(String data);
}
