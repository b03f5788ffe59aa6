/*
 * ImageView subclass that adds no behaviour; its two constructors serve creation from code and
 * inflation from an XML layout with attributes.
 */
package cn.com.renvenia.k12.utils.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示学生答案图片的ImageView
 */
public class OverrideImgView extends ImageView {

    public OverrideImgView(Context context) {
        super(context);
    }

    public OverrideImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
