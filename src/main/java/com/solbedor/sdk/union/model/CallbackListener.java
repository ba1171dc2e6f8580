/*
 * Generic single-method callback that receives one value of type T.
 */
package com.solbedor.sdk.union.model;

//回调函数
public interface CallbackListener<T> {
    void callback(T param);
}
