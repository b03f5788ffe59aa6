/*
 * Wires the answer-statistics screen's views to the activity. bind stores the title text view and
 * the shadow layout in their fields. Taps on the shadow layout go to shadow() and taps on the
 * toolbar's left button go to close(), each through a debouncing listener. unbind sets both fields
 * to null, so showShadow and hideShadow must not run after it.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class AnswerMainActivityMy$$ViewBinder<T extends AnswerMainActivityMy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    // This one view fills the shadow field and also receives the click listener.
    view = finder.findRequiredView(source, R.id.tch_shadow, "field 'shadow' and method 'shadow'");
    target.shadow = finder.castView(view, R.id.tch_shadow, "field 'shadow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shadow();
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
    target.toolbar_title = null;
    target.shadow = null;
  }
}
