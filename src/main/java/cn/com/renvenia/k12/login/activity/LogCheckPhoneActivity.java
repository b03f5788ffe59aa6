/*
 * Screen for changing the phone number by first verifying a code sent to it. The send-code view
 * validates the number and asks the DAO to send a code, and the toolbar next-step view asks it to
 * check the entered code. onRequestSuccess then dispatches on the request code: 3 (code checked)
 * leads to changeTel, 4 (code sent) starts the countdown, and 19 (number changed) closes the
 * screen. Every branch reads the outcome from the DAO's ret and msg fields.
 */
package cn.com.renvenia.k12.login.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.My_BaseActivity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.login.dao.NewLoginDao;

import com.talroro.arad.utils.MessageUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 更改手机号验证手机号
 */
public class LogCheckPhoneActivity extends My_BaseActivity implements View.OnClickListener {
    private NewLoginDao dao;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_nextStep)
    TextView toolbarNextStep;
    private TimeCount time;//计时器
    private String checkedPhone;//校检验证码的手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_check_phone);
        ButterKnife.bind(this);
        dao = new NewLoginDao(this);
        initView();
    }

    private void initView() {
        toolbarTitle.setText("验证手机号");
        toolbarNextStep.setVisibility(View.VISIBLE);
        toolbarNextStep.setOnClickListener(this);
        // The timer is created once here: 60000 ms in total with a tick every 1000 ms. It is
        // started only by the request-4 success branch and cancelled in onDestroy.
        time = new TimeCount(60000, 1000);
    }

    @OnClick(R.id.toolbar_leftbtn)
    void back() {
        finish();
    }

    //获取验证码
    @OnClick(R.id.tv_send_code)
    void sendCode() {
        //验证手机号
        String codeRule = "^0?(13|15|18|14|17|16|19)[0-9]{9}$"; //验证手机号
        // Only an exactly empty string gets this message. Whitespace or other text goes on to the
        // pattern check and fails there.
        if (etPhoneNumber.getText().toString().equals("")) {
            showLongToast("手机号不能空！");
        } else {
            // matches() requires the whole string to fit: an optional leading 0, then 13 to 19,
            // then nine digits. For example, 13812345678 passes and 12812345678 fails.
            Pattern p = Pattern.compile(codeRule);
            Matcher m = p.matcher(etPhoneNumber.getText().toString());
            boolean isRightCode = m.matches();
            //手机号匹配规则则请求发送验证码
            if (isRightCode) {
                dao.setCode(etPhoneNumber.getText().toString(), "putinfo");
            } else {
                showLongToast("手机号不合法！");
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Only after the code verifies is changeTel sent, with the number whose code was checked,
        // even if the user edits the field in between.
        if (requestCode == 3) {//校检验证码
            // In all three branches, ret 0 is treated as success; any other value shows the DAO's
            // msg as a short toast.
            if (dao.ret == 0) {
                dao.changeTel(checkedPhone);
            } else {
                MessageUtils.showShortToast(LogCheckPhoneActivity.this, dao.msg);
            }
        } else if (requestCode == 4) {//获取验证码
            if (dao.ret == 0) {
                time.start();//开始自动计时 60 S
            } else {
                MessageUtils.showShortToast(LogCheckPhoneActivity.this, dao.msg);
            }
        } else if (requestCode == 19) {//更改手机号
            if (dao.ret == 0) {
                finish();
            } else {
                MessageUtils.showShortToast(LogCheckPhoneActivity.this, dao.msg);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick/onFinish calls, so the timer does not keep writing to
        // tvSendCode after the screen is destroyed.
        time.cancel();
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // errorNo and errorMessage are not shown; every failed request gets the same fixed toast.
        MessageUtils.showShortToast(LogCheckPhoneActivity.this, "网络连接失败");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_nextStep:
                // The next-step check only tests for empty fields. It does not reapply the phone
                // pattern used in sendCode.
                if (etPhoneNumber.getText().toString().equals("")) {
                    showLongToast("手机号不能为空！");
                } else if (etCode.getText().toString().equals("")) {
                    showLongToast("验证码不能为空！");
                } else {
                    //校检验证码
                    checkedPhone = etPhoneNumber.getText().toString();
                    // "putinfo" is the same tag that sendCode passes to setCode.
                    dao.checkCode(checkedPhone, etCode.getText().toString(), "putinfo");
                }
                break;
        }
    }

    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_code)
    EditText etCode;

    //计时器
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends, the label is restored and the view becomes clickable again,
            // so another code can be requested.
            tvSendCode.setText("获取验证码");
            tvSendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is turned off on every tick, so the send-code view cannot fire again
            // while the countdown runs.
            tvSendCode.setClickable(false);
            // Integer division truncates. With 59999 ms left the text is "59s", and with 999 ms
            // left it is "0s".
            tvSendCode.setText(millisUntilFinished / 1000 + "s");//设置按钮文字
        }
    }

    @Bind(R.id.tv_send_code)
    TextView tvSendCode;
}
