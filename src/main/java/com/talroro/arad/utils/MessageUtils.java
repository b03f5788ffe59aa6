/*
 * Shows a short or long toast on the given context; it needs a live context and a thread that has
 * a Looper.
 */
package com.talroro.arad.utils;

import android.content.Context;
import android.widget.Toast;

public class MessageUtils {
    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
