/*
 * Connects SelectPhotoActivity to its layout. bind looks up each view by resource id, casts it
 * into the matching target field, and for five views attaches a click listener that calls the
 * target's handler. The description strings passed to the finder only name the field or method
 * when a required view is missing or has the wrong type. bind needs the activity's layout to be
 * set already, and unbind only clears fields, leaving the listeners on the views.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class SelectPhotoActivity$$ViewBinder<T extends SelectPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click target for add, so the same view object feeds
    // the cast and the listener.
    view = finder.findRequiredView(source, R.id.toolbar_rightbtn, "field 'toolbar_rightbtn' and method 'add'");
    target.toolbar_rightbtn = (ImageView) finder.castView(view, R.id.toolbar_rightbtn, "field 'toolbar_rightbtn'");
    // DebouncingOnClickListener makes taps in quick succession reach the handler once, not several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.toolbar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tch_select_pager, "field 'pager'");
    target.pager = (ViewPager) finder.castView(view, R.id.tch_select_pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tch_shadow, "field 'tch_shadow' and method 'setTY'");
    target.tch_shadow = (LinearLayout) finder.castView(view, R.id.tch_shadow, "field 'tch_shadow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTY();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_shadow_img, "field 'tch_shadow_img'");
    target.tch_shadow_img = (ImageView) finder.castView(view, R.id.tch_shadow_img, "field 'tch_shadow_img'");
    view = finder.findRequiredView(source, R.id.tch_shadow_text, "field 'tch_shadow_text'");
    target.tch_shadow_text = (TextView) finder.castView(view, R.id.tch_shadow_text, "field 'tch_shadow_text'");
    view = finder.findRequiredView(source, R.id.toolbar_rightbtn_del, "field 'toolbar_rightbtn_del' and method 'del'");
    target.toolbar_rightbtn_del = (ImageView) finder.castView(view, R.id.toolbar_rightbtn_del, "field 'toolbar_rightbtn_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.del();
      }
    });
    // These two views get no listener, so the lookup result goes straight into the cast.
    target.img_select_noimg = (TextView) finder.castView(finder.findRequiredView(source, R.id.img_select_noimg, "field 'img_select_noimg'"), R.id.img_select_noimg, "field 'img_select_noimg'");
    target.loadImage = (ImageView) finder.castView(finder.findRequiredView(source, R.id.tch_answer_img, "field 'loadImage'"), R.id.tch_answer_img, "field 'loadImage'");
    // The back button and the answer button are only click targets with no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_answer, "method 'setAnswerBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAnswerBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's view references, but the click listeners set in bind
    // stay attached to the views.
    target.toolbar_rightbtn = null;
    target.title = null;
    target.pager = null;
    target.tch_shadow = null;
    target.tch_shadow_img = null;
    target.tch_shadow_text = null;
    target.toolbar_rightbtn_del = null;
    target.img_select_noimg = null;
    target.loadImage = null;
  }
}
