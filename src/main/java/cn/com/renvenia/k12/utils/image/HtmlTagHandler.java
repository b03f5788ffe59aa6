/*
 * Attaches a click action to images in HTML-rendered text, so tapping one opens
 * ImagePreviewActivityMy with that image's source URL.
 */
package cn.com.renvenia.k12.utils.image;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import cn.com.renvenia.k12.utils.IntentUtil;

import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.XMLReader;

/**
 * Makes images in html text clickable, opening them in a preview activity
 */

public class HtmlTagHandler implements Html.TagHandler {

    private Activity activity;
    public HtmlTagHandler(Activity activity){
        this.activity=activity;
    }
	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (tag.toLowerCase().equals("img")) {
            // The image is taken to be the last character written so far, which assumes output is
            // non-empty and carries an ImageSpan there. Since opening is not checked, this runs
            // for both tag edges.
            int len = output.length();
            ImageSpan[] images = output.getSpans(len-1, len, ImageSpan.class);
            String imgURL = images[0].getSource();
            output.setSpan(new ImageClick(activity,imgURL), len-1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}


    //点击 图片预览
    private class ImageClick extends ClickableSpan implements View.OnClickListener {
        private Activity activity;
        private String url;
        public ImageClick(Activity activity,String url){
            this.activity=activity;
            this.url=url;
        }


        @Override
        public void onClick(View widget) {
            // The URL goes to the preview screen under the key "imageUrl".
            IntentUtil.start_activity_no_anim(activity, ImagePreviewActivityMy.class,
                    new BasicNameValuePair("imageUrl", url));


        }
    }

}
