/*
 * Stand-in for NoHttp's NotFoundCacheError (see com.yanzhenjie.nohttp.NoHttp).
 */
package com.yanzhenjie.nohttp.error;

public class NotFoundCacheError extends Exception {
    public NotFoundCacheError(String message) {
        super(message);
    }
}
