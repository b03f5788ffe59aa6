/*
 * Connects MediaChoseActivity's annotated fields and click handlers to views found in the given
 * source. The title text and save button are looked up and cast into the target's fields. A click
 * on the save button calls select, and a click on the toolbar's left button calls close, both
 * through debouncing listeners. unbind only clears the two fields and leaves the listeners set.
 */
package cn.com.renvenia.k12.utils.select_photo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class MediaChoseActivity$$ViewBinder<T extends MediaChoseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'title'");
    target.title = finder.castView(view, R.id.toolbar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'select'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.select();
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
    target.title = null;
    target.btn_save = null;
  }
}
