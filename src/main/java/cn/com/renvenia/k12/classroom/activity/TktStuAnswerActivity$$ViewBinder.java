/*
 * Connects TktStuAnswerActivity's four view fields and five click handlers to the inflated layout
 * when ButterKnife.bind runs, and clears the fields again on unbind. bind looks up each id in
 * source through the Finder and casts each field view to its declared type. Each handler is
 * wrapped in a DebouncingOnClickListener that forwards the click to the target's method.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class TktStuAnswerActivity$$ViewBinder<T extends TktStuAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted description in its message, when the id is absent
    // from the layout, so every id bound here must exist in activity_tkt_stu_answer.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.answer_icon, "field 'answer_icon'");
    target.answer_icon = finder.castView(view, R.id.answer_icon, "field 'answer_icon'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tv_answer'");
    target.tv_answer = finder.castView(view, R.id.tv_answer, "field 'tv_answer'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.toolbar_rightbtn, "method 'setShow'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run, so a fast double tap calls setShow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setShow();
      }
    });
    view = finder.findRequiredView(source, R.id.wdt_ok_pre, "method 'pre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pre();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_shadow_img, "method 'tch_shadow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tch_shadow();
      }
    });
    view = finder.findRequiredView(source, R.id.wdt_ok_next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'setBtnGoBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBtnGoBack();
      }
    });
  }

  /**
   * Only the four fields are nulled here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.toolbar_title = null;
    target.answer_icon = null;
    target.tv_answer = null;
    target.listView = null;
  }
}
