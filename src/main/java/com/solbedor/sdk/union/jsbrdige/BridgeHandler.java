/*
 * Handles one string message and may reply through the given CallBackFunction.
 */
package com.solbedor.sdk.union.jsbrdige;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);

}
