/*
 * Binds nine views from the fragment's layout to fields of AnswerExercisesFragment by id, and
 * makes a click on lay_nodata call target.refresh(). unbind sets the same nine fields back to
 * null. findRequiredView throws if an id is absent, and its text argument names the field in that
 * error.
 */
package cn.com.renvenia.k12.classroom.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class AnswerExercisesFragment$$ViewBinder<T extends AnswerExercisesFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Fields are assigned in the order listed; the view variable is reused for each lookup.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.answer_list, "field 'mAnswerList'");
        target.mAnswerList = finder.castView(view, R.id.answer_list, "field 'mAnswerList'");
        // The same view is both the lay_nodata field and the click target for refresh, so the
        // description names both.
        view = finder.findRequiredView(source, R.id.lay_nodata, "field 'lay_nodata' and method 'refresh'");
        target.lay_nodata = finder.castView(view, R.id.lay_nodata, "field 'lay_nodata'");
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself,
        // so a fast double tap calls refresh once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.refresh();
            }
        });
        view = finder.findRequiredView(source, R.id.tch_answer_tempLinerLayout, "field 'tch_answer_tempLinerLayout'");
        target.tch_answer_tempLinerLayout = finder.castView(view, R.id.tch_answer_tempLinerLayout, "field 'tch_answer_tempLinerLayout'");
        view = finder.findRequiredView(source, R.id.tj_ok_answer, "field 'tj_ok_answer'");
        target.tj_ok_answer = finder.castView(view, R.id.tj_ok_answer, "field 'tj_ok_answer'");
        view = finder.findRequiredView(source, R.id.txt_nodata_faild, "field 'nodata'");
        target.nodata = finder.castView(view, R.id.txt_nodata_faild, "field 'nodata'");
        view = finder.findRequiredView(source, R.id.go_gone1, "field 'go_gone1'");
        target.go_gone1 = finder.castView(view, R.id.go_gone1, "field 'go_gone1'");
        view = finder.findRequiredView(source, R.id.go_gone2, "field 'go_gone2'");
        target.go_gone2 = finder.castView(view, R.id.go_gone2, "field 'go_gone2'");
        view = finder.findRequiredView(source, R.id.nodata_img, "field 'nodata_img'");
        target.nodata_img = finder.castView(view, R.id.nodata_img, "field 'nodata_img'");
        view = finder.findRequiredView(source, R.id.open_pc, "field 'open_pc'");
        target.open_pc = finder.castView(view, R.id.open_pc, "field 'open_pc'");
    }

    /**
     * Clears every field that bind set; the click listener stays attached to the view itself.
     */
    @Override public void unbind(T target) {
        target.mAnswerList = null;
        target.lay_nodata = null;
        target.tch_answer_tempLinerLayout = null;
        target.tj_ok_answer = null;
        target.nodata = null;
        target.go_gone1 = null;
        target.go_gone2 = null;
        target.nodata_img = null;
        target.open_pc = null;
    }
}
