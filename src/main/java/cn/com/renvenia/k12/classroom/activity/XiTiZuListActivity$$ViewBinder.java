/*
 * Binds the list activity's view fields and click handlers to views found in the given source
 * object. bind looks up each view by id, casts it into the matching field on the target, and
 * attaches debounced click listeners: the toolbar next-step view calls setDati and the toolbar
 * left button calls setBack. unbind sets the six bound fields back to null.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class XiTiZuListActivity$$ViewBinder<T extends cn.com.renvenia.k12.classroom.activity.XiTiZuListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.xitizu_listView, "field 'xtz_List'");
    target.xtz_List = finder.castView(view, R.id.xitizu_listView, "field 'xtz_List'");
    view = finder.findRequiredView(source, R.id.lay_nodata, "field 'lay_nodata'");
    target.lay_nodata = finder.castView(view, R.id.lay_nodata, "field 'lay_nodata'");
    view = finder.findRequiredView(source, R.id.go_gone1, "field 'go_gone1'");
    target.go_gone1 = finder.castView(view, R.id.go_gone1, "field 'go_gone1'");
    view = finder.findRequiredView(source, R.id.go_gone2, "field 'go_gone2'");
    target.go_gone2 = finder.castView(view, R.id.go_gone2, "field 'go_gone2'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    // This view is used twice: it is stored in the dati field and also gets a click listener, so
    // one lookup serves both.
    view = finder.findRequiredView(source, R.id.toolbar_nextStep, "field 'dati' and method 'setDati'");
    target.dati = finder.castView(view, R.id.toolbar_nextStep, "field 'dati'");
    // The debouncing listener guards against rapid repeated taps, so setDati is not triggered
    // twice by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setDati();
      }
    });
    // The left button is bound only to a method and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'setBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setBack();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.xtz_List = null;
    target.lay_nodata = null;
    target.go_gone1 = null;
    target.go_gone2 = null;
    target.toolbar_title = null;
    target.dati = null;
  }
}
