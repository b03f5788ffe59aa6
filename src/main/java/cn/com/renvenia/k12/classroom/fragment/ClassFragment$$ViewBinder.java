/*
 * Connects ClassFragment to its inflated layout. bind looks up each required view by id in the
 * source, casts it into the matching fragment field, and attaches click listeners that call back,
 * setmDatePre and setmDateNext. unbind clears the four view fields so the fragment no longer holds
 * those views, but the listeners stay on the views. bind must run before any of these fields is
 * read.
 */
package cn.com.renvenia.k12.classroom.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class ClassFragment$$ViewBinder<T extends ClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup's description string names the field or method it serves, so a missing id
    // reports which binding failed.
    view = finder.findRequiredView(source, R.id.date_text, "field 'mDateText'");
    target.mDateText = finder.castView(view, R.id.date_text, "field 'mDateText'");
    view = finder.findRequiredView(source, R.id.view_parent, "field 'viewParent'");
    target.viewParent = view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.toolbar_title, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "field 'toolbar_leftbtn' and method 'back'");
    target.toolbar_leftbtn = finder.castView(view, R.id.toolbar_leftbtn, "field 'toolbar_leftbtn'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so back runs once per
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
    // The two arrow areas only get click handlers and no field, so the fragment never holds a
    // reference to them.
    view = finder.findRequiredView(source, R.id.rela_left, "method 'setmDatePre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setmDatePre();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_right, "method 'setmDateNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setmDateNext();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mDateText = null;
    target.viewParent = null;
    target.titleName = null;
    target.toolbar_leftbtn = null;
  }
}
