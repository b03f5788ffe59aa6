/*
 * Hosts a single CheckNumView as a three-row wheel with a highlight background behind the middle
 * row, and exposes its selection. rowHeight is static and set from a dimension resource in the
 * constructor, so every CheckNumView reads the same value. setWheels creates numberViews, so it
 * must run before setSelection, getResult or getResultPosition.
 */
package cn.com.renvenia.k12.utils.newwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.renvenia.k12.R;

public class WheelView extends RelativeLayout {
    static int rowHeight;
    private CheckNumView numberViews;
    Context context;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setRowHeight();
    }

    public void setRowHeight() {
        this.rowHeight = getResources().getDimensionPixelSize(
                R.dimen.list_item_height);
    }

    public void setSelection(int position) {
        numberViews.setPosition(position);
    }

    public String getResult() {
        return numberViews.getNumber();
    }

    /**
     * Reports 1 when the column's position is 0, in line with getNumber, which also reads position
     * 0 as the first text.
     */
    public int getResultPosition() {
        if (numberViews.getPosition() == 0)
            return 1;
        return numberViews.getPosition();
    }

    @SuppressWarnings("deprecation")
    public void setWheels(Wheel wheel) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.wheel_select_item_bg);
        LayoutParams lp1 = new LayoutParams(-1, -2);
        lp1.height = rowHeight;
        // A top margin of one row puts the highlight behind the middle of the three rows.
        lp1.setMargins(0, rowHeight, 0, 0);
        imageView.setLayoutParams(lp1);
        addView(imageView);
        LinearLayout llayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-1, -2);
        lp2.height = rowHeight * 3;
        llayout.setOrientation(LinearLayout.HORIZONTAL);
        llayout.setLayoutParams(lp2);
        RelativeLayout rd = new RelativeLayout(context);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(-2, -2);
        // Zero width with weight 4 makes the column's width come from the LinearLayout's share-out
        // by weight.
        lp3.width = 0;
        lp3.weight = 4;
        numberViews = new CheckNumView(context, wheel);
        llayout.addView(numberViews, lp3);
        addView(llayout);
    }
}
