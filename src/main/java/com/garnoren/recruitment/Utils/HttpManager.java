/*
 * Funnels every network request through one lazily created NoHttp queue with three worker threads.
 * getInstance is synchronized, so concurrent first calls still build only one queue.
 */
package com.garnoren.recruitment.Utils;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * 网络请求队列：所有请求排入同一个 NoHttp 队列
 */
public class HttpManager {
    private static HttpManager instance;
    private final RequestQueue requestQueue;

    private HttpManager() {
        requestQueue = NoHttp.newRequestQueue(3);
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * what is passed through unchanged, so one listener can tell its different responses apart.
     */
    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        requestQueue.add(what, request, listener);
    }
}
