/*
 * Binds four views of the real-time screen into the activity's fields and wires two click targets
 * to its show and close methods. bind must run after the activity's layout is set so that every id
 * resolves; a missing id makes findRequiredView fail with a message naming the field or method.
 * unbind later clears the view fields.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.utils.gridview.GridViewOfScrollView;

public class RealTimeActivityMy$$ViewBinder<T extends RealTimeActivityMy> implements ButterKnife.ViewBinder<T> {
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
    // Both click listeners are debouncing, so a rapid second tap is dropped rather than firing
    // show or close twice.
    view = finder.findRequiredView(source, R.id.tch_shadow, "method 'show'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  /**
   * Only the four view fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.realTimeGrid = null;
    target.title_name = null;
    target.real_time = null;
    target.real_sum = null;
  }
}
