/*
 * Stand-in for MPAndroidChart 1.x (not served here): ValueFormatter, formats the value drawn above a bar.
 */
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
