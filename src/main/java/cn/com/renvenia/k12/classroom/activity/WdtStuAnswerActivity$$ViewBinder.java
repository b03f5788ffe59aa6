/*
 * Connects WdtStuAnswerActivity to its layout. bind looks up each required view by resource id in
 * source, casts it to the type of the matching target field and stores it. It also gives three
 * views click listeners that call the activity's refresh, openWin and setBtnGoBack. The
 * description strings only name the field or method in the error raised when a view is missing or
 * has the wrong type. unbind later drops the stored references.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class WdtStuAnswerActivity$$ViewBinder<T extends WdtStuAnswerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once for the target before any bound field is read. A layout that lacks any of these ids
   * makes findRequiredView fail here, so the problem does not surface later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.wdt_answer_grid, "field 'wdt_grid'");
    target.wdt_grid = finder.castView(view, R.id.wdt_answer_grid, "field 'wdt_grid'");
    view = finder.findRequiredView(source, R.id.wdt_ok_answer, "field 'wdt_ok_answer'");
    target.wdt_ok_answer = finder.castView(view, R.id.wdt_ok_answer, "field 'wdt_ok_answer'");
    // lay_nodata is both stored and made clickable, so tapping the empty-state panel sends the
    // list request again through refresh.
    view = finder.findRequiredView(source, R.id.lay_nodata, "field 'lay_nodata' and method 'refresh'");
    target.lay_nodata = finder.castView(view, R.id.lay_nodata, "field 'lay_nodata'");
    // The debouncing listener ignores further taps until the main thread has handled this one, so
    // a quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.refresh();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_answer_tempLinerLayout, "field 'tch_answer_tempLinerLayout'");
    target.tch_answer_tempLinerLayout = finder.castView(view, R.id.tch_answer_tempLinerLayout, "field 'tch_answer_tempLinerLayout'");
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
    // The back button is looked up only to receive a listener; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'setBtnGoBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setBtnGoBack();
      }
    });
  }

  /**
   * Only the field references are nulled; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar_title = null;
    target.wdt_grid = null;
    target.wdt_ok_answer = null;
    target.lay_nodata = null;
    target.tch_answer_tempLinerLayout = null;
    target.tch_shadow = null;
    target.nodata = null;
    target.go_gone1 = null;
    target.go_gone2 = null;
    target.nodata_img = null;
    target.open_pc = null;
  }
}
