/*
 * Connects TktAutoMarkActivity to its layout through ButterKnife. bind looks up each view by
 * resource ID, casts it to the field's declared type and stores it on the target. For three views
 * it also attaches click handlers that call the activity's refresh, openWin and setBtnGoBack
 * methods. unbind clears the stored view fields afterwards. bind has to run after the activity has
 * set its content view, or the lookups have nothing to search.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

/**
 * The type bound keeps T to TktAutoMarkActivity or a subclass, so the package-private fields and
 * handler methods are reachable here.
 */
public class TktAutoMarkActivity$$ViewBinder<T extends TktAutoMarkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are looked up in; for an activity this is the activity itself.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the ID is absent, and the quoted text names the field in that
    // error, so every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.wdt_answer_grid1, "field 'wdt_grid1'");
    target.wdt_grid1 = finder.castView(view, R.id.wdt_answer_grid1, "field 'wdt_grid1'");
    view = finder.findRequiredView(source, R.id.wdt_answer_grid2, "field 'wdt_grid2'");
    target.wdt_grid2 = finder.castView(view, R.id.wdt_answer_grid2, "field 'wdt_grid2'");
    view = finder.findRequiredView(source, R.id.wdt_answer_grid3, "field 'wdt_grid3'");
    target.wdt_grid3 = finder.castView(view, R.id.wdt_answer_grid3, "field 'wdt_grid3'");
    view = finder.findRequiredView(source, R.id.wdt_answer_grid4, "field 'wdt_grid4'");
    target.wdt_grid4 = finder.castView(view, R.id.wdt_answer_grid4, "field 'wdt_grid4'");
    view = finder.findRequiredView(source, R.id.tv_correct, "field 'tv_correct'");
    target.tv_correct = finder.castView(view, R.id.tv_correct, "field 'tv_correct'");
    view = finder.findRequiredView(source, R.id.tv_err, "field 'tv_err'");
    target.tv_err = finder.castView(view, R.id.tv_err, "field 'tv_err'");
    view = finder.findRequiredView(source, R.id.tv_mid, "field 'tv_mid'");
    target.tv_mid = finder.castView(view, R.id.tv_mid, "field 'tv_mid'");
    view = finder.findRequiredView(source, R.id.tv_unAsw, "field 'tv_unAsw'");
    target.tv_unAsw = finder.castView(view, R.id.tv_unAsw, "field 'tv_unAsw'");
    // lay_nodata is both a stored field and a click target; its tap starts a fresh request through
    // refresh.
    view = finder.findRequiredView(source, R.id.lay_nodata, "field 'lay_nodata' and method 'refresh'");
    target.lay_nodata = finder.castView(view, R.id.lay_nodata, "field 'lay_nodata'");
    // DebouncingOnClickListener suppresses rapid repeated taps, so one burst of taps triggers one
    // refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.refresh();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_answer_tempLinerLayout, "field 'tch_answer_tempLinerLayout'");
    target.tch_answer_tempLinerLayout = finder.castView(view, R.id.tch_answer_tempLinerLayout, "field 'tch_answer_tempLinerLayout'");
    // tch_shadow likewise serves as a field and as the tap target for openWin.
    view = finder.findRequiredView(source, R.id.tch_shadow, "field 'tch_shadow' and method 'openWin'");
    target.tch_shadow = finder.castView(view, R.id.tch_shadow, "field 'tch_shadow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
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
    // The back button in the toolbar is only looked up for its click handler; no field keeps it.
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'setBtnGoBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.setBtnGoBack();
      }
    });
  }

  /**
   * Only the fields are reset to null; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.toolbar_title = null;
    target.wdt_grid1 = null;
    target.wdt_grid2 = null;
    target.wdt_grid3 = null;
    target.wdt_grid4 = null;
    target.tv_correct = null;
    target.tv_err = null;
    target.tv_mid = null;
    target.tv_unAsw = null;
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
