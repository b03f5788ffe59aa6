/*
 * Stand-in for MPAndroidChart 1.x (not served here): BarData, the x labels and the data sets of a
 * BarChart; only the constructor the app calls, plus the getters the stand-in BarChart draws from.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarData {
    private final ArrayList<String> xVals;
    private final ArrayList<BarDataSet> dataSets;

    public BarData(ArrayList<String> xVals, ArrayList<BarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public ArrayList<String> getXVals() {
        return xVals;
    }

    public ArrayList<BarDataSet> getDataSets() {
        return dataSets;
    }
}
