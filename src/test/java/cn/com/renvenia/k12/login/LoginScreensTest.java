/*
 * Robolectric tests that drive the sign-in, registration, school-binding, customer-service and
 * phone-change screens through their views and check the toasts, dialogs, started intents and
 * stored preferences that result. The static helpers click, type and read views, make fresh phone
 * numbers and register a teacher; the registering tests and the phone-change test build on the
 * register helper. The server calls finish off the main thread, so those results are polled with
 * TestSupport.waitFor, while checks made only on the screen are asserted right after the click.
 * One-time codes come from TestSupport.cloud().codeFor, keyed by phone number and purpose, so no
 * message has to be read.
 */
package cn.com.renvenia.k12.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.renvenia.k12.H5Activity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.TestSupport;
import cn.com.renvenia.k12.login.activity.CustomDialog;
import cn.com.renvenia.k12.login.activity.LogCheckPhoneActivity;
import cn.com.renvenia.k12.login.activity.NewLoginActivityMy;
import cn.com.renvenia.k12.login.activity.RegChooseSchActivity;
import cn.com.renvenia.k12.login.activity.RegisterActivityMy;
import cn.com.renvenia.k12.more.activity.ChooseSchoolActivity;
import cn.com.renvenia.k12.utils.MyDialog;

import com.talroro.arad.Arad;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in, customer service, registration, school binding and phone change, run from their screens
 * against the cloud stand-in, on its data-file accounts and on teachers registered through the app.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /**
     * Seed for generated phone numbers: epoch seconds modulo 1,000,000, times 100, so runs started
     * in different seconds begin at different numbers and each call within a run takes the next
     * one. For example, seconds ending in 123456 give a seed of 12,345,600.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 1000000) * 100);

    /**
     * Runs before every test, so each screen below talks to running servers.
     */
    @Before
    public void servers() throws Exception {
        // Tests here assume these servers answer sign-in, code, registration, binding and contact
        // requests for the data-file accounts teacher01 and student01.
        TestSupport.startServers();
    }

    /**
     * Clicks the view and then drains the main looper, so toasts, dialogs and activity starts
     * posted by the click exist before the caller asserts on them. Work finished on other threads
     * still needs waitFor.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Only sets the text. No listener work is flushed, so callers follow it with click before
     * checking any effect.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Eleven digits: "139" plus the counter padded to eight digits. A counter of 12,345,601 gives
     * "13912345601". Because the counter is shared, every call in the run returns a different
     * number.
     */
    static String newPhone() {
        return String.format("139%08d", NEXT.incrementAndGet());
    }

    /** Registers a new teacher on the registration screen; returns the screen (finished, binding opened). */
    static RegisterActivityMy register(String phone) throws Exception {
        // The send-code label ending in "s" is taken as the sign that the countdown started,
        // meaning the code request was accepted. Only then is the code looked up under the
        // "register" purpose.
        RegisterActivityMy reg = Robolectric.buildActivity(RegisterActivityMy.class).setup().get();
        type(reg, R.id.et_phone_number, phone);
        click(reg, R.id.tv_send_code);
        TestSupport.waitFor(() -> text(reg, R.id.tv_send_code).endsWith("s"));
        type(reg, R.id.et_code, TestSupport.cloud().codeFor(phone, "register"));
        type(reg, R.id.et_psw, "abc123");
        type(reg, R.id.et_realname, "张老师");
        click(reg, R.id.rb_Man);
        click(reg, R.id.commit_button);
        // Finishing the screen marks a successful registration and sign-in. The test that calls
        // this helper and then asserts the stored account shows what is saved.
        TestSupport.waitFor(reg::isFinishing);
        return reg;
    }

    @Test
    public void signInFillsChecksLinksAndStoresTheTeacher() throws Exception {
        // Preloading the saved account and password makes the screen fill both fields when it is
        // created.
        Arad.preferences.putString("loginAccount", "teacher01");
        Arad.preferences.putString("psw", "123456");
        Arad.preferences.flush();
        NewLoginActivityMy login = Robolectric.buildActivity(NewLoginActivityMy.class).setup().get();
        assertEquals("teacher01", text(login, R.id.et_account));
        assertEquals("123456", text(login, R.id.et_psw));

        // Each press of the eye icon flips the password field between visible and masked input
        // types. Two presses return it to the masked type.
        click(login, R.id.iv_show_psw);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) login.findViewById(R.id.et_psw)).getInputType());
        click(login, R.id.iv_show_psw);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ((EditText) login.findViewById(R.id.et_psw)).getInputType());

        click(login, R.id.toolbar_nextStep);
        // getNextStartedActivity removes the intent it returns, so each check below sees only the
        // activity started by the click just before it.
        assertEquals(RegisterActivityMy.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        click(login, R.id.wjmm);
        assertEquals("file:///android_asset/widget/html/12xueTch/login/win-forget-account.html",
                shadowOf(login).getNextStartedActivity().getStringExtra("startUrl"));
        click(login, R.id.cjwt);
        Intent faq = shadowOf(login).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), faq.getComponent().getClassName());
        assertEquals("file:///android_asset/widget/html/12xueTch/my/faq/faq_lists.html", faq.getStringExtra("startUrl"));

        type(login, R.id.et_account, "");
        click(login, R.id.login_button);
        // The empty-field checks run on the main thread before any request, so the toast can be
        // asserted right after the click.
        assertEquals("帐号不能为空！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_account, "teacher01");
        type(login, R.id.et_psw, "");
        click(login, R.id.login_button);
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // The original NetworkInfo is kept and restored after the dialog closes. Without that, the
        // two sign-in attempts that follow would hit the no-network dialog again.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(login, R.id.login_button);
        CustomDialog noNet = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.noMetwork), ((TextView) noNet.findViewById(R.id.dialog_message)).getText().toString());
        noNet.dismiss();
        shadowOf(cm).setActiveNetworkInfo(network);

        type(login, R.id.et_psw, "wrong");
        click(login, R.id.login_button);
        // A wrong password comes back from the server, so the toast is polled instead of asserted
        // at once.
        TestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.et_psw, "123456");
        click(login, R.id.login_button);
        TestSupport.waitFor(login::isFinishing);
        // A successful sign-in stores the uid, real name, exit flag and a non-empty token that the
        // server returns for teacher01.
        assertEquals("1001", Arad.preferences.getString("uid"));
        assertEquals("王老师", Arad.preferences.getString("realname"));
        assertEquals("1", Arad.preferences.getString("isExit"));
        assertFalse(Arad.preferences.getString("access_token").isEmpty());
    }

    @Test
    public void signInAndRegistrationStoreNoPasswordAndATypedOneOutlivesAPause() throws Exception {
        ActivityController<NewLoginActivityMy> screen = Robolectric.buildActivity(NewLoginActivityMy.class).setup();
        NewLoginActivityMy login = screen.get();
        type(login, R.id.et_account, "teacher01");
        type(login, R.id.et_psw, "123456");
        // Pausing and resuming the screen must not reset the typed password.
        screen.pause().resume();
        assertEquals("123456", text(login, R.id.et_psw));
        click(login, R.id.login_button);
        TestSupport.waitFor(login::isFinishing);
        // After sign-in the stored password is empty, so a new sign-in screen shows the account
        // but not the password. Registration below must leave it empty too.
        assertEquals("", Arad.preferences.getString("psw"));
        NewLoginActivityMy again = Robolectric.buildActivity(NewLoginActivityMy.class).setup().get();
        assertEquals("teacher01", text(again, R.id.et_account));
        assertEquals("", text(again, R.id.et_psw));

        register(newPhone());
        assertEquals("", Arad.preferences.getString("psw"));
    }

    @Test
    public void nonTeacherIsRefusedWithTheServersMessage() throws Exception {
        NewLoginActivityMy login = Robolectric.buildActivity(NewLoginActivityMy.class).setup().get();
        type(login, R.id.et_account, "student01");
        type(login, R.id.et_psw, "123456");
        click(login, R.id.login_button);
        // The refusal text comes from the server. The screen stays open and no token is stored.
        TestSupport.waitFor(() -> "该账号不是教师账号，请使用教师账号登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", Arad.preferences.getString("access_token"));
    }

    @Test
    public void customerServiceShowsTheContactAndDialsThePhone() throws Exception {
        NewLoginActivityMy login = Robolectric.buildActivity(NewLoginActivityMy.class).setup().get();
        click(login, R.id.lxkf);
        MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
        TextView phone = (TextView) dialog.findViewById(R.id.kfdh);
        // The contact numbers are loaded after the dialog opens, so the phone line is polled until
        // it is filled.
        TestSupport.waitFor(() -> phone.getText().toString().equals("客服电话： 400-000-1234"));
        assertEquals("客服 Q Q： 800012345", ((TextView) dialog.findViewById(R.id.kfqq)).getText().toString());
        // Tapping the phone line dials the digits without dashes and closes the dialog.
        phone.performClick();
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000001234", dial.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void registrationChecksFieldsCountsDownRegistersSignsInAndOpensBinding() throws Exception {
        String phone = newPhone();
        RegisterActivityMy reg = Robolectric.buildActivity(RegisterActivityMy.class).setup().get();
        // Five digits fail the local phone check, so no code request is made and the toast is
        // immediate.
        type(reg, R.id.et_phone_number, "12345");
        click(reg, R.id.tv_send_code);
        assertEquals("手机号不合法！", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_phone_number, phone);
        click(reg, R.id.tv_send_code);
        TestSupport.waitFor(() -> text(reg, R.id.tv_send_code).endsWith("s"));
        // While the countdown runs, the send-code view cannot be clicked. Advancing the looper 61
        // seconds runs the countdown past its end and restores the label.
        assertFalse(reg.findViewById(R.id.tv_send_code).isClickable());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(reg, R.id.tv_send_code));

        type(reg, R.id.et_code, TestSupport.cloud().codeFor(phone, "register"));
        // Each later check is reached only after the previous one passes: password length first,
        // then gender, then a name that mixes Chinese and English letters.
        type(reg, R.id.et_psw, "abc");
        click(reg, R.id.commit_button);
        assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_psw, "abc123");
        type(reg, R.id.et_realname, "张老师");
        click(reg, R.id.commit_button);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_realname, "张teacher");
        click(reg, R.id.rb_Women);
        click(reg, R.id.commit_button);
        assertEquals("真实姓名只能全为汉字或全为英文", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_realname, "张老师");
        click(reg, R.id.commit_button);
        TestSupport.waitFor(reg::isFinishing);

        // A registered teacher is signed in under the new phone number with a token, and the
        // binding screen is opened.
        assertEquals(phone, Arad.preferences.getString("loginAccount"));
        assertEquals("张老师", Arad.preferences.getString("realname"));
        assertFalse(Arad.preferences.getString("access_token").isEmpty());
        assertEquals(RegChooseSchActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeStopsRegistration() throws Exception {
        String phone = newPhone();
        RegisterActivityMy reg = Robolectric.buildActivity(RegisterActivityMy.class).setup().get();
        type(reg, R.id.et_phone_number, phone);
        click(reg, R.id.tv_send_code);
        TestSupport.waitFor(() -> text(reg, R.id.tv_send_code).endsWith("s"));
        String code = TestSupport.cloud().codeFor(phone, "register");
        // Types whichever of two fixed codes differs from the issued one, so the code is wrong on
        // every run.
        type(reg, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(reg, R.id.et_psw, "abc123");
        type(reg, R.id.et_realname, "Smith");
        click(reg, R.id.rb_Man);
        click(reg, R.id.commit_button);
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        assertEquals("", Arad.preferences.getString("access_token"));
    }

    @Test
    public void bindingByInviteCodeAndByChoosingTheSchool() throws Exception {
        // Binding needs a signed-in teacher, so a fresh one is registered first.
        register(newPhone());
        RegChooseSchActivity bind = Robolectric.buildActivity(RegChooseSchActivity.class).setup().get();
        type(bind, R.id.et_yaoqingma, "T4N7W2");
        click(bind, R.id.btn_commit);
        // Polled until a CustomDialog is the latest dialog, because the confirmation appears only
        // after the invite-code lookup returns. Its message must name the school the code belongs
        // to.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString().contains("示例实验学校"));
        confirm.findViewById(R.id.dialog_positive).performClick();
        TestSupport.waitFor(bind::isFinishing);

        RegChooseSchActivity bind2 = Robolectric.buildActivity(RegChooseSchActivity.class).setup().get();
        click(bind2, R.id.select_school);
        Intent choose = shadowOf(bind2).getNextStartedActivity();
        assertEquals(ChooseSchoolActivity.class.getName(), choose.getComponent().getClassName());
        ChooseSchoolActivity schools = Robolectric.buildActivity(ChooseSchoolActivity.class, choose).setup().get();
        ListView list = (ListView) schools.findViewById(R.id.lv_choose_school);
        // Descends province, city, district, then school. Each level reloads the list
        // asynchronously, so the test waits for the name to appear before clicking its position.
        for (String name : new String[]{"北京市", "北京市市辖区", "海淀区", "示例第一中学"}) {
            TestSupport.waitFor(() -> position(list, name) >= 0);
            list.performItemClick(null, position(list, name), 0);
        }
        TestSupport.waitFor(schools::isFinishing);
        // Picking the school also finishes the binding screen that opened the chooser.
        assertTrue(bind2.isFinishing());

        // the screen can be left without binding
        RegChooseSchActivity bind3 = Robolectric.buildActivity(RegChooseSchActivity.class).setup().get();
        // Back is sent straight to onKeyDown and finishes the screen without binding.
        bind3.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(bind3.isFinishing());
    }

    /**
     * Returns -1 while the list has no adapter or no item equal to the name. Items are compared
     * with equals, so they must be the name strings themselves.
     */
    static int position(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void phoneChangeSendsChecksAndChangesTheNumber() throws Exception {
        // 19x numbers register and change; the number changed to is the checked one, not an edited one
        register("19" + newPhone().substring(2));
        // Swapping the "13" prefix of a generated number gives a "199" number, for example
        // "13912345601" becomes "19912345601". Both the registered number and the new one use this
        // form.
        String phone = "19" + newPhone().substring(2);
        LogCheckPhoneActivity change = Robolectric.buildActivity(LogCheckPhoneActivity.class).setup().get();
        type(change, R.id.et_phone_number, phone);
        click(change, R.id.tv_send_code);
        TestSupport.waitFor(() -> text(change, R.id.tv_send_code).endsWith("s"));
        // The code for a phone change is issued under the "putinfo" purpose, not "register".
        type(change, R.id.et_code, TestSupport.cloud().codeFor(phone, "putinfo"));
        click(change, R.id.toolbar_nextStep);
        // Editing the field after the next step must not change the number that gets saved.
        type(change, R.id.et_phone_number, newPhone());
        TestSupport.waitFor(change::isFinishing);

        NewLoginActivityMy login = Robolectric.buildActivity(NewLoginActivityMy.class).setup().get();
        type(login, R.id.et_account, phone);
        // Signing in with the checked number and the password set at registration shows that the
        // registered account now has that number.
        type(login, R.id.et_psw, "abc123");
        click(login, R.id.login_button);
        TestSupport.waitFor(login::isFinishing);
    }
}
