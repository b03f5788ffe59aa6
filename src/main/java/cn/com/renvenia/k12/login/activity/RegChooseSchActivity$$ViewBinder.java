/*
 * Binds RegChooseSchActivity's two view fields and attaches debounced click listeners that call
 * its btnBack, codeCommit and selectSch methods. bind has to run before the activity reads
 * toolbarTitle or etYaoqingma.
 */
package cn.com.renvenia.k12.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class RegChooseSchActivity$$ViewBinder<T extends RegChooseSchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout; the description string names the
   * field or method in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.et_yaoqingma, "field 'etYaoqingma'");
    target.etYaoqingma = finder.castView(view, R.id.et_yaoqingma, "field 'etYaoqingma'");
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnBack();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'codeCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.codeCommit();
      }
    });
    view = finder.findRequiredView(source, R.id.select_school, "method 'selectSch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectSch();
      }
    });
  }

  /**
   * Only the two field references are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.etYaoqingma = null;
  }
}
