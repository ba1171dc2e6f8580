// Stand-in for okhttp-utils (com.zhy.http.okhttp), which no registry here serves: only the members
// this project calls, handing on to okhttp3. Callbacks run on the main looper.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String value) {
        headers.put(key, value);
        return (T) this;
    }

    /** The okhttp3 request; a bad URL throws IllegalArgumentException, which RequestCall reports. */
    protected abstract Request.Builder request();

    public RequestCall build() {
        return new RequestCall(() -> {
            Request.Builder builder = request();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
            }
            return builder.build();
        });
    }
}
