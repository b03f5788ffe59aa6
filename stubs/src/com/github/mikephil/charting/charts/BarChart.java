/*
 * Stand-in for MPAndroidChart 1.x (com.github.mikephil.charting, not served here): the BarChart view,
 * with only the members the app calls (AnswerRecordFragment). It draws plain bars, one per entry of
 * the first data set, scaled to the largest value, with the x label under each bar and, when
 * setDrawYValues(true), the value formatted by the ValueFormatter above it. Switches the plain
 * drawing does not need (3D, zoom, touch, grid, legend) are kept and otherwise ignored; animateY
 * draws at once.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;

/**
 * Draws a bar chart from the first data set of the BarData given to setData: onDraw gives each x
 * label an equal-width slot, puts each entry's bar in the slot of its x index, and scales the
 * heights so that the largest value fills the space between the text margins.
 */
public class BarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XLabels xLabels = new XLabels();
    private BarData data;
    private ValueFormatter valueFormatter;
    private String description = "";
    private boolean drawYValues = true;
    private boolean drawYLabels = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public void setValueFormatter(ValueFormatter f) {
        this.valueFormatter = f;
    }

    public void setDescription(String desc) {
        this.description = desc;
    }

    public void setDrawYValues(boolean enabled) {
        this.drawYValues = enabled;
    }

    /**
     * The flag is stored but never read, so this stub draws no y-axis labels, unlike
     * MPAndroidChart, which draws them when the flag is set.
     */
    public void setDrawYLabels(boolean enabled) {
        this.drawYLabels = enabled;
    }

    public XLabels getXLabels() {
        return xLabels;
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void set3DEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawVerticalGrid(boolean enabled) {
    }

    public void setDrawHorizontalGrid(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawLegend(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        BarDataSet set = data.getDataSets().get(0);
        int n = data.getXVals().size();
        if (n == 0) {
            return;
        }
        float max = 0;
        for (BarEntry e : set.getYVals()) {
            max = Math.max(max, e.getVal());
        }
        float textSize = 14 * getResources().getDisplayMetrics().density;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        float top = textSize * 1.5f;
        float bottom = getHeight() - textSize * 1.5f;
        float slot = (float) getWidth() / n;
        for (int i = 0; i < n; i++) {
            float cx = slot * i + slot / 2;
            paint.setColor(Color.DKGRAY);
            canvas.drawText(data.getXVals().get(i), cx, getHeight() - textSize * 0.4f, paint);
        }
        for (BarEntry e : set.getYVals()) {
            float cx = slot * e.getXIndex() + slot / 2;
            float h = max <= 0 ? 0 : (bottom - top) * e.getVal() / max;
            int[] colors = set.getColors();
            paint.setColor(colors == null || colors.length == 0 ? Color.GRAY : colors[e.getXIndex() % colors.length]);
            canvas.drawRect(cx - slot / 4, bottom - h, cx + slot / 4, bottom, paint);
            if (drawYValues) {
                paint.setColor(Color.DKGRAY);
                String v = valueFormatter != null ? valueFormatter.getFormattedValue(e.getVal()) : String.valueOf(e.getVal());
                canvas.drawText(v, cx, bottom - h - textSize * 0.3f, paint);
            }
        }
        if (description != null && !description.isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth(), textSize, paint);
        }
    }
}
