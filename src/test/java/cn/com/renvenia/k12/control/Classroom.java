package cn.com.renvenia.k12.control;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.TestSupport;
import cn.com.renvenia.k12.classroom.activity.ControlActivityMy;
import cn.com.renvenia.k12.classroom.activity.LessonListActivityMy;

import com.talroro.arad.Arad;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The teacher's way into the remote control: signed in as teacher 1001, class B01, on the
 * stand-in classroom host, the lesson K01 of 2024-09-02 chosen in TchCourseFragment.
 */
public final class Classroom {

    static GridinfoApplication app() {
        return (GridinfoApplication) RuntimeEnvironment.getApplication();
    }

    static void signIn() throws Exception {
        TestSupport.startServers();
        Arad.preferences.putString("uid", "1001");
        Arad.preferences.putString("ip", TestSupport.classroomIp());
        Arad.preferences.putString("bjid", "B01");
        Arad.preferences.putString("kcid", "K01");
        Arad.preferences.flush();
        app().setIp(TestSupport.classroomIp());
        app().setCon_date("2024-09-02");
    }

    /** A request of the teacher's PC software itself, to read or set the host's state. */
    static String host(String pathAndQuery) throws Exception {
        try (InputStream in = new URL("http://" + TestSupport.classroomIp() + pathAndQuery + "&uid=1001").openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** LessonListActivityMy as TchCourseFragment starts it, once its list (or empty view) is shown. */
    static LessonListActivityMy lessons(String kcid, String lx) throws Exception {
        Intent intent = new Intent(app(), LessonListActivityMy.class).putExtra("id", kcid).putExtra("lx", lx)
                .putExtra("titleName", "有理数的加法").putExtra("pagerIdx", 0);
        final LessonListActivityMy list = Robolectric.buildActivity(LessonListActivityMy.class, intent).setup().get();
        TestSupport.waitFor(() -> list.findViewById(R.id.lay_nodata).getVisibility() == View.VISIBLE
                || ((ListView) list.findViewById(R.id.tch_lesson_list)).getAdapter() != null);
        return list;
    }

    /** Taps row `row` of a resource list and returns the intent of the screen it opens. */
    static Intent open(final LessonListActivityMy list, int listId, int row) throws Exception {
        ListView lv = (ListView) list.findViewById(listId);
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        return next[0];
    }

    /** ControlActivityMy for row `row` of lesson K01's list (list 1 or 2), opened on the host. */
    static ActivityController<ControlActivityMy> control(int listId, int row) throws Exception {
        Intent intent = open(lessons("K01", "2"), listId, row);
        return Robolectric.buildActivity(ControlActivityMy.class, intent).setup();
    }

    /** A tap, after the 400 ms during which the control screen ignores taps. */
    static void tap(View v) {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        v.performClick();
    }

    static void waitToast(final String text) throws InterruptedException {
        try {
            TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\" not shown, last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    static Intent waitStarted(final android.app.Activity a) throws InterruptedException {
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }
}
