/*
 * Shows each student's answer to the current question in a grid, or one of two empty states, and
 * reports the answered count to the application. onCreateView inflates the layout, binds the views
 * and asks TjDao for data under "tj" when the app's address is non-empty. onRequestSuccess then
 * reads tjDao's status, msg and list to choose between nodata2 and initData. A failure or an empty
 * address leads to nodata, and a tap on the empty panel runs refresh to request again.
 */
package cn.com.renvenia.k12.classroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.activity.AnswerRecordActivityMy;
import cn.com.renvenia.k12.classroom.adapter.AnswerMainAdapter;
import cn.com.renvenia.k12.classroom.dao.TjDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnswerMainFragment extends BaseFragmentForClassroom {
    @Bind(R.id.answer_grid)
    GridView mAnswerGrid;
    @Bind(R.id.lay_nodata)
    LinearLayout lay_nodata;
    @Bind(R.id.tch_answer_tempLinerLayout)
    LinearLayout tch_answer_tempLinerLayout;
    @Bind(R.id.tj_ok_answer)
    TextView tj_ok_answer;
    @Bind(R.id.txt_nodata_faild)
    TextView nodata;
    @Bind(R.id.go_gone1)
    TextView go_gone1;
    @Bind(R.id.go_gone2)
    TextView go_gone2;
    @Bind(R.id.nodata_img)
    ImageView nodata_img;
    @Bind(R.id.open_pc)
    TextView open_pc;

    private GridinfoApplication app;
    private TjDao tjDao;

    /**
     * Counts students with a non-empty answer; initData resets it, so each successful load counts
     * afresh.
     */
    private int TjSize = 0;

    public static AnswerMainFragment newInstance() {
        return new AnswerMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's XML layout parameters are not applied; ButterKnife.bind
        // must run before any bound field is touched.
        View view = inflater.inflate(R.layout.tch_answer_view, null);
        ButterKnife.bind(this, view);
        // The progress indicator stays on until onRequestSuccess, nodata or nodata2 turns it off.
        showProgress(true);
        app = (GridinfoApplication) getActivity().getApplication();
        tjDao = new TjDao(this);
        if (!app.getIp().equals("")) {
            tjDao.getTJ(app.getIp(), "tj");
        }else{
            nodata();
        }
        return view;
    }


    /**
     * Needs a successful load: reads dades, tx and the list from tjDao, builds one map per student
     * and sets a new AnswerMainAdapter, replacing any earlier one.
     */
    public void initData() {
        TjSize = 0;
        tj_ok_answer.setText("正确答案:" + tjDao.dades);
        List<HashMap<String, String>> answerItem = new ArrayList<>();
        for (int i = 0; i < tjDao.getTJList().size(); i++) {
            HashMap<String, String> answerMap = new HashMap<>();
            // An empty sxda shows the student as unanswered (未答); any other value counts toward
            // TjSize. For "pdt" the description is shown in place of sxda, so a non-"pdt" answer
            // "AB" appears as AB.
            if (tjDao.getTJList().get(i).getSxda().equals("")) {
                answerMap.put("AnswerMsg", "未答");
            } else {
                TjSize++;
                if (tjDao.tx.equals("pdt")) {
                    answerMap.put("AnswerMsg", tjDao.getTJList().get(i).getDescription());
                } else {
                    answerMap.put("AnswerMsg", tjDao.getTJList().get(i).getSxda());
                }
            }
            answerMap.put("AnswerName", tjDao.getTJList().get(i).getName());
            answerMap.put("isTrue", tjDao.getTJList().get(i).getIs_true());

            answerItem.add(answerMap);
        }
        // Published only after the loop, so the application receives this load's full count.
        app.setTjNum(TjSize);
        AnswerMainAdapter sAnswerItems = new AnswerMainAdapter(getActivity(), answerItem);
        mAnswerGrid.setAdapter(sAnswerItems);
    }

    private void nodata() {
        // Plain empty state: the "no content" text and image show, the go_gone and open_pc hints
        // hide, and the spinner stops.
        tch_answer_tempLinerLayout.setVisibility(View.GONE);
        lay_nodata.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.VISIBLE);
        nodata.setText("暂无内容");
        nodata_img.setVisibility(View.VISIBLE);
        go_gone1.setVisibility(View.GONE);
        go_gone2.setVisibility(View.GONE);
        open_pc.setVisibility(View.GONE);
        showProgress(false);
    }

    @OnClick(R.id.lay_nodata)
    void refresh() {
        showProgress(true);
        tjDao.getTJ(app.getIp(), "tj");
    }

    private void nodata2() {
        tch_answer_tempLinerLayout.setVisibility(View.GONE);
        lay_nodata.setVisibility(View.VISIBLE);
        nodata.setVisibility(View.GONE);
        nodata_img.setVisibility(View.GONE);
        go_gone1.setVisibility(View.VISIBLE);
        go_gone2.setVisibility(View.VISIBLE);
        open_pc.setVisibility(View.VISIBLE);
        // Relies on the static AnswerRecordActivityMy.instance being set; onRequestSuccess shows
        // the shadow again.
        AnswerRecordActivityMy.instance.hideShadow();
        showProgress(false);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        // Only request code 1 is handled; any other code just stops the spinner. status 0 or msg
        // "xtgroup" leads to the hint state, anything else to the grid.
        if (requestCode == 1) {
            if (tjDao.status==0 || tjDao.msg.equals("xtgroup")) {
                nodata2();
            } else {
                AnswerRecordActivityMy.instance.showShadow();
                lay_nodata.setVisibility(View.GONE);
                tch_answer_tempLinerLayout.setVisibility(View.VISIBLE);
                initData();
            }
        }

    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // Runs after the base class's failure handling, so the plain empty state replaces the
        // spinner.
        nodata();
    }
}
