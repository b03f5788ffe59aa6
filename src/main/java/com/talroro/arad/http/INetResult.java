/*
 * Callbacks a screen implements to hear the outcome of its requests, identified by request code.
 */
package com.talroro.arad.http;

/**
 * 网络请求结果回调
 */
public interface INetResult {
    void onRequestSuccess(int requestCode);

    void onRequestFaild(String errorNo, String errorMessage);

    void onNoConnect();
}
