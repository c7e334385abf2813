/*
 * Stand-in for NoHttp's InitializationConfig (see NoHttp.java): timeouts, retries and the network
 * executor that every queue uses.
 */
package com.yanzhenjie.nohttp;

import android.content.Context;

public class InitializationConfig {
    final int connectTimeout;
    final int readTimeout;
    final int retry;
    final OkHttpNetworkExecutor networkExecutor;

    private InitializationConfig(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        retry = builder.retry;
        // With no executor given, this stub still uses OkHttp, where the library falls back to its
        // HttpURLConnection executor.
        networkExecutor = builder.networkExecutor == null ? new OkHttpNetworkExecutor() : builder.networkExecutor;
        networkExecutor.configure(connectTimeout, readTimeout, retry);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public OkHttpNetworkExecutor getNetworkExecutor() {
        return networkExecutor;
    }

    public static class Builder {
        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        private int retry;
        private OkHttpNetworkExecutor networkExecutor;

        /**
         * The context is ignored here; the library keeps it for its cache and cookie stores.
         */
        private Builder(Context context) {
        }

        public Builder connectionTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }

        public Builder networkExecutor(OkHttpNetworkExecutor executor) {
            networkExecutor = executor;
            return this;
        }

        public Builder retry(int count) {
            retry = count;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
