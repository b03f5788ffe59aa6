/*
 * Attaches the lesson list screen's views and click handlers to a LessonListActivityMy, and
 * detaches the views again. bind looks up each view by id in source, casts it to the field's type
 * and stores it on target. For clickable views it also installs a DebouncingOnClickListener that
 * calls one of the activity's methods. unbind sets the 17 stored view fields back to null.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class LessonListActivityMy$$ViewBinder<T extends LessonListActivityMy> implements ButterKnife.ViewBinder<T> {
  /**
   * Finder hides whether source is an activity, a view or a dialog. findRequiredView fails with an
   * error when the id is not present, and the description string names the field or method in that
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener has to follow directly
    // after the findRequiredView of its own view. Otherwise it would attach to the wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.tch_lesson_list, "field 'tch_lesson_list'");
    target.tch_lesson_list = finder.castView(view, R.id.tch_lesson_list, "field 'tch_lesson_list'");
    view = finder.findRequiredView(source, R.id.tch_yx_lesson_list, "field 'tch_yx_lesson_list'");
    target.tch_yx_lesson_list = finder.castView(view, R.id.tch_yx_lesson_list, "field 'tch_yx_lesson_list'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.jk_course_text, "field 'jk_course_text'");
    target.jk_course_text = finder.castView(view, R.id.jk_course_text, "field 'jk_course_text'");
    view = finder.findRequiredView(source, R.id.yx_course_text, "field 'yx_course_text'");
    target.yx_course_text = finder.castView(view, R.id.yx_course_text, "field 'yx_course_text'");
    view = finder.findRequiredView(source, R.id.scrollview_parent, "field 'scrollViewParent'");
    target.scrollViewParent = finder.castView(view, R.id.scrollview_parent, "field 'scrollViewParent'");
    // lay_nodata is both a stored field and a click target, so its description names both uses. A
    // missing id then points at either one.
    view = finder.findRequiredView(source, R.id.lay_nodata, "field 'lay_nodata' and method 'setRefresh'");
    target.lay_nodata = finder.castView(view, R.id.lay_nodata, "field 'lay_nodata'");
    // The debouncing listener lets only one click through until the main thread re-enables clicks,
    // so a fast double tap runs setRefresh once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setRefresh();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_mix, "field 'txt_mix'");
    target.txt_mix = finder.castView(view, R.id.txt_mix, "field 'txt_mix'");
    // zuti_layout, like lay_nodata, is both kept as a field and wired to a handler (zuti).
    view = finder.findRequiredView(source, R.id.zuti_layout, "field 'zuti_layout' and method 'zuti'");
    target.zuti_layout = finder.castView(view, R.id.zuti_layout, "field 'zuti_layout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.zuti();
        }
      });
    // The three group and score layouts all forward to the same onClick and pass the clicked view
    // p0. The activity then picks the action from that view's id.
    view = finder.findRequiredView(source, R.id.group_tch_layout, "field 'group_tch_layout' and method 'onClick'");
    target.group_tch_layout = finder.castView(view, R.id.group_tch_layout, "field 'group_tch_layout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.group_score_layout, "field 'group_score_layout' and method 'onClick'");
    target.group_score_layout = finder.castView(view, R.id.group_score_layout, "field 'group_score_layout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.student_score_layout, "field 'student_score_layout' and method 'onClick'");
    target.student_score_layout = finder.castView(view, R.id.student_score_layout, "field 'student_score_layout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xtz_layout, "field 'xtz_layout'");
    target.xtz_layout = finder.castView(view, R.id.xtz_layout, "field 'xtz_layout'");
    view = finder.findRequiredView(source, R.id.xtz_num, "field 'xtz_num'");
    target.xtz_num = finder.castView(view, R.id.xtz_num, "field 'xtz_num'");
    // The stored field is close_kc, but the view is looked up by the id bt_close_nr; the id is
    // what must exist in the layout. The same holds for close_xtz and bt_close_xtz.
    view = finder.findRequiredView(source, R.id.bt_close_nr, "field 'close_kc' and method 'closekc'");
    target.close_kc = finder.castView(view, R.id.bt_close_nr, "field 'close_kc'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.closekc();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_close_xtz, "field 'close_xtz' and method 'closextz'");
    target.close_xtz = finder.castView(view, R.id.bt_close_xtz, "field 'close_xtz'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.closextz();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bottom_button, "field 'll_bottom_button'");
    target.ll_bottom_button = finder.castView(view, R.id.ll_bottom_button, "field 'll_bottom_button'");
    // The left toolbar button, bianji and dakai are looked up only to attach listeners. No field
    // keeps them, so unbind has nothing to clear for these three.
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.close();
        }
      });
    view = finder.findRequiredView(source, R.id.bianji, "method 'bianji'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.bianji();
        }
      });
    view = finder.findRequiredView(source, R.id.dakai, "method 'dakai'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.dakai();
        }
      });
  }

  /**
   * Only the 17 field references are cleared. The listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tch_lesson_list = null;
    target.tch_yx_lesson_list = null;
    target.toolbar_title = null;
    target.jk_course_text = null;
    target.yx_course_text = null;
    target.scrollViewParent = null;
    target.lay_nodata = null;
    target.txt_mix = null;
    target.zuti_layout = null;
    target.group_tch_layout = null;
    target.group_score_layout = null;
    target.student_score_layout = null;
    target.xtz_layout = null;
    target.xtz_num = null;
    target.close_kc = null;
    target.close_xtz = null;
    target.ll_bottom_button = null;
  }
}
