/*
 * Drives the teacher's connection flow through Robolectric, screen by screen. Connect.shell signs
 * teacher01 in and passes the token to H5Activity, and Connect.pc starts a fresh ClassroomHost
 * that the cloud lists. Each test then follows the activities the app starts by polling the
 * shadow's started intents. Tests share state through Arad.preferences and the application's ip;
 * the day helper fills both before it builds ClassActivity directly. The @After hook stops every
 * host a test started and lists the shared classroom again, so no host carries over into the next
 * test.
 */
package cn.com.renvenia.k12.connect;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.renvenia.k12.GroupH5Activity;
import cn.com.renvenia.k12.H5Activity;
import cn.com.renvenia.k12.PublicActivity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.TestSupport;
import cn.com.renvenia.k12.classroom.activity.ChooseClassActivity;
import cn.com.renvenia.k12.classroom.activity.ClassActivity;
import cn.com.renvenia.k12.classroom.activity.LessonListActivityMy;
import cn.com.renvenia.k12.classroom.fragment.ClassFragment;
import cn.com.renvenia.k12.more.activity.InputCodeActivity;

import com.talroro.arad.Arad;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.ClassroomHost;

import static cn.com.renvenia.k12.connect.Connect.addr;
import static cn.com.renvenia.k12.connect.Connect.app;
import static cn.com.renvenia.k12.connect.Connect.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Jobs 1-5 of issue 6: connect to the classroom PC, choose a class, browse the lessons of a day. */
@RunWith(RobolectricTestRunner.class)
public class ConnectJobTest {

    /**
     * Runs after every test, failing ones included, so the hosts from Connect.pc are always
     * stopped.
     */
    @After
    public void done() {
        Connect.done();
    }

    /**
     * Throws a NullPointerException if id is not in v, and a ClassCastException if that view is
     * not a TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void autoConnectOpensClassChoiceOrTheOpenClassOrShowsTheError() throws Exception {
        // With no arguments the cloud lists only this PC, so auto-connect has exactly one address
        // to try.
        ClassroomHost pc = Connect.pc();
        PublicActivity screen = Connect.classroom(Connect.shell());
        // No class is open on the fresh PC, so the app offers the class choice; started polls
        // until that intent appears.
        assertEquals(ChooseClassActivity.class.getName(), started(screen).getComponent().getClassName());
        assertEquals(addr(pc), Arad.preferences.getString("ip"));
        // The address must reach both places the app keeps it, the saved preferences and the live
        // application.
        assertEquals(addr(pc), app().getIp());
        // The classroom screen keeps its error view visible behind the chooser it has started.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_fragment).getVisibility());

        // a class already open on the PC: refresh goes straight to that class's day
        Connect.get(pc, "openclass&bjid=B02");
        // The refresh button runs the connection again; the PC now reports B02 open, so
        // ClassActivity starts instead of the chooser.
        screen.findViewById(R.id.re_getid_button).performClick();
        Intent day = started(screen);
        assertEquals(ClassActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("B02", day.getStringExtra("classid"));
        // Only the day part is checked; a time follows the space.
        assertTrue(day.getStringExtra("date").startsWith("2024-09-02 "));

        // no PC answers: after its 3 s the error view and its message
        pc.stop();
        screen.findViewById(R.id.re_getid_button).performClick();
        // The failure comes from a timer on the app's clock, so waitTicking must advance the main
        // looper; TestSupport.waitFor alone would never reach it.
        Connect.waitTicking(() -> "连接失败，请检查老师帐号或者网络情况".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_fragment).getVisibility());
        // On failure the content root is hidden and only the error view shows.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_root).getVisibility());
    }

    @Test
    public void scannedCodeConnects() throws Exception {
        ClassroomHost pc = Connect.pc();
        // An empty list makes auto-connect fail, so the screen shows the error view (awaited
        // below) before any scan.
        TestSupport.cloud().setClassroomPcs();
        PublicActivity screen = Connect.classroom(Connect.shell());
        TestSupport.waitFor(() -> screen.findViewById(R.id.error_fragment).getVisibility() == View.VISIBLE);
        // The scan needs a Wi-Fi address and the camera permission; without them it would not
        // open.
        Connect.wifiAndCamera();
        // 16777343 = 127.0.0.1 with its first octet in the lowest byte
        assertEquals(CaptureActivity.class.getName(), Connect.answer(screen, R.id.btn_zxing_scan, "16777343:" + pc.port()));
        // The scanned code leads to the same chooser as auto-connect, and saves the same address.
        assertEquals(ChooseClassActivity.class.getName(), started(screen).getComponent().getClassName());
        assertEquals(addr(pc), Arad.preferences.getString("ip"));
        assertEquals(addr(pc), app().getIp());
    }

    @Test
    public void enteredCodeConnectsLikeTheScan() throws Exception {
        ClassroomHost pc = Connect.pc();
        TestSupport.cloud().setClassroomPcs();
        // A class is opened before the shell exists, so the entered code must lead straight to
        // that class's day, not to the chooser.
        Connect.get(pc, "openclass&bjid=B01");
        PublicActivity screen = Connect.classroom(Connect.shell());
        Connect.wifiAndCamera();
        // answer returns the class of the screen the code button opened; the code carries this
        // PC's port.
        assertEquals(InputCodeActivity.class.getName(), Connect.answer(screen, R.id.btn_input_code, "16777343:" + pc.port()));
        Intent day = started(screen);
        assertEquals(ClassActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("B01", day.getStringExtra("classid"));
        assertEquals(addr(pc), Arad.preferences.getString("ip"));
    }

    @Test
    public void chooseClassOpensItOnThePcAndItsDay() throws Exception {
        ClassroomHost pc = Connect.pc();
        // Called only for its sign-in; the returned H5Activity is not needed here.
        Connect.shell();
        // Setting and flushing the address by hand lets ChooseClassActivity, built directly, read
        // it in onCreate without the connect flow.
        Arad.preferences.putString("ip", addr(pc));
        Arad.preferences.flush();
        ChooseClassActivity choose = Robolectric.buildActivity(ChooseClassActivity.class).setup().get();
        ListView list = (ListView) choose.findViewById(R.id.classList);
        // The adapter is set only once the class list has arrived off the main thread.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("初中七年级1班", text(row, R.id.className));
        // Tapping the name of row 0, the first class, must open B01 on the PC and start that
        // class's day.
        row.findViewById(R.id.className).performClick();
        Intent day = started(choose);
        assertEquals(ClassActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("B01", day.getStringExtra("classid"));
        assertTrue(day.getStringExtra("date").startsWith("2024-09-02 "));
        // The chooser finishes itself so Back does not return to it.
        assertTrue(choose.isFinishing());
        // The PC's own classlist reply must now name B01, showing the tap reached the PC.
        assertTrue(Connect.get(pc, "classlist").contains("\"classid\":\"B01\""));
    }

    /** ClassActivity as ChooseClassActivity starts it for the class open on pc, once its lessons are shown. */
    static ClassActivity day(ClassroomHost pc, String bjid) throws Exception {
        // The class must be open on the PC before ClassActivity asks for its lessons.
        Connect.get(pc, "openclass&bjid=" + bjid);
        // ClassActivity is built here without the connect flow, so the address is put both in the
        // application and in the preferences.
        app().setIp(addr(pc));
        Arad.preferences.putString("ip", addr(pc));
        Arad.preferences.flush();
        Intent intent = new Intent(app(), ClassActivity.class).putExtra("date", "2024-09-02 08:00:00").putExtra("classid", bjid);
        ClassActivity day = Robolectric.buildActivity(ClassActivity.class, intent).setup().get();
        // isTchFrag turns true once the lessons fragment has its data; the extra 100 ms then lets
        // the posted UI updates run.
        TestSupport.waitFor(() -> app().isTchFrag());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return day;
    }

    @Test
    public void lessonsOfADay() throws Exception {
        ClassroomHost pc = Connect.pc();
        H5Activity h5 = Connect.shell();
        ClassActivity day = day(pc, "B01");
        // Opening the day sends the address back to the page: "sendIp" must be the latest event
        // the shell sent.
        assertEquals("sendIp", h5.getSentEvents().get(h5.getSentEvents().size() - 1).name);
        assertEquals("2024-09-02 星期一", text(day.getWindow().getDecorView(), R.id.date_text));
        ViewPager pager = (ViewPager) day.findViewById(R.id.viewpager_preview);
        // Two cards for the day, a handout and a homework.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", text(day.getWindow().getDecorView(), R.id.viewpager_current_page));
        View handout = pager.getChildAt(0);
        View homework = pager.getChildAt(1);
        assertEquals("有理数的加法", text(handout, R.id.courseName));
        assertEquals("讲义", text(handout, R.id.tch_course_lx));
        assertEquals("第一章 有理数", text(handout, R.id.jieName));
        assertEquals("七年级 北京", text(handout, R.id.gzbName));
        assertEquals("数学 人教版 基础", text(handout, R.id.courseDetail));
        // The leading space is part of the expected text.
        assertEquals(" 创建: 2024-08-30 10:20", text(handout, R.id.skrq));
        assertEquals("进入讲义", text(handout, R.id.btn_start));
        assertEquals("作业", text(homework, R.id.tch_course_lx));
        assertEquals("2人提交", text(homework, R.id.jieName));
        assertEquals("进入作业", text(homework, R.id.btn_start));
        // The class of the shown day is saved as bjid.
        assertEquals("B01", Arad.preferences.getString("bjid"));

        // pull to refresh: a drag to the right on the first card loads the day again
        Object before = pager.getAdapter();
        // Down at x 100, a move to x 300 and up: a 200 px drag to the right on the first card.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 300, 100, 0));
        // A reload puts in a new adapter, so the check compares references.
        TestSupport.waitFor(() -> pager.getAdapter() != before);
        assertEquals(2, pager.getAdapter().getCount());

        // next day: nothing; previous day: the two lessons again
        day.findViewById(R.id.rela_right).performClick();
        // isTchFrag is checked too, so the wait ends only after the new day has loaded, not while
        // the adapter is merely cleared.
        TestSupport.waitFor(() -> app().isTchFrag() && ((ViewPager) day.findViewById(R.id.viewpager_preview)).getAdapter() == null);
        assertEquals("2024-09-03 星期二", text(day.getWindow().getDecorView(), R.id.date_text));
        assertEquals(View.VISIBLE, day.findViewById(R.id.view_no_data_refreshable_today).getVisibility());
        // Lets pending UI work settle before the next tap.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        day.findViewById(R.id.rela_left).performClick();
        TestSupport.waitFor(() -> app().isTchFrag() && ((ViewPager) day.findViewById(R.id.viewpager_preview)).getAdapter() != null);
        assertEquals("2024-09-02 星期一", text(day.getWindow().getDecorView(), R.id.date_text));

        // enter the handout: kcid kept, the lesson list opened
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ((ViewPager) day.findViewById(R.id.viewpager_preview)).getChildAt(0).findViewById(R.id.btn_start).performClick();
        // The handout's start button must pass kcid K01, lx "2" and the title on to the lesson
        // list.
        Intent lesson = started(day);
        assertEquals(LessonListActivityMy.class.getName(), lesson.getComponent().getClassName());
        assertEquals("K01", lesson.getStringExtra("id"));
        assertEquals("2", lesson.getStringExtra("lx"));
        assertEquals("有理数的加法", lesson.getStringExtra("titleName"));
        // The chosen lesson is kept as kcid for the screens that follow.
        assertEquals("K01", Arad.preferences.getString("kcid"));
    }

    @Test
    public void aRecreatedDayHoldsOneClassFragment() throws Exception {
        ClassroomHost pc = Connect.pc();
        Connect.shell();
        // A second ClassActivity is built from the intent of the one day() made, then recreated as
        // on a configuration change.
        ActivityController<ClassActivity> c = Robolectric.buildActivity(ClassActivity.class, day(pc, "B01").getIntent()).setup();
        TestSupport.waitFor(() -> app().isTchFrag());
        c.recreate();
        int shown = 0;
        // Counts ClassFragment instances after recreation; more than one would mean the restored
        // fragment and a newly added one both stay.
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            shown += f instanceof ClassFragment ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void classInGroupModeOpensTheGroupPage() throws Exception {
        ClassroomHost pc = Connect.pc();
        // Group mode is set on the PC before the day opens, so loading the day must switch to the
        // group page.
        pc.setGroupMode("B01", "1");
        Connect.shell();
        ClassActivity day = day(pc, "B01");
        Intent group = started(day);
        assertEquals(GroupH5Activity.class.getName(), group.getComponent().getClassName());
        assertEquals("file:///android_asset/widget/html/12xueTch/individualized/win-tch-group-home.html", group.getStringExtra("startUrl"));
        // The group page gets the PC address and class id as extras, not from preferences.
        assertEquals(addr(pc), group.getStringExtra("ip"));
        assertEquals("B01", group.getStringExtra("classid"));
    }
}
