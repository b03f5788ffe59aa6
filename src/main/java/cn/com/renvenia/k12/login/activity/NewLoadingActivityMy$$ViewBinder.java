/*
 * Generated binder that finds the required guide_picture view in source, casts it into the
 * activity's mShowPicture, and has unbind set that field back to null.
 */
package cn.com.renvenia.k12.login.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.com.renvenia.k12.R;

// Generated code from Butter Knife. Do not modify!
public class NewLoadingActivityMy$$ViewBinder<T extends NewLoadingActivityMy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_picture, "field 'mShowPicture'");
    target.mShowPicture = finder.castView(view, R.id.guide_picture, "field 'mShowPicture'");
  }

  @Override public void unbind(T target) {
    target.mShowPicture = null;
  }
}
