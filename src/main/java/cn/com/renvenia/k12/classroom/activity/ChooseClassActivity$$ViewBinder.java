/*
 * Wires the class picker's views to the activity. bind finds the class list, the title, the scroll
 * view and the no-data layout, and stores each one in its field. Taps on the toolbar's left button
 * go to back() through a debouncing listener. findRequiredView fails if an id is missing from the
 * layout. unbind sets the four stored fields to null; the button was never stored, so it needs no
 * clearing.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.utils.listview.ListViewOfScrollView;

public class ChooseClassActivity$$ViewBinder<T extends ChooseClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classList, "field 'classList'");
    target.classList = finder.castView(view, R.id.classList, "field 'classList'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.lay_nodata, "field 'nodata_layout'");
    target.nodata_layout = finder.castView(view, R.id.lay_nodata, "field 'nodata_layout'");
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'back'");
    // The debouncing listener stops a quick double tap from calling back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.classList = null;
    target.toolbar_title = null;
    target.scrollView = null;
    target.nodata_layout = null;
  }
}
