/*
 * Stand-in for MPAndroidChart 1.x (not served here): BarDataSet, one series of bar entries with its
 * colours; only the members the app calls, plus the getters the stand-in BarChart draws from.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarDataSet {
    private final ArrayList<BarEntry> yVals;
    private final String label;
    private int[] colors;

    public BarDataSet(ArrayList<BarEntry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int[] getColors() {
        return colors;
    }

    public ArrayList<BarEntry> getYVals() {
        return yVals;
    }
}
