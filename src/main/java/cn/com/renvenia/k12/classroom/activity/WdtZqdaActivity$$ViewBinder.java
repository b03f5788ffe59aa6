/*
 * Connects WdtZqdaActivity to its layout. bind finds each required view by id in source, casts it
 * to the target field's type and stores it. It also gives three views debounced click listeners
 * that call refresh, openWin and setBtnGoBack on the activity. The web view that shows the answer
 * is bound from txt_wdt_zqda into the webView field. unbind clears the stored references.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class WdtZqdaActivity$$ViewBinder<T extends WdtZqdaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or wrong view type fails here with a message naming the field, instead of
   * surfacing later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.txt_wdt_zqda, "field 'webView'");
    target.webView = finder.castView(view, R.id.txt_wdt_zqda, "field 'webView'");
    view = finder.findRequiredView(source, R.id.lay_nodata, "field 'lay_nodata' and method 'refresh'");
    target.lay_nodata = finder.castView(view, R.id.lay_nodata, "field 'lay_nodata'");
    // A tap on the empty-state panel requests the answer again. The debouncing listener ignores
    // further taps until the main thread has handled this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.refresh();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_shadow, "field 'tch_shadow' and method 'openWin'");
    target.tch_shadow = finder.castView(view, R.id.tch_shadow, "field 'tch_shadow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.openWin();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_nodata_faild, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.txt_nodata_faild, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.go_gone1, "field 'go_gone1'");
    target.go_gone1 = finder.castView(view, R.id.go_gone1, "field 'go_gone1'");
    view = finder.findRequiredView(source, R.id.go_gone2, "field 'go_gone2'");
    target.go_gone2 = finder.castView(view, R.id.go_gone2, "field 'go_gone2'");
    view = finder.findRequiredView(source, R.id.nodata_img, "field 'nodata_img'");
    target.nodata_img = finder.castView(view, R.id.nodata_img, "field 'nodata_img'");
    view = finder.findRequiredView(source, R.id.open_pc, "field 'open_pc'");
    target.open_pc = finder.castView(view, R.id.open_pc, "field 'open_pc'");
    // The back button only gets a listener, so unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'setBtnGoBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setBtnGoBack();
      }
    });
  }

  /**
   * Only field references are nulled; the listeners set in bind are left in place.
   */
  @Override public void unbind(T target) {
    target.toolbar_title = null;
    target.webView = null;
    target.lay_nodata = null;
    target.tch_shadow = null;
    target.nodata = null;
    target.go_gone1 = null;
    target.go_gone2 = null;
    target.nodata_img = null;
    target.open_pc = null;
  }
}
