/*
 * Single query that returns the channel id as a string.
 */
package com.solbedor.sdk.union.iapi;

public interface IUnionSDK {

    String getChannelId();
}
