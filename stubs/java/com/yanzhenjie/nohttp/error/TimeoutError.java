/*
 * Stand-in for NoHttp's TimeoutError (see com.yanzhenjie.nohttp.NoHttp).
 */
package com.yanzhenjie.nohttp.error;

public class TimeoutError extends Exception {
    public TimeoutError(String message) {
        super(message);
    }
}
