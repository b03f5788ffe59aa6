/*
 * Binds the fragment's views and click handlers to an inflated layout. bind looks up each required
 * view by resource id and casts it into the matching field on the target. It also attaches
 * debouncing click listeners that forward to back, refresh, scan and inputCode. unbind nulls the
 * same nine fields, so bind must run before any of them is read, and unbind must run once the view
 * is gone. The three buttons that only carry a click handler have no field, so unbind has nothing
 * to clear for them.
 */
package cn.com.renvenia.k12.classroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

/**
 * The type bound T lets the binder write the fragment's package-private fields and call its
 * package-private click methods directly.
 */
public class ClassChooseFragment$$ViewBinder<T extends ClassChooseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed id surfaces at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.toolbar_title, "field 'titleName'");
    // This one view serves both as a field and as a click target, so its description names both.
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "field 'toolbar_leftbtn' and method 'back'");
    target.toolbar_leftbtn = finder.castView(view, R.id.toolbar_leftbtn, "field 'toolbar_leftbtn'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so back runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_root, "field 'root'");
    target.root = finder.castView(view, R.id.rl_root, "field 'root'");
    view = finder.findRequiredView(source, R.id.error_fragment, "field 'error_fragment'");
    target.error_fragment = finder.castView(view, R.id.error_fragment, "field 'error_fragment'");
    view = finder.findRequiredView(source, R.id.img_04, "field 'img04'");
    target.img04 = finder.castView(view, R.id.img_04, "field 'img04'");
    view = finder.findRequiredView(source, R.id.img_02, "field 'img02'");
    target.img02 = finder.castView(view, R.id.img_02, "field 'img02'");
    view = finder.findRequiredView(source, R.id.img_03, "field 'img03'");
    target.img03 = finder.castView(view, R.id.img_03, "field 'img03'");
    view = finder.findRequiredView(source, R.id.img_01, "field 'img01'");
    target.img01 = finder.castView(view, R.id.img_01, "field 'img01'");
    view = finder.findRequiredView(source, R.id.img_05, "field 'img05'");
    target.img05 = finder.castView(view, R.id.img_05, "field 'img05'");
    // This button is only a click target; the view is looked up but not stored.
    view = finder.findRequiredView(source, R.id.re_getid_button, "method 'refresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.refresh();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_zxing_scan, "method 'scan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.scan();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_input_code, "method 'inputCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.inputCode();
      }
    });
  }

  /**
   * Only fields are cleared here; the listeners stay on the views, which are discarded with the
   * layout.
   */
  @Override public void unbind(T target) {
    target.titleName = null;
    target.toolbar_leftbtn = null;
    target.root = null;
    target.error_fragment = null;
    target.img04 = null;
    target.img02 = null;
    target.img03 = null;
    target.img01 = null;
    target.img05 = null;
  }
}
