/*
 * Connects WdtDajxActivity's ten view fields and three click handlers to the inflated wdt_dajx
 * layout through ButterKnife, and clears the fields on unbind. Each lookup fails, with its quoted
 * description, when the id is missing from the layout, and each click is forwarded through a
 * DebouncingOnClickListener.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class WdtDajxActivity$$ViewBinder<T extends WdtDajxActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    // The field webView is bound to id txt_wdt_dajx, and castView fails if that view is not a
    // VideoEnabledWebView.
    view = finder.findRequiredView(source, R.id.txt_wdt_dajx, "field 'webView'");
    target.webView = finder.castView(view, R.id.txt_wdt_dajx, "field 'webView'");
    view = finder.findRequiredView(source, R.id.wdt_dajx_content, "field 'wdt_dajx_content'");
    target.wdt_dajx_content = finder.castView(view, R.id.wdt_dajx_content, "field 'wdt_dajx_content'");
    // lay_nodata is both a field and a click target: the same View is stored and also receives the
    // listener that calls refresh, so tapping the empty-state panel retries the load.
    view = finder.findRequiredView(source, R.id.lay_nodata, "field 'lay_nodata' and method 'refresh'");
    target.lay_nodata = finder.castView(view, R.id.lay_nodata, "field 'lay_nodata'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.refresh();
      }
    });
    // tch_shadow likewise stores the view and forwards debounced clicks to openWin.
    view = finder.findRequiredView(source, R.id.tch_shadow, "field 'tch_shadow' and method 'openWin'");
    target.tch_shadow = finder.castView(view, R.id.tch_shadow, "field 'tch_shadow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    // The back button is bound only for its click; no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'setBtnGoBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBtnGoBack();
      }
    });
  }

  /**
   * Nulls all ten fields; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.toolbar_title = null;
    target.webView = null;
    target.wdt_dajx_content = null;
    target.lay_nodata = null;
    target.tch_shadow = null;
    target.nodata = null;
    target.go_gone1 = null;
    target.go_gone2 = null;
    target.nodata_img = null;
    target.open_pc = null;
  }
}
