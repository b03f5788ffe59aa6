/*
 * Report screen. onCreate binds the views, publishes the activity in the static instance field and
 * puts an AnswerRecordFragment into the content area. Tapping the shadow layout asks TjDao to show
 * the chart on the host, but only once getTjNum is above zero. Closing tells the host to close its
 * pop-up and then finishes. A request-code-2 reply with dao status 0 shows a hint to open the
 * exercise window first. showShadow and hideShadow show and hide the shadow layout.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.dao.TjDao;
import cn.com.renvenia.k12.classroom.fragment.AnswerRecordFragment;

import com.talroro.arad.utils.MessageUtils;

/**
 * 统计报表Activity
 */
public class AnswerExercisesActivityMy extends BaseActivityForClassroom {
    @Bind(R.id.tch_shadow)
    LinearLayout shadow;

    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    public static AnswerExercisesActivityMy instance;
    private GridinfoApplication app;
    private TjDao tjDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tch_exercises_view);
        ButterKnife.bind(this);
        // The static field gives other classes a way to reach this activity. It is reassigned on
        // every create and is never cleared in this class.
        instance = this;
        app = (GridinfoApplication) getApplication();
        tjDao = new TjDao(this);


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        toolbar_title.setText("统计报表");

        AnswerRecordFragment arf = AnswerRecordFragment.newInstance();
        transaction.replace(R.id.exercises_content, arf);
        // The replace is recorded on the fragment back stack. The back key never pops it, because
        // onKeyDown closes the whole screen first.
        transaction.addToBackStack(null);
        transaction.commit();

    }

    @OnClick(R.id.tch_shadow)
    void shadow() {
        // Example: while getTjNum() is 0 only the toast appears and no request is made. At 2,
        // "showchart" and "switch" go to the host at app.getIp().
        if (app.getTjNum() == 0) {
            MessageUtils.showShortToast(this, "学生答题后，方可进行投影");
        } else {
            tjDao.openTJWindows(app.getIp(), "showchart", "switch");
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 2) {
            if (tjDao.status == 0) {
                MessageUtils.showShortToast(this, "请先打开习题窗口");
            }
        }
    }

    /**
     * 关闭
     */
    @OnClick(R.id.toolbar_leftbtn)
    void close() {
        tjDao.closePop(app.getIp());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            close();
            // Returning true consumes the key, so the default back handling does not run as well
            // as close().
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 显示蒙层
     */
    public void showShadow() {
        shadow.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏蒙层
     */
    public void hideShadow() {
        shadow.setVisibility(View.GONE);
    }

}
