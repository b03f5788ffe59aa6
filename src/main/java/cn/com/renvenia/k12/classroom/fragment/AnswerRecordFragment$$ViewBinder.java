/*
 * Binds the ten views of AnswerRecordFragment's layout to its fields and hooks the no-data panel's
 * click to refresh. bind finds each id in source, casts it to the field's declared type, such as
 * the BarChart for answer_bar_chart, and assigns it on target; unbind nulls the same fields. It
 * must match the fragment's @Bind and @OnClick annotations id for id.
 */
package cn.com.renvenia.k12.classroom.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.renvenia.k12.R;

public class AnswerRecordFragment$$ViewBinder<T extends AnswerRecordFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with the quoted field description, so the
        // layout must contain each of these views.
        view = finder.findRequiredView(source, R.id.answer_bar_chart, "field 'mAnswerBarChart'");
        target.mAnswerBarChart = finder.castView(view, R.id.answer_bar_chart, "field 'mAnswerBarChart'");
        view = finder.findRequiredView(source, R.id.tj_ok_answer, "field 'tj_ok_answer'");
        target.tj_ok_answer = finder.castView(view, R.id.tj_ok_answer, "field 'tj_ok_answer'");
        view = finder.findRequiredView(source, R.id.tj_chart_renshu, "field 'tj_chart_renshu'");
        target.tj_chart_renshu = finder.castView(view, R.id.tj_chart_renshu, "field 'tj_chart_renshu'");
        view = finder.findRequiredView(source, R.id.lay_nodata, "field 'lay_nodata' and method 'refresh'");
        target.lay_nodata = finder.castView(view, R.id.lay_nodata, "field 'lay_nodata'");
        // Taps are debounced before refresh runs, so a quick double tap sends the request once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.refresh();
            }
        });
        view = finder.findRequiredView(source, R.id.tch_answer_tempLinerLayout, "field 'tch_answer_tempLinerLayout'");
        target.tch_answer_tempLinerLayout = finder.castView(view, R.id.tch_answer_tempLinerLayout, "field 'tch_answer_tempLinerLayout'");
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

    @Override public void unbind(T target) {
        // Nulling each field releases the views after unbinding; any field added to bind needs a
        // matching line here.
        target.mAnswerBarChart = null;
        target.tj_ok_answer = null;
        target.tj_chart_renshu = null;
        target.lay_nodata = null;
        target.tch_answer_tempLinerLayout = null;
        target.nodata = null;
        target.go_gone1 = null;
        target.go_gone2 = null;
        target.nodata_img = null;
        target.open_pc = null;
    }
}
