/*
 * Full-screen image viewer: the whole content is one ImageView filled from the "imageUrl" intent
 * extra, and tapping the image finishes the activity.
 */
package cn.com.renvenia.k12.utils.image;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片预览：显示extra "imageUrl"的图片，点击关闭
 */
public class ImagePreviewActivityMy extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        ImageUtil.loadImgUrl(getIntent().getStringExtra("imageUrl"), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
