/*
 * Connects the per-student material screen to its layout. bind finds and casts the title, the
 * pager and the two counter text views into the target's fields, and makes the toolbar left button
 * call close through a debouncing listener. unbind nulls those four fields.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class XtzMaterialActivity$$ViewBinder<T extends XtzMaterialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'title_name'");
    target.title_name = finder.castView(view, R.id.toolbar_title, "field 'title_name'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ordernum, "field 'ordernum'");
    target.ordernum = finder.castView(view, R.id.ordernum, "field 'ordernum'");
    view = finder.findRequiredView(source, R.id.allnum, "field 'allnum'");
    target.allnum = finder.castView(view, R.id.allnum, "field 'allnum'");
    // Only a listener is attached here, so there is no field for unbind to clear.
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_name = null;
    target.viewPager = null;
    target.ordernum = null;
    target.allnum = null;
  }
}
