/*
 * Stand-in for NoHttp's ServerError (see com.yanzhenjie.nohttp.NoHttp).
 */
package com.yanzhenjie.nohttp.error;

public class ServerError extends Exception {
    public ServerError(String message) {
        super(message);
    }
}
