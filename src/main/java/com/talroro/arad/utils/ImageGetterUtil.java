/*
 * Html.ImageGetter base that holds the context and the TextView; for every source it returns null,
 * and subclasses override getDrawable.
 */
package com.talroro.arad.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

/**
 * Html图片加载的基类；子类加载图片后刷新TextView
 */
public class ImageGetterUtil implements Html.ImageGetter {
    private final Context context;
    /**
     * Protected so that subclasses can redraw the text once an image arrives.
     */
    protected final TextView textView;

    public ImageGetterUtil(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Drawable getDrawable(String source) {
        return null;
    }
}
