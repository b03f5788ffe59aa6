/*
 * Routes calls from page JavaScript to a WebViewInformListener: the constructor registers an
 * object named "client" on the WebView, and each inform call is posted to the Handler and
 * dispatched by action to show, noData or deal.
 */
package cn.com.renvenia.k12.utils.webview;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 与JS交互类 回调监听
 */
public class WebViewInform {
	private WebViewInformListener dealListener;
	private WebView myWebView;
	private Handler mHandler;

	public WebViewInform(WebViewInformListener activity, WebView webview) {
		// Created without a Looper argument, so it binds to the constructing thread, which is
		// where the listener callbacks then run.
		this.mHandler = new Handler();
		this.dealListener = activity;
		this.myWebView = webview;
		addJS();
	}

	@SuppressLint("JavascriptInterface")
	private void addJS() {
		myWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void inform(final String action, final String param1,
					final String param2) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (action.equals("webViewLoadEnd")) {
							dealListener.show();
						} else if (action.equals("webViewDataNull")) {
							dealListener.noData();
						} else {
							dealListener.deal(action, param1, param2);
						}
					}
				});
			}
		}, "client");
	}
}
