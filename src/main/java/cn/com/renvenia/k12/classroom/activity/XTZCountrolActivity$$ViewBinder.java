/*
 * Connects the activity's content view to its fields and click handlers. bind looks up each view
 * by id, stores the title text and the answer image in the activity's fields, and attaches a
 * listener that forwards taps to the matching method. It runs through ButterKnife.bind in
 * onCreate, before any handler touches toolbar_title or loadImage, and unbind clears those two
 * fields again.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class XTZCountrolActivity$$ViewBinder<T extends cn.com.renvenia.k12.classroom.activity.XTZCountrolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when an id is missing, so every id listed
    // here must exist in the activity's content view.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.tch_answer_img, "field 'loadImage'");
    target.loadImage = finder.castView(view, R.id.tch_answer_img, "field 'loadImage'");
    view = finder.findRequiredView(source, R.id.tch_answer, "method 'setAnswerBtn'");
    // The debouncing listener sits on top of the activity's canClick lock; it drops further taps
    // until the main thread has handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setAnswerBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_random, "method 'setSj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setSj();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_pzty, "method 'setPzty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setPzty();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_xtz, "method 'setXtz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setXtz();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_page_pre_img, "method 'setPre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setPre();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_page_next_img, "method 'setNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setNext();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_time, "method 'setTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setTime();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_start, "method 'setStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setStart();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_real, "method 'setReal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setReal();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_fangda, "method 'setFd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setFd();
      }
    });
    view = finder.findRequiredView(source, R.id.tch_suoxiao, "method 'setSx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setSx();
      }
    });
    // The toolbar back button shares setBtnGoBack with the hardware back key.
    view = finder.findRequiredView(source, R.id.toolbar_leftbtn, "method 'setBtnGoBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setBtnGoBack();
      }
    });
    // Both score layouts call onViewClicked with the tapped view, which is how openScore later
    // tells them apart.
    view = finder.findRequiredView(source, R.id.group_score_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.student_score_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared; the click listeners stay attached to their views.
    target.toolbar_title = null;
    target.loadImage = null;
  }
}
