/*
 * Reads display facts from the held context's resources; the height is in pixels, as the display
 * metrics give it.
 */
package com.talroro.arad.utils;

import android.content.Context;

/**
 * 设备信息
 */
public class DeviceInformant {
    private final Context context;

    public DeviceInformant(Context context) {
        this.context = context;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
