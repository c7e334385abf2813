/*
 * Stand-in for NoHttp's OkHttp network layer (see NoHttp.java): runs a call on OkHttp, applying
 * the "nohttp.redirect" setting, the retries, and NoHttp's error types.
 */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpNetworkExecutor {
    private OkHttpClient client = new OkHttpClient();
    private int retry;

    void configure(int connectTimeout, int readTimeout, int retry) {
        this.retry = retry;
        client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    /** The URL the request really goes to: the redirect base, when set, with the URL's path and query. */
    public static HttpUrl resolve(String url) throws URLError {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new URLError("The url is invalid: " + url);
        }
        String redirect = System.getProperty("nohttp.redirect");
        if (redirect == null || redirect.isEmpty()) {
            return parsed;
        }
        HttpUrl base = HttpUrl.parse(redirect);
        if (base == null) {
            throw new URLError("The redirect url is invalid: " + redirect);
        }
        // Only the scheme, host and port of the redirect base replace the request's own; any path
        // in the base is dropped, and a base with no explicit port gives its scheme's default
        // port.
        return parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    /** Runs the call; a 5xx answer is a ServerError, a failed connection the error type it names. */
    public Response execute(Request request) throws Exception {
        IOException last = null;
        for (int attempt = 0; attempt <= retry; attempt++) {
            try {
                Response response = client.newCall(request).execute();
                if (response.code() >= 500) {
                    response.close();
                    throw new ServerError("The server answered " + response.code());
                }
                return response;
            } catch (UnknownHostException e) {
                throw new UnKnownHostError(e.getMessage());
            } catch (IOException e) {
                last = e;
            }
        }
        if (last instanceof SocketTimeoutException) {
            throw new TimeoutError(last.getMessage());
        }
        throw new NetworkError(last == null ? "" : last.getMessage());
    }
}
