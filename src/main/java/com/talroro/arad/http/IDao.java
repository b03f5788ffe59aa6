/*
 * Base for request classes: each send method checks connectivity, then makes an asynchronous call
 * on the shared client with a Handler that carries the request code. The subclass parses the JSON
 * reply in onRequestSuccess(JsonNode,int). Only when that finishes without an exception is the
 * screen's INetResult told of success; otherwise it gets onRequestFaild. With no connection,
 * onNoConnect is called and no request is sent.
 */
package com.talroro.arad.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talroro.arad.Arad;

import java.io.IOException;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

/**
 * 网络请求：应答解析为JsonNode交给Dao的onRequestSuccess(JsonNode,int)，再通知界面的INetResult
 */
public abstract class IDao {
    /**
     * One ObjectMapper is reused by every instance.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final INetResult iNetResult;

    public IDao(INetResult iNetResult) {
        this.iNetResult = iNetResult;
    }

    /**
     * Runs in the response callback. Throwing an IOException or a runtime exception here turns the
     * success into onRequestFaild, with the HTTP status as the error number.
     */
    public abstract void onRequestSuccess(JsonNode result, int requestCode) throws IOException;

    public void getRequestForCode(String url, RequestParams params, int requestCode) {
        if (connected()) {
            Arad.http.client.get(context(), url, null, params, new Handler(requestCode));
        }
    }

    /**
     * A null token sends no extra header, which makes this the same as getRequestForCode.
     */
    public void getRequestToken(String token, String url, RequestParams params, int requestCode) {
        if (connected()) {
            Arad.http.client.get(context(), url, headers(token), params, new Handler(requestCode));
        }
    }

    public void postRequest(String url, RequestParams params, int requestCode) {
        if (connected()) {
            Arad.http.client.post(context(), url, params, new Handler(requestCode));
        }
    }

    public void postRequestWithToken(String token, String url, RequestParams params, int requestCode) {
        if (connected()) {
            Arad.http.client.post(context(), url, headers(token), params, null, new Handler(requestCode));
        }
    }

    public void putRequestWithToken(String token, String url, RequestParams params, int requestCode) {
        if (connected()) {
            Handler handler = new Handler(requestCode);
            try {
                // This put overload takes an entity, so the params are turned into one, with the
                // handler passed in for progress; null params send no body.
                Arad.http.client.put(context(), url, headers(token),
                        params == null ? null : params.getEntity(handler), null, handler);
            } catch (IOException e) {
                // Building the entity can fail on I/O; that is reported like a failed request,
                // with error number "-1".
                iNetResult.onRequestFaild("-1", e.getMessage());
            }
        }
    }

    public void delRequestWithToken(String token, String url, RequestParams params, int requestCode) {
        if (connected()) {
            Arad.http.client.delete(context(), url, headers(token), params, new Handler(requestCode));
        }
    }

    private Header[] headers(String token) {
        // The token travels in a header named "Token".
        return token == null ? null : new Header[]{new BasicHeader("Token", token)};
    }

    /**
     * Requests are tagged with this context for cancelRequests. It is the fragment's activity when
     * attached, the result object itself if it is a Context, and otherwise the application.
     */
    private Context context() {
        if (iNetResult instanceof Fragment && ((Fragment) iNetResult).getActivity() != null) {
            return ((Fragment) iNetResult).getActivity();
        }
        return iNetResult instanceof Context ? (Context) iNetResult : Arad.app;
    }

    private boolean connected() {
        ConnectivityManager cm = (ConnectivityManager) Arad.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or a network that is not connected, counts as offline.
        if (info == null || !info.isConnected()) {
            iNetResult.onNoConnect();
            return false;
        }
        return true;
    }

    private class Handler extends TextHttpResponseHandler {
        private final int requestCode;

        Handler(int requestCode) {
            // Response bodies are decoded as UTF-8.
            super("UTF-8");
            this.requestCode = requestCode;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                onRequestSuccess(MAPPER.readTree(responseString), requestCode);
            } catch (IOException | RuntimeException e) {
                iNetResult.onRequestFaild(String.valueOf(statusCode), e.getMessage());
                // Returning here stops a failed parse from also reporting success.
                return;
            }
            iNetResult.onRequestSuccess(requestCode);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // The exception message is used when there is one; otherwise the raw body becomes the
            // message.
            iNetResult.onRequestFaild(String.valueOf(statusCode),
                    throwable != null ? throwable.getMessage() : responseString);
        }
    }
}
