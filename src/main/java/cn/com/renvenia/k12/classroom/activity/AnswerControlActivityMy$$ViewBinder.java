/*
 * Wires the answer-control screen's views to the activity. bind stores the title text view in
 * toolbar_title, and sends taps on the control button to setControlView and taps on the toolbar's
 * left button to setBtnGoBack, each through a debouncing listener. unbind clears the stored field.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class AnswerControlActivityMy$$ViewBinder<T extends AnswerControlActivityMy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    // This view only gets a click listener and is not stored, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tch_answer_control, "method 'setControlView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setControlView();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'setBtnGoBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBtnGoBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar_title = null;
  }
}
