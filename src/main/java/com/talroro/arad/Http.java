/*
 * Lazily created singleton wrapping one AsyncHttpClient, so every request shares its settings and
 * requests can be cancelled by Context.
 */
package com.talroro.arad;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 网络请求客户端
 */
public class Http {
    private static Http instance;
    public final AsyncHttpClient client = new AsyncHttpClient();

    private Http() {
    }

    /**
     * The first call creates the instance and every later call returns that same one.
     */
    public static Http instance(Context context) {
        if (instance == null) {
            instance = new Http();
        }
        return instance;
    }

    public void cancelRequests(Context context) {
        // Passing true lets running requests be interrupted, not only queued ones.
        client.cancelRequests(context, true);
    }
}
