/*
 * Stand-in for NoHttp's Headers (see NoHttp.java): the response headers a download hands on.
 */
package com.yanzhenjie.nohttp;

public class Headers {
    private final okhttp3.Headers headers;

    public Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }
}
