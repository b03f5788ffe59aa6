/*
 * Stand-in for MPAndroidChart 1.x (not served here): XLabels, the x-axis label settings of a chart.
 * The stand-in BarChart always draws the labels centred under the bars, at the bottom.
 */
package com.github.mikephil.charting.utils;

public class XLabels {
    public enum XLabelPosition {
        TOP, BOTTOM, BOTH_SIDED
    }

    private XLabelPosition position = XLabelPosition.TOP;
    private boolean centerXLabelText;
    private int spaceBetweenLabels = 4;

    public void setPosition(XLabelPosition pos) {
        this.position = pos;
    }

    public void setCenterXLabelText(boolean enabled) {
        this.centerXLabelText = enabled;
    }

    public void setSpaceBetweenLabels(int spaces) {
        this.spaceBetweenLabels = spaces;
    }
}
