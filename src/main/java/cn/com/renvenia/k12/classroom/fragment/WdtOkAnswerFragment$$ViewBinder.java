/*
 * Fills WdtOkAnswerFragment's web view and image view from its layout by id, and clears both on
 * unbind; each lookup fails with the quoted field name if its view is missing.
 */
package cn.com.renvenia.k12.classroom.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.renvenia.k12.R;

public class WdtOkAnswerFragment$$ViewBinder<T extends WdtOkAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xsda_webview, "field 'xsda_webview'");
    target.xsda_webview = finder.castView(view, R.id.xsda_webview, "field 'xsda_webview'");
    view = finder.findRequiredView(source, R.id.stuAsw_img, "field 'stuAsw_img'");
    target.stuAsw_img = finder.castView(view, R.id.stuAsw_img, "field 'stuAsw_img'");
  }

  @Override public void unbind(T target) {
    target.xsda_webview = null;
    target.stuAsw_img = null;
  }
}
