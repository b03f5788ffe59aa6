/*
 * Connects XtzFinCtrActivity to its layout through ButterKnife. bind looks up each view by
 * resource id, stores four of them in the activity's fields, and attaches click listeners that
 * call the matching activity methods; unbind clears those four fields again. Every lookup uses
 * findRequiredView, so binding fails at once if the layout lacks any of these ids, and the quoted
 * text names the field or method in that error. bind has to run after the activity's content view
 * is set, since it searches the hierarchy held by source.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class XtzFinCtrActivity$$ViewBinder<T extends XtzFinCtrActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target rather than view, so
    // reassigning it does not affect listeners already set.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.toolbar_rightbtn, "field 'toolbar_rightbtn'");
    target.toolbar_rightbtn = finder.castView(view, R.id.toolbar_rightbtn, "field 'toolbar_rightbtn'");
    // This id both fills a field and gets a click handler, so one lookup serves both and its
    // description names both.
    view = finder.findRequiredView(source, R.id.tch_xtz, "field 'tch_xtz' and method 'openxtz'");
    target.tch_xtz = finder.castView(view, R.id.tch_xtz, "field 'tch_xtz'");
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs; the activity adds
    // its own 400 ms canClick gate on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openxtz();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_answer_img, "field 'loadImage'");
    target.loadImage = finder.castView(view, R.id.tch_answer_img, "field 'loadImage'");
    // Views used only for clicks are never stored in fields; the listener set on them is all that
    // bind leaves behind.
    view = finder.findRequiredView(source, R.id.tch_page_pre_imgs, "method 'setPres'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPres();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_page_next_imgs, "method 'setNexs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNexs();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_page_pre_img, "method 'setPre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPre();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_page_next_img, "method 'setNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNext();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_pzty, "method 'setPzty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPzty();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_answer, "method 'setAnswerBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAnswerBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_random, "method 'setRandomBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRandomBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_dttj, "method 'setDttj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDttj();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_xsda, "method 'setSxsa'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSxsa();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_tjbb, "method 'setTjbb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTjbb();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'setBtnGoBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnGoBack();
      }
    });
    // Both score layouts route to the same onViewClicked and pass the clicked view, whose id the
    // activity switches on.
    view = finder.findRequiredView(source, R.id.group_score_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.student_score_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four view fields are cleared; the click listeners set in bind stay on their views.
    target.toolbar_title = null;
    target.toolbar_rightbtn = null;
    target.tch_xtz = null;
    target.loadImage = null;
  }
}
