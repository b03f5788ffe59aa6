/*
 * Answer-statistics screen. onCreate binds the views, sets the static instance, creates a TjDao
 * and shows an AnswerExercisesFragment in the content area. Unlike a transaction placed on the
 * back stack, this fragment is not added to it. The shadow layout asks the host for "showstat"
 * once getTjNum is nonzero. The toolbar button and the back key both reach close, which sends
 * closePop and finishes. A code-2 reply with dao status 0 shows a hint to open the exercise window
 * first.
 */
package cn.com.renvenia.k12.classroom.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.dao.TjDao;
import cn.com.renvenia.k12.classroom.fragment.AnswerExercisesFragment;

import com.talroro.arad.utils.MessageUtils;

/**
 * 答案统计Activity
 */
public class AnswerMainActivityMy extends BaseActivityForClassroom {
    @Bind(R.id.tch_shadow)
    LinearLayout shadow;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    private GridinfoApplication app;
    public static AnswerMainActivityMy instance;
    private TjDao tjDao;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tch_exercises_view);

        ButterKnife.bind(this);
        app = (GridinfoApplication) getApplication();
        instance = this;
        tjDao = new TjDao(this);

        toolbar_title.setText("答案统计");

        AnswerExercisesFragment aef = AnswerExercisesFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.exercises_content, aef).commit();
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setVisibility(View.VISIBLE);
        return true;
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
        // Example: with a count of 0 only the toast is shown and nothing is sent. With 5,
        // "showstat" and "switch" go to the host at app.getIp().
        if (app.getTjNum() == 0) {
            MessageUtils.showShortToast(this, "学生答题后，方可进行投影");
        } else {
            tjDao.openTJWindows(app.getIp(), "showstat", "switch");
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
            // Returning true consumes the key, so the screen closes only through close(), after
            // the host pop-up has been told to close.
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
