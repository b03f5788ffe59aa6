/*
 * Screen where a user enters a school invitation code to register with a school. Submitting checks
 * the code through NewLoginDao, and the result arrives in onRequestSuccess as request code 6. On
 * success a confirmation dialog calls initSchool, whose result arrives as code 7 and closes the
 * screen. The activity listens on the event bus from onCreate to onDestroy and also closes on an
 * event with status 22.
 */
package cn.com.renvenia.k12.login.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.My_BaseActivity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.bean.EventBean;
import cn.com.renvenia.k12.login.dao.NewLoginDao;
import cn.com.renvenia.k12.more.activity.ChooseSchoolActivity;

import com.talroro.arad.Arad;
import com.talroro.arad.utils.MessageUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegChooseSchActivity extends My_BaseActivity {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.et_yaoqingma)
    EditText etYaoqingma;

    private NewLoginDao dao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_choose_sch);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; the subscription is what lets onEvent close
        // this screen.
        Arad.bus.register(this);
        // Results of the dao's requests are read back from its ret, msg and schoolCodeInfo fields
        // in onRequestSuccess.
        dao = new NewLoginDao(this);
        initView();
    }

    private void initView() {
        toolbarTitle.setText("选择学校");

    }
    @OnClick(R.id.toolbar_leftbtn)
    void btnBack() {
        setBtnGoBack();
    }

    @OnClick(R.id.btn_commit)
    void codeCommit() {
        // Only the exact empty string is rejected here; text of spaces alone is still sent for
        // checking.
        if (etYaoqingma.getText().toString().equals("")) {
            showLongToast("请输入学校邀请码");
        } else {
            dao.verifyCode(etYaoqingma.getText().toString());
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Code 6 is the invitation-code check, where ret 0 means valid. The school name from the
        // reply is placed in coloured HTML inside the confirmation text.
        if (requestCode == 6) {
            if (dao.ret == 0) {
                String str = "你确认要注册到 <font color=\"#f95307\">"
                        + dao.schoolCodeInfo.getSchoolinfo().getXxmc() + "</font> 吗?";
                showCustomDialog(R.string.note, str, true,
                        R.string.ok, R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reads the field again when the button is pressed, so the code
                                // sent is whatever the box holds at that moment.
                                dao.initSchool(etYaoqingma.getText().toString());
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, false);
            } else {
                MessageUtils.showShortToast(this, dao.msg);
            }
        } else if (requestCode == 7) {
            if (dao.ret == 0) {
                finish();
            } else {
                MessageUtils.showShortToast(this, dao.msg);
            }
        } else {
            // Any other request code just shows the dao's message.
            MessageUtils.showShortToast(this, dao.msg);
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // Any failed request shows the same connection-failure toast, whatever the error.
        MessageUtils.showShortToast(this, "网络连接失败");
    }

    @OnClick(R.id.select_school)
    void selectSch() {
        openActivity(ChooseSchoolActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        // Status 22 closes this screen; other events are ignored.
        if (event.getStatus() == 22) {
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key is handled on key-down the same way as the toolbar back button and returns
        // true, so it is not passed on to the base activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setBtnGoBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void setBtnGoBack() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Arad.bus.unregister(this);
    }
}
