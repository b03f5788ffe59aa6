/*
 * Runs teacher registration as a chain of NewLoginDao requests, all answered in onRequestSuccess
 * by request code. A send-code tap validates the phone and asks for an SMS code (code 4); success
 * starts a 60-second TimeCount that locks the send button. Commit validates every field, checks
 * the code (3), registers (2) with the stored access token, then logs in (1) with the same phone
 * and password. A successful login saves the session to Arad.preferences, posts EventBean 501 and
 * opens RegChooseSchActivity.
 */
package cn.com.renvenia.k12.login.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.My_BaseActivity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.bean.EventBean;
import cn.com.renvenia.k12.login.dao.NewLoginDao;

import com.talroro.arad.Arad;
import com.talroro.arad.utils.MessageUtils;

import java.util.regex.Pattern;

/**
 * Implements OnClickListener only for the toolbar back button wired in initView; every other click
 * arrives through the ButterKnife binder.
 */
public class RegisterActivityMy extends My_BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar_leftbtn)
    ImageView toolbarLeftbtn;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_mid_title)
    TextView toolbarMidTitle;
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_send_code)
    TextView tvSendCode;
    @Bind(R.id.et_psw)
    EditText etPsw;
    @Bind(R.id.et_realname)
    EditText etRealname;
    /**
     * phoneNum, realname and psw are captured by commit and reused by later callbacks, which send
     * register and login requests without rereading the inputs.
     */
    private String phoneNum;
    private String realname;
    private String psw;
    /**
     * "0" means no choice yet; SexMen sets "1", SexWomen sets "2", and commit refuses to proceed
     * while it is still "0".
     */
    private String sex = "0";
    private NewLoginDao dao;
    private TimeCount time;
    private String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binder finds views in it,
        // and binding must precede initView, which uses the bound fields.
        setContentView(R.layout.tch_register_verify_code_activity);
        ButterKnife.bind(this);
        // The dao gets this activity as its INetResult, so replies come back to onRequestSuccess
        // and onRequestFaild here.
        dao = new NewLoginDao(this);
        initView();
    }

    private void initView() {
        toolbarMidTitle.setText("老师注册");
        toolbarMidTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.GONE);
        // A 60000 ms total with a 1000 ms interval gives roughly one onTick per second for a
        // minute.
        time = new TimeCount(60000, 1000);
        toolbarLeftbtn.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        if (requestCode == 1) {
            // Each branch reads ret and msg, which NewLoginDao.onRequestSuccess fills from the
            // reply; ret 0 means success, and any other value shows the server's msg.
            if (dao.ret == 0) {
                // Login details are saved before the bus post and screen change so the next screen
                // can read uid and access_token from preferences.
                Arad.preferences.putString("loginAccount", dao.loginInfo.getUsername());
                Arad.preferences.putString("psw", "");
                Arad.preferences.putString("uid", dao.loginInfo.getUid());
                Arad.preferences.putString("realname", dao.loginInfo.getRealname());
                Arad.preferences.putString("username", dao.loginInfo.getUsername());
                Arad.preferences.putString("access_token", dao.loginInfo.getAccess_token());
                Arad.preferences.putString("refresh_token", dao.loginInfo.getRefresh_token());
                Arad.preferences.putString("isExit", "1");
                Arad.preferences.putString("faceMd5", "face");
                Arad.preferences.flush();
                showProgress(false);
                Arad.bus.post(new EventBean(501));
                openActivity(RegChooseSchActivity.class);
                defaultFinish();
            } else {
                showProgress(false);
                MessageUtils.showShortToast(this, dao.msg);
            }
        } else if (requestCode == 2) {
            if (dao.ret == 0) {
                // A successful registration is followed straight away by a login, using the phone
                // number as the account, whose reply lands in the requestCode 1 branch.
                dao.getUserInfo(phoneNum, psw, CLIENT_SECRET);
                Arad.bus.post(new EventBean(127));
            } else {
                showProgress(false);
                MessageUtils.showShortToast(this, dao.msg);
            }
        } else if (requestCode == 3) {
            if (dao.ret == 0) {
                // The register call sends whatever is stored under access_token at this moment,
                // because the register request carries its token as a form field.
                dao.getRegister(psw, realname, phoneNum, sex, Arad.preferences.getString("access_token"));
            } else {
                showProgress(false);
                MessageUtils.showShortToast(this, dao.msg);
            }
        } else if (requestCode == 4) {
            if (dao.ret == 0) {
                // The countdown starts only once the server has accepted the send request, so a
                // rejected request leaves the button usable.
                time.start();
            } else {
                // No showProgress(false) is needed here because sendCode never shows the progress
                // indicator.
                MessageUtils.showShortToast(this, dao.msg);
            }
        }
    }

    /**
     * Drives the send-code button's cooldown text and clickability while the timer runs.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvSendCode.setText("获取验证码");
            tvSendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is switched off on every tick, so taps during the countdown are ignored
            // until onFinish turns it back on.
            tvSendCode.setClickable(false);
            // Integer division drops the fraction: with 59500 ms left the text becomes "59s".
            tvSendCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from touching views after the activity is gone.
        time.cancel();
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // The same toast appears whatever errorNo and errorMessage carry.
        MessageUtils.showShortToast(this, "网络连接失败");
    }

    @OnClick(R.id.tv_send_code)
    void sendCode() {
        // The pattern accepts an optional leading 0, one of the listed two-digit prefixes, then
        // nine digits. For example, "13812345678" and "013812345678" match, while "12812345678"
        // does not.
        String codeRule = "^0?(13|15|18|14|17|16|19)[0-9]{9}$";
        if (etPhoneNumber.getText().toString().equals("")) {
            showLongToast("手机号不能空！");
        } else if (Pattern.compile(codeRule).matcher(etPhoneNumber.getText().toString()).matches()) {
            dao.setCode(etPhoneNumber.getText().toString(), "register");
        } else {
            showLongToast("手机号不合法！");
        }
    }

    @OnClick(R.id.commit_button)
    void commit() {
        realname = etRealname.getText().toString();
        psw = etPsw.getText().toString();
        phoneNum = etPhoneNumber.getText().toString();
        String code = etCode.getText().toString();
        // Checks run in order and stop at the first failure, so only one message is shown per tap.
        if (phoneNum.equals("")) {
            showLongToast("手机号不能为空！");
        } else if (code.equals("")) {
            showLongToast("验证码不能为空！");
        } else if (psw.equals("")) {
            showLongToast("密码不能为空！");
        } else if (psw.length() < 6) {
            showLongToast("密码长度不能小于6位");
        } else if (realname.equals("")) {
            showLongToast("真实姓名不能为空！");
        } else if (realname.length() < 2) {
            showLongToast("真实姓名长度为2-30位");
        } else if (sex.equals("0")) {
            MessageUtils.showShortToast(this, "请选择性别");
        } else {
            String codeRule = "^0?(13|15|18|14|17|16|19)[0-9]{9}$";
            if (etPhoneNumber.getText().toString().equals("")) {
                showLongToast("手机号不能空！");
            } else {
                if (Pattern.compile(codeRule).matcher(etPhoneNumber.getText().toString()).matches()) {
                    if (Pattern.compile("^[a-z;A-Z]+$").matcher(etRealname.getText().toString()).matches() || Pattern.compile("^[\\u4e00-\\u9fa5]+$").matcher(etRealname.getText().toString()).matches()) {
                        // The progress indicator shown here is hidden again only by the callbacks
                        // after the code check, registration or login replies.
                        showProgress(true);
                        dao.checkCode(phoneNum, code, "register");
                    } else {
                        showLongToast("真实姓名只能全为汉字或全为英文");
                    }
                } else {
                    showLongToast("手机号不合法！");
                }
            }
        }
    }


    @OnClick(R.id.rb_Man)
    void SexMen() {
        sex = "1";
    }

    @OnClick(R.id.rb_Women)
    void SexWomen() {
        sex = "2";
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar back button is handled; other ids fall through without effect.
        switch (v.getId()) {
            case R.id.toolbar_leftbtn:
                defaultFinish();
                break;
        }
    }
}
