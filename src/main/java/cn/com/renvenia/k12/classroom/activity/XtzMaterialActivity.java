/*
 * Pages through one student's answers for each exercise in the list passed in the intent. onCreate
 * requests that student's real-time answers under code 15. onRequestSuccess then builds one
 * XtzExerciseFragment per exercise, pairing it with the matching answer record when one exists. A
 * page listener keeps the current/total counter in step.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.MyViewPager;
import cn.com.renvenia.k12.classroom.adapter.MaterialPagerAdapter;
import cn.com.renvenia.k12.classroom.bean.RtStAnswers;
import cn.com.renvenia.k12.classroom.bean.XTZListBean;
import cn.com.renvenia.k12.classroom.dao.LessonListDao;
import cn.com.renvenia.k12.classroom.fragment.XtzExerciseFragment;

import java.util.ArrayList;
import java.util.List;

public class XtzMaterialActivity extends BaseActivityForClassroom {
    @Bind(R.id.toolbar_title)
    TextView title_name;
    @Bind(R.id.view_pager)
    MyViewPager viewPager;
    @Bind(R.id.ordernum)
    TextView ordernum;
    @Bind(R.id.allnum)
    TextView allnum;
    private ArrayList<Fragment> pagerList;
    private LessonListDao dao;
    private
    List<RtStAnswers> rtStAnswerses = new ArrayList<>();
    public List<XTZListBean> XTZList = new ArrayList<>();
    /**
     * Holds the last created instance statically, so other code can reach this screen; cleared
     * when that screen is destroyed.
     */
    public static XtzMaterialActivity instance = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xtz_material);
        ButterKnife.bind(this);
        instance = this;

        dao = new LessonListDao(this);
        GridinfoApplication app = (GridinfoApplication) getApplication();

        Intent intent = getIntent();
        String uid = intent.getStringExtra("uid");
        XTZList = (List<XTZListBean>) intent.getSerializableExtra("list");
        // The student uid comes from the intent, and the result returns through onRequestSuccess
        // as code 15. The counter starts at "1" over the list size, for example "1" and "/4" for
        // four exercises.
        dao.getXTZRealTimeSt(app.getIp(), 15, uid);
        title_name.setText(intent.getStringExtra("name"));
        ordernum.setText("1");
        allnum.setText("/" + XTZList.size());
    }

    @OnClick(R.id.toolbar_leftbtn)
    void close() {
        finish();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Answers are taken only from a non-empty code 15 result; otherwise the empty list stays
        // and every page gets a null answer. The pager is rebuilt with a fresh fragment list after
        // any successful request.
        if (requestCode == 15) {
            if (dao.rtStAnswerses != null && dao.rtStAnswerses.size() > 0) {
                rtStAnswerses = dao.rtStAnswerses;
            }
        }

        pagerList = new ArrayList<>();
        setupViewPager(viewPager);
        viewPager.setTouchIntercept(true);

    }

    private void setupViewPager(MyViewPager viewPager) {
        // For each exercise, a linear search finds the first answer whose kcid matches and whose
        // xtid equals the exercise's resid; if none matches, null is passed. Each fragment gets a
        // 1-based position and the total, so the second of five exercises gets 2 and 5.
        for (int i = 0; i < XTZList.size(); i++) {
            RtStAnswers rtStAnswers = null;
            for (int j = 0; j < rtStAnswerses.size(); j++) {
                if (XTZList.get(i).getKcid().equals(rtStAnswerses.get(j).getKcid())
                        && XTZList.get(i).getResid().equals(rtStAnswerses.get(j).getXtid())) {
                    rtStAnswers = rtStAnswerses.get(j);
                    break;
                }
            }
            XTZListBean xtzBean = XTZList.get(i);
            Fragment fragment = new XtzExerciseFragment().newInstance(xtzBean, rtStAnswers, i + 1, XTZList.size());
            pagerList.add(i, fragment);
        }

        MaterialPagerAdapter adapter = new MaterialPagerAdapter(getSupportFragmentManager(), pagerList);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions start at 0, so page index 2 shows "3".
                int strno = position + 1;
                ordernum.setText("" + strno);
                allnum.setText("/" + XTZList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance's teardown from clearing the field after a
        // newer instance has replaced it.
        if (instance == this) {
            instance = null;
        }
    }

}
