/*
 * Connects the finished exercise-group list screen to its layout. bind looks up each required view
 * by id, casts it into the matching field of the target, and hooks clicks on the no-data panel,
 * the toolbar next-step button and the toolbar left button to refresh, setDati and setBack. unbind
 * nulls the same fields so the target stops holding those views.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class XtzFinishListActivity$$ViewBinder<T extends XtzFinishListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xitizu_listView, "field 'xtz_List'");
    target.xtz_List = finder.castView(view, R.id.xitizu_listView, "field 'xtz_List'");
    // The no-data panel is both stored and clickable; the debouncing listener collapses rapid
    // repeated taps into a single refresh request.
    view = finder.findRequiredView(source, R.id.lay_nodata, "field 'lay_nodata' and method 'refresh'");
    target.lay_nodata = finder.castView(view, R.id.lay_nodata, "field 'lay_nodata'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.refresh();
      }
    });
    view = finder.findRequiredView(source, R.id.go_gone1, "field 'go_gone1'");
    target.go_gone1 = finder.castView(view, R.id.go_gone1, "field 'go_gone1'");
    view = finder.findRequiredView(source, R.id.go_gone2, "field 'go_gone2'");
    target.go_gone2 = finder.castView(view, R.id.go_gone2, "field 'go_gone2'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.toolbar_nextStep, "field 'dati' and method 'setDati'");
    target.dati = finder.castView(view, R.id.toolbar_nextStep, "field 'dati'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setDati();
      }
    });
    // The left button gets only a listener and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'setBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.xtz_List = null;
    target.lay_nodata = null;
    target.go_gone1 = null;
    target.go_gone2 = null;
    target.toolbar_title = null;
    target.dati = null;
  }
}
