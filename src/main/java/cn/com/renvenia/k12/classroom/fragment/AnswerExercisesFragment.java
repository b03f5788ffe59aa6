package cn.com.renvenia.k12.classroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.activity.AnswerMainActivityMy;
import cn.com.renvenia.k12.classroom.adapter.Tch_Answer_Adapter;
import cn.com.renvenia.k12.classroom.adapter.Tch_Answer_pdtAdapter;
import cn.com.renvenia.k12.classroom.dao.TjDao;

/**
 * 答案统计：每个选项下选择该选项的学生
 */
public class AnswerExercisesFragment extends BaseFragmentForClassroom {
    @Bind(R.id.answer_list)
    ListView mAnswerList;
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

    public static AnswerExercisesFragment newInstance() {
        return new AnswerExercisesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tch_answer_exercises, null);
        ButterKnife.bind(this, view);
        showProgress(true);
        app = (GridinfoApplication) getActivity().getApplication();
        tjDao = new TjDao(this);
        if (!app.getIp().equals("")) {
            tjDao.getTJ(app.getIp(), "tj");
        } else {
            nodata();
        }
        return view;
    }

    /**
     * 判断题按“对/错”两行，其余按选项列出学生
     */
    public void initData() {
        int answered = 0;
        for (int i = 0; i < tjDao.getTJList().size(); i++) {
            if (!tjDao.getTJList().get(i).getSxda().equals("")) {
                answered++;
            }
        }
        app.setTjNum(answered);
        if (tjDao.tx.equals("pdt")) {
            tj_ok_answer.setText("正确答案:" + tjDao.dades);
            mAnswerList.setAdapter(new Tch_Answer_pdtAdapter(getActivity(), tjDao.getTJList(), tjDao.dades, tjDao.tx));
        } else {
            tj_ok_answer.setText("正确答案:" + tjDao.dastr);
            mAnswerList.setAdapter(new Tch_Answer_Adapter(getActivity(), tjDao.getTJList(), tjDao.options, tjDao.dastr, tjDao.tx));
        }
    }

    private void nodata() {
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
        AnswerMainActivityMy.instance.hideShadow();
        showProgress(false);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        if (requestCode == 1) {
            if (tjDao.status == 0 || tjDao.msg.equals("xtgroup")) {
                nodata2();
            } else {
                AnswerMainActivityMy.instance.showShadow();
                lay_nodata.setVisibility(View.GONE);
                tch_answer_tempLinerLayout.setVisibility(View.VISIBLE);
                initData();
            }
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        nodata();
    }
}
