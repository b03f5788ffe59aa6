/*
 * Shows the login form, checks the input and starts a login request through NewLoginDao. It then
 * handles the result in onRequestSuccess or onRequestFaild. onCreate binds the views, registers on
 * the Arad event bus and builds the dao before initView prefills the fields from stored
 * preferences; onDestroy unregisters from the bus. A successful login for identity type "2" saves
 * the account and tokens, posts an EventBean and closes the screen. Toolbar buttons and the
 * password toggle go through onClick, while the login, contact, forgot-password and FAQ views are
 * wired through @OnClick.
 */
package cn.com.renvenia.k12.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.H5Activity;
import cn.com.renvenia.k12.My_BaseActivity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.bean.EventBean;
import cn.com.renvenia.k12.login.dao.NewLoginDao;
import cn.com.renvenia.k12.utils.CheckNetState;
import cn.com.renvenia.k12.utils.MyDialog;

import com.talroro.arad.Arad;
import com.talroro.arad.utils.MessageUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewLoginActivityMy extends My_BaseActivity implements View.OnClickListener{

    @Bind(R.id.toolbar_leftbtn)
    ImageView toolbarLeftbtn;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Bind(R.id.toolbar_mid_title)
    TextView toolbarMidTitle;

    @Bind(R.id.toolbar_nextStep)
    TextView toolbarNextStep;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_psw)
    EditText etPsw;
    @Bind(R.id.iv_show_psw)
    ImageView ivShowPsw;

    /**
     * account and psw hold the values last read from preferences or typed in; CLIENT_SECRET is
     * sent with every login request.
     */
    private String account, psw, CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    private NewLoginDao dao;
    /**
     * False means the password field is masked; onClick flips it together with the icon and the
     * input type.
     */
    private boolean isShowPsw = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Registration must come before any EventBean can arrive so that onEvent is delivered; it
        // is paired with the unregister in onDestroy.
        Arad.bus.register(this);
        dao = new NewLoginDao(this);
        initView();
    }
    private void initView() {
        toolbarLeftbtn.setImageResource(R.drawable.tch_login_close);
        toolbarTitle.setVisibility(View.GONE);
        toolbarMidTitle.setText("登录");
        toolbarMidTitle.setVisibility(View.VISIBLE);
        toolbarNextStep.setVisibility(View.VISIBLE);
        toolbarNextStep.setText("注册");
        ivShowPsw.setImageResource(R.drawable.vibrate_off);

        // Only these three views use this activity's onClick; the login, contact, forgot-password
        // and FAQ views are wired through @OnClick instead.
        ivShowPsw.setOnClickListener(this);
        toolbarNextStep.setOnClickListener(this);
        toolbarLeftbtn.setOnClickListener(this);
        account = Arad.preferences.getString("loginAccount");
        psw = Arad.preferences.getString("psw");
        etAccount.setText(account);
        etPsw.setText(psw);
    }
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Only request code 1 is handled here; any other code is passed to the base class and
        // nothing else happens.
        if (requestCode == 1) {
            if (dao.ret == 0) {
                // A successful response (ret 0) is accepted only for identity type "2"; any other
                // type is treated like a failure and shows dao.msg.
                if (dao.loginInfo.getIdentitytype().equals("2")) {
                    Arad.preferences.putString("loginAccount", dao.loginInfo.getUsername());
                    // The password is stored as empty, so onResume and initView will not refill it
                    // on the next visit.
                    Arad.preferences.putString("psw", "");
                    Arad.preferences.putString("uid", dao.loginInfo.getUid());
                    Arad.preferences.putString("realname", dao.loginInfo.getRealname());
                    Arad.preferences.putString("access_token", dao.loginInfo.getAccess_token());
                    Arad.preferences.putString("refresh_token", dao.loginInfo.getRefresh_token());
                    Arad.preferences.putString("identitytyoe", dao.loginInfo.getIdentitytype());
                    Arad.preferences.putString("isExit", "1");
                    // The vibrate flag is set to true only on first login; an existing user choice
                    // is kept.
                    if (!Arad.preferences.contains("vibrate")) {
                        Arad.preferences.putBoolean("vibrate", true);
                    }
                    // Flushing before posting the event and finishing means the stored account and
                    // tokens are written before other screens react.
                    Arad.preferences.flush();
                    showProgress(false);
                    Arad.bus.post(new EventBean(500));
                    defaultFinish();
                } else {
                    showProgress(false);
                    MessageUtils.showShortToast(this, dao.msg);
                }
            } else {
                showProgress(false);
                MessageUtils.showShortToast(this, dao.msg);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        // Only status 127 closes this screen; every other status is ignored.
        if (event.getStatus() == 127) {
            defaultFinish();
        }
    }
    /**
     * 加载失败
     *
     * @param errorNo
     *            错误码
     * @param errorMessage
     *            错误描述
     */
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        // Every request failure, whatever errorNo holds, ends the progress indicator and shows the
        // same no-network dialog.
        super.onRequestFaild(errorNo, errorMessage);
        showProgress(false);
        showCustomDialog(R.string.note, R.string.noMetwork);
    }

    @OnClick(R.id.login_button)
    void login(){
        // Without a connection no request is sent and the fields are not read.
        if (!CheckNetState.isConnectingToInternet(this)) {
            showProgress(false);
            showCustomDialog(R.string.note, R.string.noMetwork);
        } else {
            account = etAccount.getText().toString();
            psw = etPsw.getText().toString();
            // The empty checks run in order, so with both fields blank only the account message
            // appears.
            if (account.equals("")) {
                showLongToast("帐号不能为空！");
            } else if (psw.equals("")) {
                showLongToast("密码不能为空！");
            } else {
                // The progress indicator shown here is hidden again on every path of
                // onRequestSuccess and in onRequestFaild.
                showProgressWithText(true, "登录中");
                dao.getUserInfo(account, psw, CLIENT_SECRET);
            }
        }
    }

    /**
     * 错误提示窗口
     *
     * @param titleId
     *            标题内容
     * @param messageId
     *            信息内容
     */
    @Override
    public CustomDialog showCustomDialog(int titleId, int messageId) {
        return new CustomDialog.Builder(this).setTitle(titleId)
                .setMessage(messageId).show();
    }
    /**
     * 带文字的Toast显示（long）
     *
     * pMsg
     *            内容字符串
     *
     */
    @Override
    protected void showLongToast(String pMsg) {
        Toast.makeText(this, pMsg, Toast.LENGTH_LONG).show();
    }
    /**
     * 带文字的Toast显示（short）
     *
     * pMsg
     *            内容字符串
     *
     */
    @Override
    protected void showShortToast(String pMsg) {
        Toast.makeText(this, pMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        account = Arad.preferences.getString("loginAccount");
        psw = Arad.preferences.getString("psw");
        // A field is overwritten only when the stored value is non-empty and differs. For example,
        // with "psw" stored as "" after a login, whatever the user typed in the password field is
        // kept.
        if (!(account.equals("")) && !account.equals(etAccount.getText().toString())) {
            etAccount.setText(account);
        }
        if (!(psw.equals("")) && !psw.equals(etPsw.getText().toString())) {
            etPsw.setText(psw);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_leftbtn:
                defaultFinish();
                break;
            case R.id.iv_show_psw:
                // Masked state switches to the on icon and visible-password input; visible state
                // switches back to the off icon and password input.
                if (isShowPsw) {
                    ivShowPsw.setImageResource(R.drawable.vibrate_off);
                    etPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isShowPsw = false;
                } else {
                    ivShowPsw.setImageResource(R.drawable.vibrate_on);
                    etPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isShowPsw = true;
                }
                break;
            case R.id.toolbar_nextStep:
                // Opens registration without a Bundle, through the single-argument overload below.
                openActivity(RegisterActivityMy.class);
                break;
        }
    }
    /**
     * 页面跳转
     *
     * @param pClass
     *            要跳转的Activity
     */
    @Override
    protected void openActivity(Class<?> pClass) {
        // Delegates with a null Bundle, which the two-argument version treats as no extras.
        openActivity(pClass, null);
    }

    /**
     * 带Bundle的页面跳转
     *
     * @param pClass
     *            将要打开的Class
     * @param pBundle
     *            传递的数据
     */
    @Override
    protected void openActivity(final Class<?> pClass, final Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        // Extras are added only when a Bundle is given, so a null argument yields a bare intent.
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }
    /**
     * 显示联系客服对话框
     */
    @OnClick(R.id.lxkf)
    void CallUs() {
        final MyDialog dialog = new MyDialog(this);
        dialog.setOnclickListener(new MyDialog.OnClick() {
            @Override
            public void onClick(View v, String tag) {
                // Only the kfdh view reacts; clicks on other views leave the dialog open.
                switch (v.getId()) {
                    case R.id.kfdh:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DIAL);
                            // The dialog supplies the phone number as tag, which is prefixed with
                            // "tel:" so ACTION_DIAL opens the dialer with it filled in.
                            intent.setData(Uri.parse("tel:" + tag));
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                        // The dismiss runs after the try block, so the dialog closes even when
                        // starting the dialer throws.
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show();
    }
    @OnClick(R.id.wjmm)
    void wjmm() {
        Intent i = new Intent(this,H5Activity.class);
        // H5Activity receives the page to load in the "startUrl" extra; here it points to a
        // bundled asset page.
        i.putExtra("startUrl", "file:///android_asset/widget/html/12xueTch/login/win-forget-account.html");
        startActivity(i);
    }
    @OnClick(R.id.cjwt)
    void cjwt() {
        Intent i = new Intent(this,H5Activity.class);
        i.putExtra("startUrl", "file:///android_asset/widget/html/12xueTch/my/faq/faq_lists.html");
        startActivity(i);
    }
    /**
     * super.onDestroy runs first, and the bus unregister that follows it stops EventBean delivery
     * to this activity once it is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册EventBus
        Arad.bus.unregister(this);
    }
}
