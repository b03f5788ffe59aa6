/*
 * Robolectric tests of the lesson list screen. They cover the two resource lists and their counts,
 * opening a row on the host and moving to the control screen, send buttons and sent marks on
 * reused rows, and the close buttons for the content and group windows. They also cover the group
 * and score pages, a failed open, a lesson whose items are only in the second list, and the empty
 * view. Lists are built by Classroom.lessons and rows are opened through Classroom.open. The host
 * is then read back to confirm what a tap did.
 */
package cn.com.renvenia.k12.control;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.renvenia.k12.GroupH5Activity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.TestSupport;
import cn.com.renvenia.k12.classroom.activity.ControlActivityMy;
import cn.com.renvenia.k12.classroom.activity.LessonListActivityMy;
import cn.com.renvenia.k12.utils.MyDialog3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static cn.com.renvenia.k12.control.Classroom.host;
import static cn.com.renvenia.k12.control.Classroom.lessons;
import static cn.com.renvenia.k12.control.Classroom.tap;
import static cn.com.renvenia.k12.control.Classroom.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the lesson's resource lists, opening one on the host, the windows, sending, group pages. */
@RunWith(RobolectricTestRunner.class)
public class LessonListJobTest {

    @Before
    public void signIn() throws Exception {
        Classroom.signIn();
    }

    @Test
    public void listsOpenCloseSendAndGroupPages() throws Exception {
        LessonListActivityMy list = lessons("K01", "2");
        ListView first = (ListView) list.findViewById(R.id.tch_lesson_list);
        ListView second = (ListView) list.findViewById(R.id.tch_yx_lesson_list);
        assertEquals(6, first.getAdapter().getCount());   // type "1"
        assertEquals(2, second.getAdapter().getCount());  // type "2"
        // getView with a null convert view builds a fresh row, so the title comes from the data
        // alone.
        assertEquals("有理数加法课件", ((TextView) first.getAdapter().getView(0, null, first).findViewById(R.id.lesson_titles)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.yx_course_text).getVisibility());

        // a row opens the resource on the host, then the control screen
        Intent control = Classroom.open(list, R.id.tch_lesson_list, 0);
        assertEquals(ControlActivityMy.class.getName(), control.getComponent().getClassName());
        assertEquals("R01", control.getStringExtra("id"));
        // The host's lesson detail must now report the resource as opened.
        assertTrue(host("/kcdetail?kcid=K01&date=2024-09-02").contains("\"opened\":1"));

        // a row shown with its send button, reused for a question, shows no button
        View row = first.getAdapter().getView(0, null, first);
        // Rows are recycled here: row 1 is built into row 0's view. As a question, it must hide
        // the send buttons that row 0 showed.
        assertEquals(View.GONE, first.getAdapter().getView(1, first.getAdapter().getView(0, null, first), first).findViewById(R.id.bt_layout).getVisibility());

        // send the material to the pupils: once, then shown as sent
        row.findViewById(R.id.sendOut).performClick();
        // The send result is shown in a MyDialog3, which is the sign the reply came back. A
        // freshly built row 0 then shows the sent mark instead of the buttons, and reusing that
        // row for row 1 hides the mark again.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog3);
        View sent = first.getAdapter().getView(0, null, first);
        assertEquals(View.VISIBLE, sent.findViewById(R.id.tv_Sended).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.bt_layout).getVisibility());
        assertEquals(View.GONE, first.getAdapter().getView(1, sent, first).findViewById(R.id.tv_Sended).getVisibility());
        // the second list's material too, marked sent in its own list
        ShadowDialog.reset();
        // The second list's row 1 is sent too and loses its buttons. A direct send request for R08
        // then comes back as already sent.
        second.getAdapter().getView(1, null, second).findViewById(R.id.sendOut).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog3);
        assertEquals(View.GONE, second.getAdapter().getView(1, null, second).findViewById(R.id.bt_layout).getVisibility());
        assertTrue(host("/document?bjid=B01&kcid=K01&zyid=R08&uid=1001").contains("该素材已经发送过"));

        // close the content window, then again with nothing open; the group window is not open
        tap(list.findViewById(R.id.bt_close_nr));
        waitToast("内容窗口已关闭");
        tap(list.findViewById(R.id.bt_close_nr));
        waitToast("暂未打开内容");
        // Each close toast comes from a host reply, so each one is awaited before the next tap.
        tap(list.findViewById(R.id.bt_close_xtz));
        waitToast("暂未打开习题组");

        // the group and score pages
        tap(list.findViewById(R.id.group_tch_layout));
        // The group page is a local HTML asset shown in GroupH5Activity, with the class and lesson
        // ids passed as extras.
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(GroupH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/widget/html/12xueTch/individualized/win-tch-group-home.html", page.getStringExtra("startUrl"));
        assertEquals("B01", page.getStringExtra("classid"));
        assertEquals("K01", page.getStringExtra("kcid"));
        tap(list.findViewById(R.id.student_score_layout));
        assertTrue(shadowOf(list).getNextStartedActivity().getStringExtra("startUrl").endsWith("win-score-student.html"));
    }

    @Test
    public void aFailedOpenLetsTheNextTapOpen() throws Exception {
        LessonListActivityMy list = lessons("K01", "2");
        ListView first = (ListView) list.findViewById(R.id.tch_lesson_list);
        // Pointing the app at an address with no host makes the open fail, and the empty view
        // appears. After the classroom address is restored the same row opens, so a failed open
        // does not leave the list stuck in its pending state.
        Classroom.app().setIp("127.0.0.1");   // the cloud stand-in: the open request fails
        first.performItemClick(first.getAdapter().getView(0, null, first), 0, 0);
        TestSupport.waitFor(() -> list.findViewById(R.id.lay_nodata).getVisibility() == View.VISIBLE);
        Classroom.app().setIp(TestSupport.classroomIp());
        assertEquals("R01", Classroom.open(list, R.id.tch_lesson_list, 0).getStringExtra("id"));
    }

    @Test
    public void aGroupLessonWithOnlySecondListItems() throws Exception {
        // Built directly with the extras the list reads: lesson id, lx "2", title and pager index.
        Intent intent = new Intent(Classroom.app(), LessonListActivityMy.class).putExtra("id", "K05").putExtra("lx", "2")
                .putExtra("titleName", "有理数的乘法").putExtra("pagerIdx", 0);
        LessonListActivityMy list = Robolectric.buildActivity(LessonListActivityMy.class, intent).setup().get();
        ListView second = (ListView) list.findViewById(R.id.tch_yx_lesson_list);
        TestSupport.waitFor(() -> second.getAdapter() != null);
        // Nothing on screen marks the arrival of the later answers reply, so twenty short sleeps,
        // each followed by a main-looper idle, give it time to land.
        for (int i = 0; i < 20; i++) {   // the answers reply
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // K05 has no first-list items, so that list is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.tch_lesson_list).getVisibility());
        // Turning the group panel on and then off must leave its label and the second list's
        // single item unchanged.
        tap(list.findViewById(R.id.zuti_layout));   // the group panel on, then off
        tap(list.findViewById(R.id.zuti_layout));
        assertEquals("组题", ((TextView) list.findViewById(R.id.txt_mix)).getText().toString());
        assertEquals(1, second.getAdapter().getCount());
    }

    @Test
    public void emptyListShowsTheEmptyViewWhichReloads() throws Exception {
        // K99 has no resources, so the empty view replaces the scroll view. A tap on the empty
        // view reloads behind a progress dialog, and the empty view is still shown once the dialog
        // closes, because the reload is empty as well.
        final LessonListActivityMy list = lessons("K99", "1");
        assertEquals(View.VISIBLE, list.findViewById(R.id.lay_nodata).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.scrollview_parent).getVisibility());
        tap(list.findViewById(R.id.lay_nodata));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TestSupport.waitFor(() -> !progress.isShowing());
        assertEquals(View.VISIBLE, list.findViewById(R.id.lay_nodata).getVisibility());
    }
}
