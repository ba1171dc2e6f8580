/*
 * Hashes the UTF-8 bytes of the text with MessageDigest and writes each of the 16 result bytes as
 * two hex digits.
 */
package com.talsaro.sdkpubliclib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名用的摘要
 */
public class Cryptography {

    /**
     * 小写十六进制的 md5；null 按空串计算
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0 to 255, so %02x always prints two digits;
                // byte -1 becomes 255, printed ff, and 5 is printed 05.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so the checked exception is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
