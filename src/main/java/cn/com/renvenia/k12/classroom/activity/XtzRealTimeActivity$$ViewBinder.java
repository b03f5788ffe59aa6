/*
 * Binds the real-time progress screen. bind casts the grid and three text views into the target's
 * fields, and attaches debouncing click listeners that call show for the shadow view and close for
 * the toolbar left button. unbind nulls the four fields.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class XtzRealTimeActivity$$ViewBinder<T extends XtzRealTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.realtime_grid, "field 'realTimeGrid'");
    target.realTimeGrid = finder.castView(view, R.id.realtime_grid, "field 'realTimeGrid'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.toolbar_title, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.real_time, "field 'real_time'");
    target.real_time = finder.castView(view, R.id.real_time, "field 'real_time'");
    view = finder.findRequiredView(source, R.id.real_sum, "field 'real_sum'");
    target.real_sum = finder.castView(view, R.id.real_sum, "field 'real_sum'");
    // The shadow view and the left button get listeners only, with no fields, so unbind leaves
    // them alone.
    view = finder.findRequiredView(source, R.id.tch_shadow, "method 'show'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.show();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override public void unbind(T target) {
    target.realTimeGrid = null;
    target.title_name = null;
    target.real_time = null;
    target.real_sum = null;
  }
}
