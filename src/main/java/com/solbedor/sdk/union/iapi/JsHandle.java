/*
 * Two handlers, handle and handleAnti, each taking one JSON string.
 */
package com.solbedor.sdk.union.iapi;

public interface JsHandle {
    void handle(final String jsonStr);

    void handleAnti(final String jsonStr);
}
