/*
 * Plain stand-in for the APICloud engine's UZModule, the base of a JS module: it gives the
 * module its context, starts activities for it and puts its views on the page's window.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Context context() {
        return webView.getActivity();
    }

    public Context getContext() {
        return webView.getActivity();
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (webView.getActivity() instanceof ExternalActivity) {
            ((ExternalActivity) webView.getActivity()).startActivityForResult(this, intent, requestCode);
        } else {
            webView.getActivity().startActivityForResult(intent, requestCode);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
        webView.getWindow().addView(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        webView.getWindow().removeView(view);
    }

    protected void onClean() {
    }
}
