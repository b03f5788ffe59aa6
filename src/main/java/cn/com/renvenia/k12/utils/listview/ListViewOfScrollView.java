/*
 * List that reports the full height of all its rows, so a surrounding scroll container does all
 * the scrolling.
 */
package cn.com.renvenia.k12.utils.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView中的ListView：按全部内容计算高度
 */
public class ListViewOfScrollView extends ListView {

    public ListViewOfScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so shifting right by two gives the
        // largest size that still fits. AT_MOST with that bound lets the list grow to its content
        // height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
