/*
 * Shows one scrollable column of text rows, three rows high, and keeps track of which row is
 * highlighted as the selection. The constructor builds a WheelScrollView from the wheel's texts,
 * posts a first scroll to the current row, and listens for scroll stops to snap to a row boundary
 * and recolour the focused row. position counts from 1 against texts: getNumber reads texts at
 * position minus one, and setFocusText moves the highlight colour from the old row to the new one.
 */
package cn.com.renvenia.k12.utils.newwheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.renvenia.k12.R;

import java.util.List;

public class CheckNumView extends RelativeLayout {

    private int position = 1;
    List<String> texts;
    /**
     * Holds the last snapped scroll offset; the starting value only has to differ from the first
     * offset a stop reports.
     */
    private int currentY = -1000;
    WheelScrollView sc;

    public CheckNumView(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    public CheckNumView(Context context, Wheel wheel) {
        super(context);
        texts = wheel.getTexts();
        RelativeLayout rlayout = new RelativeLayout(context);
        LayoutParams lp = new LayoutParams(-1, -1);
        rlayout.setGravity(Gravity.CENTER);

        sc = new WheelScrollView(context, texts);
        sc.setVerticalScrollBarEnabled(false);
        sc.setHorizontalScrollBarEnabled(false);
        sc.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LayoutParams lp3 = new LayoutParams(-1, -1);
        lp3.height = WheelView.rowHeight * 3;
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        lp3.addRule(RelativeLayout.LEFT_OF, 1111);
        // Posted so the scroll runs after layout; position 1 scrolls to 0, position 3 to two row
        // heights.
        sc.post(new Runnable() {
            public void run() {
                if (position <= 0) {
                    sc.smoothScrollTo(0, 0);
                } else {
                    sc.smoothScrollTo(0, (position - 1) * WheelView.rowHeight);
                }
            }
        });
        setFocusText(position);
        sc.setOnScrollStopListener(new WheelScrollView.OnScrollStopListener() {
            @Override
            public void onStop(int y) {
                if (y != currentY) {
                    // snap to the nearest row boundary above
                    y = (y - y % WheelView.rowHeight);
                    sc.smoothScrollTo(0, y);
                    // With rowHeight 100, a stop at 250 snaps to 200 and focuses row 200 / 100 + 1
                    // = 3.
                    setFocusText(y / WheelView.rowHeight + 1);
                }
                // Storing the snapped value means the stop raised by the snap scroll itself equals
                // currentY, so it is not snapped again.
                currentY = y;
            }
        });

        rlayout.addView(sc, lp3);

        addView(rlayout, lp);

    }

    /**
     * Resets the previous row to the gray colour before colouring the new one, then records the
     * new position; textViews is indexed directly by position.
     */
    private void setFocusText(int position) {
        if (this.position >= 0) {
            sc.textViews[this.position].setTextColor(getResources().getColor(R.color.gray_text_color));
        }
        sc.textViews[position].setTextColor(Color.parseColor("#4bc7c7"));
        this.position = position;

    }

    /**
     * Positions 0 and 1 both return the first text; any other position returns texts at position
     * minus one.
     */
    public String getNumber() {
        if (position == 0)
            return texts.get(position);
        else
            return texts.get(position - 1);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Moves the highlight to the new row. The scroll offset follows only while the constructor's
     * posted scroll has not yet run.
     */
    public void setPosition(int position) {
        setFocusText(position);

    }

}
