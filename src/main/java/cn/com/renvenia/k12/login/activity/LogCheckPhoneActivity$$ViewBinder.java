/*
 * Generated binder for the phone-check screen. bind() looks up each required view by id in source
 * and casts it into the matching field of the target activity. It also attaches debounced click
 * listeners that call sendCode() for the send-code view and back() for the toolbar left button.
 * unbind() sets the five view fields back to null but does not remove the click listeners.
 */
package cn.com.renvenia.k12.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

// Generated code from Butter Knife. Do not modify!
public class LogCheckPhoneActivity$$ViewBinder<T extends LogCheckPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_nextStep, "field 'toolbarNextStep'");
    target.toolbarNextStep = finder.castView(view, R.id.toolbar_nextStep, "field 'toolbarNextStep'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // One lookup serves two purposes: it fills tvSendCode and gets the sendCode click listener,
    // which is why its description names both the field and the method.
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'sendCode'");
    target.tvSendCode = finder.castView(view, R.id.tv_send_code, "field 'tvSendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sendCode();
      }
    });
    // toolbar_leftbtn is looked up only to attach the back() listener. No field holds it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbarNextStep = null;
    target.etPhoneNumber = null;
    target.etCode = null;
    target.tvSendCode = null;
  }
}
