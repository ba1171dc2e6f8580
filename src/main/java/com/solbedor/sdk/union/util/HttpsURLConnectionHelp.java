/*
 * Sends an HTTPS GET with 10 s timeouts and returns the response body stream. Any status other
 * than 200 throws an IOException naming the URL and the code.
 */
package com.solbedor.sdk.union.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTPS GET
 */
public class HttpsURLConnectionHelp {

    public static InputStream requesByGetToStream(String url) throws IOException {
        // A URL that is not https fails this cast with a ClassCastException.
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (connection.getResponseCode() != HttpsURLConnection.HTTP_OK) {
            throw new IOException("GET " + url + ": " + connection.getResponseCode());
        }
        // The caller must close the stream. The connection is not disconnected here.
        return connection.getInputStream();
    }
}
