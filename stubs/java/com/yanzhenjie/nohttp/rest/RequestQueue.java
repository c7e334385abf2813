/*
 * Stand-in for NoHttp's RequestQueue (see com.yanzhenjie.nohttp.NoHttp): runs string requests on
 * its own threads and reports each on the main thread.
 */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Exception exception = null;
                try (okhttp3.Response response = NoHttp.getConfig().getNetworkExecutor().execute(request.build())) {
                    body = response.body() == null ? "" : response.body().string();
                    Logger.d(response.request().method() + " " + response.request().url() + ": " + body);
                } catch (Exception e) {
                    exception = e;
                    Logger.d(e.toString());
                }
                final Response<T> result = new Response<>(exception == null ? castBody(body) : null, exception);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isSucceed()) {
                            listener.onSucceed(what, result);
                        } else {
                            listener.onFailed(what, result);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T castBody(String body) {
        // Every response body reaches the listener as the raw String, whatever T is, where the
        // real library parses it per request type.
        return (T) body;
    }
}
