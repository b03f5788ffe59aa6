/*
 * Binds the login screen's views and click handlers onto a NewLoginActivityMy instance through
 * ButterKnife. bind() looks up seven views by id and stores them in the activity's package-visible
 * fields, then attaches debounced click listeners that forward the login, contact, forgot-password
 * and FAQ views to the matching activity methods. unbind() clears the stored view fields.
 */
package cn.com.renvenia.k12.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class NewLoginActivityMy$$ViewBinder<T extends NewLoginActivityMy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so every id here must exist in the inflated layout before bind runs.
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "field 'toolbarLeftbtn'");
    target.toolbarLeftbtn = finder.castView(view, R.id.toolbar_leftbtn, "field 'toolbarLeftbtn'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_mid_title, "field 'toolbarMidTitle'");
    target.toolbarMidTitle = finder.castView(view, R.id.toolbar_mid_title, "field 'toolbarMidTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_nextStep, "field 'toolbarNextStep'");
    target.toolbarNextStep = finder.castView(view, R.id.toolbar_nextStep, "field 'toolbarNextStep'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_psw, "field 'etPsw'");
    target.etPsw = finder.castView(view, R.id.et_psw, "field 'etPsw'");
    view = finder.findRequiredView(source, R.id.iv_show_psw, "field 'ivShowPsw'");
    target.ivShowPsw = finder.castView(view, R.id.iv_show_psw, "field 'ivShowPsw'");
    view = finder.findRequiredView(source, R.id.login_button, "method 'login'");
    // A debounced listener is used so repeated taps arriving together reach target.login() once,
    // not several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.login();
      }
    });
    // The quoted method name only labels the error message; the call inside doClick is what
    // decides which activity method runs.
    view = finder.findRequiredView(source, R.id.lxkf, "method 'CallUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.CallUs();
      }
    });
    view = finder.findRequiredView(source, R.id.wjmm, "method 'wjmm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.wjmm();
      }
    });
    view = finder.findRequiredView(source, R.id.cjwt, "method 'cjwt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cjwt();
      }
    });
  }

  /**
   * Only the seven field references are nulled; the click listeners set in bind stay on their
   * views and still hold the target.
   */
  @Override
  public void unbind(T target) {
    target.toolbarLeftbtn = null;
    target.toolbarTitle = null;
    target.toolbarMidTitle = null;
    target.toolbarNextStep = null;
    target.etAccount = null;
    target.etPsw = null;
    target.ivShowPsw = null;
  }
}
