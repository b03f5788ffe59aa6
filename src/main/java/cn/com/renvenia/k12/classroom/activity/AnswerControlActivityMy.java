/*
 * Lets the teacher start a random pick on the classroom host. onCreate creates a ControlDao and
 * reads the host address from the application once. The control button then sends "start" to that
 * address. The toolbar back button and the hardware back key both go through close, which sends
 * "close" to the same address, sets result code 1 and finishes.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.dao.ControlDao;

/**
 * 控制学生答题Activity
 */
public class AnswerControlActivityMy extends BaseActivityForClassroom {
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    private ControlDao dao;
    GridinfoApplication app;
    private String ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tch_answer_control);
        dao = new ControlDao(this);
        app = (GridinfoApplication) getApplication();
        ip = app.getIp();
        // Binding has to happen before the title is set, because toolbar_title stays null until
        // bind fills it.
        ButterKnife.bind(this);
        toolbar_title.setText("随机");
    }


    /**
     * 开始随机
     */
    @OnClick(R.id.tch_answer_control)
    void setControlView() {
        dao.getRandomanswer(ip, "start");
    }


    /**
     * 返回
     */
    @OnClick(R.id.toolbar_leftbtn)
    void setBtnGoBack() {
        close();
    }

    private void close() {
        dao.getRandomanswer(ip, "close");
        // 返回值 离开activity
        setResult(1);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            // close has already called finish, so the screen is leaving whatever this method
            // returns; returning false reports the key as not handled.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
