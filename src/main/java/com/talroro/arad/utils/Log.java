/*
 * Logs under the fixed tag "Arad"; String.valueOf turns a null message into the text "null".
 */
package com.talroro.arad.utils;

public class Log {
    private static final String TAG = "Arad";

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }
}
