/*
 * Callback contract for network results, each tagged with the caller's request index.
 */
package com.garnoren.recruitment.http;

/**
 * 网络请求回调函数
 */
public interface ResponseCallback {
    void onSuccess(int index,String response);
    void onFailure(int index,String error,String response);
}
