// Stand-in for okhttp-utils (com.zhy.http.okhttp), which no registry here serves: only the members
// this project calls, handing on to okhttp3. Callbacks run on the main looper.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Callable<Request> request;

    public RequestCall(Callable<Request> request) {
        this.request = request;
    }

    /** Runs the request now, on this thread. */
    public Response execute() throws IOException {
        try {
            return OkHttpUtils.client().newCall(request.call()).execute();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Runs the request in the background; the callback gets the result on the main looper. */
    public <T> void execute(final Callback<T> callback) {
        final Call call;
        try {
            call = OkHttpUtils.client().newCall(request.call());
        } catch (Exception e) {
            OkHttpUtils.mainHandler().post(() -> callback.onError(null, e, 0));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                OkHttpUtils.mainHandler().post(() -> callback.onError(c, e, 0));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("request failed, response's code is: " + r.code());
                    }
                    T result = callback.parseNetworkResponse(r, 0);
                    OkHttpUtils.mainHandler().post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    OkHttpUtils.mainHandler().post(() -> callback.onError(c, e, 0));
                }
            }
        });
    }
}
