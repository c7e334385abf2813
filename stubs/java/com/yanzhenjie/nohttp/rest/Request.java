/*
 * Stand-in for NoHttp's request (see com.yanzhenjie.nohttp.NoHttp): a URL, a method and its
 * parameters, sent in the query for GET and as a form (multipart when enabled) for POST.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.URLError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;

public class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final List<String[]> params = new ArrayList<>();
    private boolean multipart;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public Request<T> add(Map<String, ?> values) {
        if (values != null) {
            for (Map.Entry<String, ?> entry : values.entrySet()) {
                add(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        return this;
    }

    public Request<T> add(String key, String value) {
        if (key != null && value != null) {
            params.add(new String[]{key, value});
        }
        return this;
    }

    public Request<T> setMultipartFormEnable(boolean enable) {
        multipart = enable;
        return this;
    }

    okhttp3.Request build() throws URLError {
        HttpUrl target = OkHttpNetworkExecutor.resolve(url);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (method == RequestMethod.GET) {
            HttpUrl.Builder query = target.newBuilder();
            for (String[] param : params) {
                query.addQueryParameter(param[0], param[1]);
            }
            return builder.url(query.build()).get().build();
        }
        if (multipart) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] param : params) {
                body.addFormDataPart(param[0], param[1]);
            }
            if (params.isEmpty()) {
                return builder.url(target).post(new FormBody.Builder().build()).build();
            }
            return builder.url(target).post(body.build()).build();
        }
        FormBody.Builder body = new FormBody.Builder();
        for (String[] param : params) {
            body.add(param[0], param[1]);
        }
        return builder.url(target).post(body.build()).build();
    }
}
