/*
 * Student-answer screen. onCreate binds the views, creates a TjDao, sets the static instance and
 * shows an AnswerMainFragment in the content area. The shadow layout asks the host for
 * "showdetail" once getTjNum is nonzero. Both the toolbar button and the back key go through
 * close, which tells the host to close its pop-up before finishing. A code-2 reply with dao status
 * 0 shows a hint to open the exercise window first.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.os.Bundle;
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
import cn.com.renvenia.k12.classroom.fragment.AnswerMainFragment;

import com.talroro.arad.utils.MessageUtils;

/**
 * 学生答案Activity
 */
public class AnswerRecordActivityMy extends BaseActivityForClassroom {
    @Bind(R.id.tch_shadow)
    LinearLayout shadow;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    private GridinfoApplication app;
    private String status;
    public static AnswerRecordActivityMy instance;
    private TjDao tjDao;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tch_exercises_view);

        ButterKnife.bind(this);
        app = (GridinfoApplication) getApplication();
        tjDao = new TjDao(this);
        instance = this;
        toolbar_title.setText("学生答案");
        AnswerMainFragment amf = AnswerMainFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.exercises_content, amf).commit();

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

    @OnClick(R.id.tch_shadow)
    void shadow() {
        // The count check keeps the request from going out before any answer has been counted.
        // Example: at 0 only the toast shows; at 4, "showdetail" and "switch" are sent.
        if (app.getTjNum() == 0) {
            MessageUtils.showShortToast(this, "学生答题后，方可进行投影");
        } else {
            tjDao.openTJWindows(app.getIp(), "showdetail", "switch");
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
            // Routing the back key through close() makes the host pop-up close before the activity
            // finishes. Returning true stops the default handling.
            close();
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
