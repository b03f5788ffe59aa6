/*
 * Plain stand-in for the APICloud engine's ExternalActivity (the engine is a host program and is
 * not rebuilt). It keeps the page's event listeners by event name, lets the host's part (a test,
 * the start command) deliver an event with its JSON, records what the app sends to the page and
 * keeps the start URL it was given (intent extra "startUrl").
 */
package com.uzmap.pkg.openapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExternalActivity extends Activity {

    /** An event the app sent to the page. */
    public static class SentEvent {
        public final String name;
        public final JSONObject extra;

        SentEvent(String name, JSONObject extra) {
            this.name = name;
            this.extra = extra;
        }
    }

    private final Map<String, Html5EventListener> listeners = new HashMap<>();
    private final List<SentEvent> sentEvents = new ArrayList<>();
    private final WebViewProvider provider = new WebViewProvider();
    private UZWebView webView;
    private UZModule resultModule;
    private String startUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startUrl = getIntent().getStringExtra("startUrl");
        webView = new UZWebView(this);
        setContentView(webView.getWindow());
    }

    public void addHtml5EventListener(Html5EventListener listener) {
        listeners.put(listener.getEventName(), listener);
    }

    public void sendEventToHtml5(String name, JSONObject extra) {
        sentEvents.add(new SentEvent(name, extra));
    }

    /** The page's part: delivers an event with its JSON text to the listener of that name. */
    public boolean deliverHtml5Event(String name, String json) {
        Html5EventListener listener = listeners.get(name);
        if (listener == null) {
            return false;
        }
        listener.onReceive(provider, json == null ? "" : json);
        return true;
    }

    /** The page's part: an access request (api.accessNative) with its JSON parameters. */
    public boolean deliverHtml5AccessRequest(JSONObject params) {
        return onHtml5AccessRequest(provider, new UZModuleContext(this, params));
    }

    /** The page's part: a page at pageUrl calls a module's method; false when the app forbids it. */
    public boolean callModule(String pageUrl, String module, String method) {
        return !shouldForbiddenAccess(Uri.parse(pageUrl).getHost(), module, method);
    }

    public List<SentEvent> getSentEvents() {
        return sentEvents;
    }

    public String getStartUrl() {
        return startUrl;
    }

    public UZWebView getWebView() {
        return webView;
    }

    /** A module's startActivityForResult: its result goes back to that module. */
    public void startActivityForResult(UZModule module, Intent intent, int requestCode) {
        resultModule = module;
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultModule != null) {
            UZModule module = resultModule;
            resultModule = null;
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected boolean onHtml5AccessRequest(WebViewProvider provider, UZModuleContext moduleContext) {
        return false;
    }

    protected void onPageStarted(WebViewProvider provider, String url, Bitmap favicon) {
    }

    protected void onPageFinished(WebViewProvider provider, String url) {
    }

    protected boolean shouldForbiddenAccess(String host, String module, String method) {
        return false;
    }

    protected void onProgressChanged(WebViewProvider provider, int newProgress) {
    }

    protected void onReceivedTitle(WebViewProvider provider, String title) {
    }

    protected boolean shouldOverrideUrlLoading(WebViewProvider provider, String url) {
        return false;
    }
}
