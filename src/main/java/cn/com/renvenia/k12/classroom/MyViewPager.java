/*
 * A ViewPager whose swiping can be switched off. With touchIntercept false it neither intercepts
 * nor consumes touch events, so children still receive taps while swipes are ignored. Paging
 * through setCurrentItem is not affected.
 */
package cn.com.renvenia.k12.classroom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭滑动的ViewPager：touchIntercept为false时不响应滑动
 */
public class MyViewPager extends ViewPager {
    private boolean touchIntercept = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchIntercept(boolean touchIntercept) {
        this.touchIntercept = touchIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the short-circuit skips super entirely, so the pager's drag tracking
        // never sees these events.
        return touchIntercept && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchIntercept && super.onTouchEvent(ev);
    }
}
