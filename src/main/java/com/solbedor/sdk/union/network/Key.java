/*
 * Two static string constants, a salt and a parameter key.
 */
package com.solbedor.sdk.union.network;

public final class Key {
    public static final String SALT = "YOUR_SALT";
    public static final String PARAM_SALT = "jh_sign";
}
