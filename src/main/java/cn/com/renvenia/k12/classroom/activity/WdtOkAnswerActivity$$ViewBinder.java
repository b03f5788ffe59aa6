/*
 * Connects a WdtOkAnswerActivity to its layout: bind looks up each view by id in source, stores
 * six of them in the target's fields, and gives five views click listeners that call a target
 * method. The flag icon and the toolbar right button get both a field and a listener. The
 * previous, next and toolbar-left buttons get only a listener. unbind nulls the same six fields
 * that bind set.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.utils.webview.VideoEnabledWebView;

public class WdtOkAnswerActivity$$ViewBinder<T extends cn.com.renvenia.k12.classroom.activity.WdtOkAnswerActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is absent, findRequiredView raises an error whose message uses the description
        // string to name the field or method that needed it.
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
        target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
        view = finder.findRequiredView(source, R.id.txt_wdt_danr, "field 'webView'");
        target.webView = finder.castView(view, R.id.txt_wdt_danr, "field 'webView'");
        view = finder.findRequiredView(source, R.id.wdt_ok_flag, "field 'wdt_ok_flag' and method 'setFlag'");
        target.wdt_ok_flag = finder.castView(view, R.id.wdt_ok_flag, "field 'wdt_ok_flag'");
        // DebouncingOnClickListener ignores a click that arrives before the previous click's frame
        // is finished, so a fast double tap calls setFlag once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setFlag();
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_rightbtn, "field 'toolbar_rightbtn' and method 'setShow'");
        target.toolbar_rightbtn = finder.castView(view, R.id.toolbar_rightbtn, "field 'toolbar_rightbtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setShow();
            }
        });
        view = finder.findRequiredView(source, R.id.tch_shadow, "field 'tch_shadow'");
        target.tch_shadow = finder.castView(view, R.id.tch_shadow, "field 'tch_shadow'");
        view = finder.findRequiredView(source, R.id.root, "field 'root'");
        target.root = finder.castView(view, R.id.root, "field 'root'");
        // No field keeps this view, so unbind has nothing of its own to clear for it.
        view = finder.findRequiredView(source, R.id.wdt_ok_pre, "method 'pre'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pre();
            }
        });
        view = finder.findRequiredView(source, R.id.wdt_ok_next, "method 'next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'setBtnGoBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBtnGoBack();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the six fields assigned in bind are cleared here.
        target.toolbar_title = null;
        target.webView = null;
        target.wdt_ok_flag = null;
        target.toolbar_rightbtn = null;
        target.tch_shadow = null;
        target.root = null;
    }
}
