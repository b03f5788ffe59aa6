/*
 * Connects the views of NewWdtOkAnswerActivity's layout to its fields and methods through
 * ButterKnife. bind looks up each required view by id through the finder and casts it into the
 * matching field. Where a view also has a click method, bind gives it a DebouncingOnClickListener
 * that calls that method, which drops repeat clicks that arrive in quick succession. unbind clears
 * the fields again. The pre, next and back buttons get only listeners, not fields.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

/**
 * Typed to T so that any subclass of NewWdtOkAnswerActivity can be bound with the same code.
 */
public class NewWdtOkAnswerActivity$$ViewBinder<T extends NewWdtOkAnswerActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the views are searched in. findRequiredView throws when the id is
     * missing, and the quoted text names the field or method in that error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
        target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        // The same view object serves as the wdt_ok_flag field and receives the setFlag listener,
        // so one lookup covers both.
        view = finder.findRequiredView(source, R.id.wdt_ok_flag, "field 'wdt_ok_flag' and method 'setFlag'");
        target.wdt_ok_flag = finder.castView(view, R.id.wdt_ok_flag, "field 'wdt_ok_flag'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.setFlag();
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_rightbtn, "field 'toolbar_rightbtn' and method 'setShow'");
        target.toolbar_rightbtn = finder.castView(view, R.id.toolbar_rightbtn, "field 'toolbar_rightbtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.setShow();
            }
        });
        view = finder.findRequiredView(source, R.id.tch_shadow, "field 'tch_shadow'");
        target.tch_shadow = finder.castView(view, R.id.tch_shadow, "field 'tch_shadow'");
        view = finder.findRequiredView(source, R.id.root, "field 'root'");
        target.root = finder.castView(view, R.id.root, "field 'root'");
        view = finder.findRequiredView(source, R.id.tv_imgNum, "field 'tv_imgNum'");
        target.tv_imgNum = finder.castView(view, R.id.tv_imgNum, "field 'tv_imgNum'");
        // Bound only to a method, so no field is assigned and unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.wdt_ok_pre, "method 'pre'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.pre();
            }
        });
        view = finder.findRequiredView(source, R.id.wdt_ok_next, "method 'next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.next();
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'setBtnGoBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.setBtnGoBack();
            }
        });
    }

    /**
     * Sets only the seven view fields back to null. The click listeners stay attached to their
     * views.
     */
    @Override public void unbind(T target) {
        target.toolbar_title = null;
        target.viewPager = null;
        target.wdt_ok_flag = null;
        target.toolbar_rightbtn = null;
        target.tch_shadow = null;
        target.root = null;
        target.tv_imgNum = null;
    }
}
