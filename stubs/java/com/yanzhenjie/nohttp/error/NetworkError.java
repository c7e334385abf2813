/*
 * Stand-in for NoHttp's NetworkError (see com.yanzhenjie.nohttp.NoHttp).
 */
package com.yanzhenjie.nohttp.error;

public class NetworkError extends Exception {
    public NetworkError(String message) {
        super(message);
    }
}
