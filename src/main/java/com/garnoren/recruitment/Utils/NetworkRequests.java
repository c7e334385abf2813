/*
 * Sends HTTP requests through HttpManager and turns each answer into a ResponseCallback call,
 * passing through the caller's what id. sendGet and uploadImage count a JSON body whose "state" is
 * "ok" as success and take the error text from "msg". sendGetStatus counts an integer "status" of
 * 0 as success and takes the error text from "message". A blank body, unparsable JSON and
 * transport exceptions become failures with string-resource messages. Every failure passes null as
 * the raw JSON except an error reply from the server, which passes the body along so callers can
 * inspect it.
 */
package com.garnoren.recruitment.Utils;

import android.util.Log;

import com.garnoren.recruitment.Model.ImageRequest;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.http.ResponseCallback;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequests {
    /**
     * These two messages are resolved once, when the class initializes. The onFailed branches
     * instead look up their strings on every call.
     */
    private final static String noInternetMessage = Application.getInstance().getString(R.string.no_internet);
    private final static String serverErrorMessage = Application.getInstance().getString(R.string.server_error_);
    public static void sendGet(final int what, final String url, final Map<String, Object> params, final ResponseCallback callback) {
        Request<String> request = NoHttp.createStringRequest(url , RequestMethod.GET);
        // All entries of params become request parameters.
        request.add(params);
        HttpManager.getInstance().add(what, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The body as text; onSucceed only means a response arrived, so its content is
                // checked here.
                String json = response.get().toString();

                if (AppHelper.isBlank(json)) {
                    // An empty or blank body is reported as the no-internet message, with no JSON.
                    callback.onFailure(what, noInternetMessage, null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                        // getString throws JSONException if "state" is missing, so a body without
                        // it ends in the catch and reports the server-error message.
                        if (jsonObject.getString("state").equals("ok")) {
                        callback.onSuccess(what, json);
                    } else {
                        // A missing "msg" also throws and lands in the catch, even though the
                        // reply was parsed.
                        String errMsg = jsonObject.getString("msg");
                        // A blank server message falls back to the no-internet text, but the raw
                        // body is still passed on.
                        if(AppHelper.isBlank(errMsg))
                            callback.onFailure(what, noInternetMessage, json);
                        else
                            callback.onFailure(what, errMsg, json);
                    }
                } catch (JSONException e) {
                    // Logs the request's "method" parameter, the body and the URL under a tag
                    // built from what.
                    Log.d(what+"测试", "method:"+String.valueOf(params.get("method"))+"json:"+json+"url:"+url);
                    e.printStackTrace();
                    callback.onFailure(what, serverErrorMessage, null);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // The first matching type decides the message. An exception of any other type, or
                // none at all, gets the unknown-error text, because instanceof is false for null.
                Exception exception = response.getException();
                if (exception instanceof ServerError) {
                    callback.onFailure(what, Application.getInstance().getString(R.string.server_error), null);
                } else if (exception instanceof NetworkError) {
                    callback.onFailure(what, Application.getInstance().getString(R.string.network_error), null);
                } else if (exception instanceof TimeoutError) {
                    callback.onFailure(what, Application.getInstance().getString(R.string.timeout_error), null);
                } else if (exception instanceof UnKnownHostError) {
                    callback.onFailure(what, Application.getInstance().getString(R.string.unknown_host_error), null);
                } else if (exception instanceof URLError) {
                    callback.onFailure(what, Application.getInstance().getString(R.string.url_error), null);
                } else if (exception instanceof NotFoundCacheError) {
                    callback.onFailure(what, Application.getInstance().getString(R.string.not_found_cache_error), null);
                } else {
                    callback.onFailure(what, Application.getInstance().getString(R.string.unknown_error), null);
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }
    /**
     * Same flow as sendGet, for a reply format that signals success with "status" and carries its
     * error text in "message".
     */
    public static void sendGetStatus(final int what, String url, final Map<String, Object> params, final ResponseCallback callback) {
        Request<String> request = NoHttp.createStringRequest(url , RequestMethod.GET);
        request.add(params);
        HttpManager.getInstance().add(what, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                String json = response.get().toString();

                if (AppHelper.isBlank(json)) {
                    callback.onFailure(what, noInternetMessage, null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getInt throws JSONException if "status" is missing or not a number. The
                    // catch then reports the server-error message.
                    if (jsonObject.getInt("status")==0) {
                        callback.onSuccess(what, json);
                    } else {

                        // A non-zero status without a "message" field throws and ends in the catch
                        // as well.
                        String errMsg = jsonObject.getString("message");
                        if(AppHelper.isBlank(errMsg))
                            callback.onFailure(what, noInternetMessage, json);
                        else
                            callback.onFailure(what, errMsg, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailure(what, serverErrorMessage, null);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Same mapping from exception types to messages as in sendGet.
                Exception exception = response.getException();
                if (exception instanceof ServerError) {
                    callback.onFailure(what, Application.getInstance().getString(R.string.server_error), null);
                } else if (exception instanceof NetworkError) {
                    callback.onFailure(what, Application.getInstance().getString(R.string.network_error), null);
                } else if (exception instanceof TimeoutError) {
                    callback.onFailure(what, Application.getInstance().getString(R.string.timeout_error), null);
                } else if (exception instanceof UnKnownHostError) {
                    callback.onFailure(what, Application.getInstance().getString(R.string.unknown_host_error), null);
                } else if (exception instanceof URLError) {
                    callback.onFailure(what, Application.getInstance().getString(R.string.url_error), null);
                } else if (exception instanceof NotFoundCacheError) {
                    callback.onFailure(what, Application.getInstance().getString(R.string.not_found_cache_error), null);
                } else {
                    callback.onFailure(what, Application.getInstance().getString(R.string.unknown_error), null);
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * 上传图片
     */
    public static void uploadImage(final int what, String url, ImageRequest imageRequest, final ResponseCallback callback) {

        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);

        // The form fields come from the static ImageRequest.map entries "method", "login_name",
        // "userId" and "userHeadImgBase". Multipart form encoding is switched on for the POST.
        request.add("method", ImageRequest.map.get("method"))
                .add("login_name", ImageRequest.map.get("login_name"))
                .add("userId", ImageRequest.map.get("userId"))
                .add("userHeadImgBase", ImageRequest.map.get("userHeadImgBase"))
                .setMultipartFormEnable(true);

        HttpManager.getInstance().add(what, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                String json = response.get().toString();
                // The raw body is logged before any checks, so even a blank reply appears in the
                // log.
                Log.d("上传头像", json+",");

                if (AppHelper.isBlank(json)) {
                    callback.onFailure(what, noInternetMessage, null);
                    Log.e(what + "", "Json为空");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Success uses the same "state"/"msg" rule as sendGet. A missing field throws
                    // and reports the server-error message.
                    if (jsonObject.getString("state").equals("ok")) {
                        callback.onSuccess(what, json);
                    } else {
                        String errMsg = jsonObject.getString("msg");
                        if(AppHelper.isBlank(errMsg))
                            callback.onFailure(what, noInternetMessage, json);
                        else
                            callback.onFailure(what, errMsg, json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Logs the parse exception under what as well as printing its stack trace,
                    // then falls back to the server-error message.
                    Log.e(what + "", e + "");
                    callback.onFailure(what, serverErrorMessage, null);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

                // Same mapping from exception types to messages as in the GET methods.
                Exception exception = response.getException();
                if (exception instanceof ServerError) {
                    callback.onFailure(what, Application.getInstance().getString(R.string.server_error), null);
                } else if (exception instanceof NetworkError) {
                    callback.onFailure(what, Application.getInstance().getString(R.string.network_error), null);
                } else if (exception instanceof TimeoutError) {
                    callback.onFailure(what, Application.getInstance().getString(R.string.timeout_error), null);
                } else if (exception instanceof UnKnownHostError) {
                    callback.onFailure(what, Application.getInstance().getString(R.string.unknown_host_error), null);
                } else if (exception instanceof URLError) {
                    callback.onFailure(what, Application.getInstance().getString(R.string.url_error), null);
                } else if (exception instanceof NotFoundCacheError) {
                    callback.onFailure(what, Application.getInstance().getString(R.string.not_found_cache_error), null);
                } else {
                    callback.onFailure(what, Application.getInstance().getString(R.string.unknown_error), null);
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }
}
