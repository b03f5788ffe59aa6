/*
 * Connects RegisterActivityMy to its layout. bind looks up each required view by id and casts it
 * into the activity's matching field. It also attaches debounced click listeners that forward taps
 * to sendCode, commit, SexMen and SexWomen. unbind nulls the eight view fields again.
 */
package cn.com.renvenia.k12.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class RegisterActivityMy$$ViewBinder<T extends RegisterActivityMy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description text if the id is missing from the
    // inflated layout, so the description names the field or method that needed it.
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "field 'toolbarLeftbtn'");
    target.toolbarLeftbtn = finder.castView(view, R.id.toolbar_leftbtn, "field 'toolbarLeftbtn'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_mid_title, "field 'toolbarMidTitle'");
    target.toolbarMidTitle = finder.castView(view, R.id.toolbar_mid_title, "field 'toolbarMidTitle'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // tv_send_code is both a bound field and a click source, so its description names both, and
    // the same view object gets the listener after the cast.
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'sendCode'");
    target.tvSendCode = finder.castView(view, R.id.tv_send_code, "field 'tvSendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_psw, "field 'etPsw'");
    target.etPsw = finder.castView(view, R.id.et_psw, "field 'etPsw'");
    view = finder.findRequiredView(source, R.id.et_realname, "field 'etRealname'");
    target.etRealname = finder.castView(view, R.id.et_realname, "field 'etRealname'");
    // The commit button and both sex radio buttons have no field in the activity, only click
    // handlers, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.commit_button, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = finder.findRequiredView(source, R.id.rb_Man, "method 'SexMen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SexMen();
      }
    });
    view = finder.findRequiredView(source, R.id.rb_Women, "method 'SexWomen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SexWomen();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; listeners set in bind stay attached to the views
    // themselves.
    target.toolbarLeftbtn = null;
    target.toolbarTitle = null;
    target.toolbarMidTitle = null;
    target.etPhoneNumber = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.etPsw = null;
    target.etRealname = null;
  }
}
