/*
 * Copies the fragment's six views out of an inflated layout into its fields, and clears them again
 * later. bind looks up each view by resource id, failing if one is absent, and casts it to the
 * field's declared type. unbind nulls the same six fields, so the fragment holds no views after
 * teardown.
 */
package cn.com.renvenia.k12.classroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.renvenia.k12.R;

public class XtzExerciseFragment$$ViewBinder<T extends XtzExerciseFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is paired with a cast under the same id. The quoted text names the field for
   * ButterKnife's error message when the id is missing or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_material_detail_exercise_tg, "field 'tg'");
    target.tg = finder.castView(view, R.id.tv_material_detail_exercise_tg, "field 'tg'");
    view = finder.findRequiredView(source, R.id.tv_material_detail_exercise_zqda, "field 'zqda'");
    target.zqda = finder.castView(view, R.id.tv_material_detail_exercise_zqda, "field 'zqda'");
    view = finder.findRequiredView(source, R.id.tv_xueshengdaan, "field 'xsda'");
    target.xsda = finder.castView(view, R.id.tv_xueshengdaan, "field 'xsda'");
    view = finder.findRequiredView(source, R.id.is_true, "field 'is_true'");
    target.is_true = finder.castView(view, R.id.is_true, "field 'is_true'");
    view = finder.findRequiredView(source, R.id.lay_istrue, "field 'lay_istrue'");
    target.lay_istrue = finder.castView(view, R.id.lay_istrue, "field 'lay_istrue'");
    view = finder.findRequiredView(source, R.id.daIcon, "field 'daIcon'");
    target.daIcon = finder.castView(view, R.id.daIcon, "field 'daIcon'");
  }

  /**
   * Must clear exactly the fields that bind set, so that none keeps a view alive.
   */
  @Override public void unbind(T target) {
    target.tg = null;
    target.zqda = null;
    target.xsda = null;
    target.is_true = null;
    target.lay_istrue = null;
    target.daIcon = null;
  }
}
