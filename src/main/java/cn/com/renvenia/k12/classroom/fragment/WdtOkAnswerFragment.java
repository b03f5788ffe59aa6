/*
 * Shows a student's answer either as an image or as text. The two values arrive through the
 * argument bundle; onCreateView binds the views, configures the web view and calls loadUrl, which
 * makes exactly one of the two views visible. Depending on is_text, the same argument string is
 * either an image URL or the answer text itself.
 */
package cn.com.renvenia.k12.classroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.utils.image.ImageUtil;
import cn.com.renvenia.k12.utils.image.OverrideImgView;
import cn.com.renvenia.k12.utils.webview.VideoEnabledWebView;

public class WdtOkAnswerFragment extends BaseFragmentForClassroom {
    private String imgUrl;
    private int is_text;

    @Bind(R.id.stuAsw_img)
    OverrideImgView stuAsw_img;

    @Bind(R.id.xsda_webview)
    VideoEnabledWebView xsda_webview;

    public WdtOkAnswerFragment() {
        // Required empty public constructor
    }

    /**
     * Both values are stored as Serializable, so is_text is boxed and has to be read back as an
     * Integer.
     */
    public WdtOkAnswerFragment newInstance(String imgUrl, int is_text) {
        WdtOkAnswerFragment fragment = new WdtOkAnswerFragment();
        Bundle args = new Bundle();
        args.putSerializable("imgUrl", imgUrl);
        args.putSerializable("is_text", is_text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wdtok_fragment_answer, container, false);
        ButterKnife.bind(this, view);
        imgUrl = (String) getArguments().getSerializable("imgUrl");
        is_text = (Integer) getArguments().getSerializable("is_text");
        xsda_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        xsda_webview.getSettings().setJavaScriptEnabled(true);
        xsda_webview.getSettings().setSaveFormData(true);
        xsda_webview.getSettings().setUseWideViewPort(false);
        xsda_webview.getSettings().setLoadWithOverviewMode(true);


        loadUrl();

        return view;
    }

    private void loadUrl() {
        // An is_text of 0 loads imgUrl as an image; any other value treats it as answer text.
        if(is_text == 0){
            stuAsw_img.setVisibility(View.VISIBLE);
            ImageUtil.loadImgUrl(imgUrl, stuAsw_img);
        }else{
            xsda_webview.setVisibility(View.VISIBLE);

            StringBuffer html = new StringBuffer();
            // htmlEncode escapes markup characters, so the answer shows literally instead of being
            // rendered as HTML; the div caps its width and breaks long words.
            html.append("<div style=\"font-size:18px; max-width:100%; word-break:break-all;\"> " + TextUtils.htmlEncode(imgUrl) + "</div>");

            xsda_webview.loadHtml(html.toString());

        }

    }
}
