package cn.com.renvenia.k12.utils.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.nio.charset.Charset;

/**
 * 可播放视频的WebView
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient());
    }

    /**
     * Shows an HTML page given as text. It goes to loadData as base64, so that a '#' or '%' in it
     * is not read as part of a URL.
     */
    public void loadHtml(String html) {
        loadData(Base64.encodeToString(html.getBytes(Charset.forName("UTF-8")), Base64.NO_PADDING),
                "text/html;charset=UTF-8", "base64");
    }
}
