/*
 * Gives the display metrics and the screen-to-design ratios taken from AutoLayoutConifg.
 */
package com.zalmemex.moduleutils.apiutils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕信息与设计稿换算比例
 */
public class DisplayUtil {

    public static DisplayMetrics getDisplay(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    //宽度比例：屏幕宽/设计稿宽
    public static float getRateWid() {
        AutoLayoutConifg conifg = AutoLayoutConifg.getInstance();
        // The cast makes this a float division, e.g. 1080/720 = 1.5. Before initScreen runs it is
        // 0/0, which gives NaN.
        return (float) conifg.getScreenWidth() / conifg.getDesignWidth();
    }

    //高度比例：屏幕高/设计稿高
    public static float getRateHei() {
        AutoLayoutConifg conifg = AutoLayoutConifg.getInstance();
        // Same rule for height, e.g. 1920/1280 = 1.5.
        return (float) conifg.getScreenHeight() / conifg.getDesignHeight();
    }
}
