/*
 * Robolectric tests of the control screen's rules. They check how the host's dtstate status
 * decides whether the live-answers view opens, and how heartbeat states posted on the app bus set
 * the race icon and lock other buttons. They also check how the answer-time dialog's two wheels
 * become a number of seconds, and that the lesson list refuses a second open while one is pending.
 * Host state is read and reset through Classroom.host, and noRunningRound is called wherever a
 * test needs the question idle, whichever test ran before.
 */
package cn.com.renvenia.k12.control;

import android.app.Dialog;
import android.content.Intent;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.TestSupport;
import cn.com.renvenia.k12.classroom.activity.ControlActivityMy;
import cn.com.renvenia.k12.classroom.activity.LessonListActivityMy;
import cn.com.renvenia.k12.classroom.activity.RealTimeActivityMy;
import cn.com.renvenia.k12.classroom.bean.EventBean;
import cn.com.renvenia.k12.utils.AnswerDialog;

import com.talroro.arad.Arad;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static cn.com.renvenia.k12.control.Classroom.host;
import static cn.com.renvenia.k12.control.Classroom.tap;
import static cn.com.renvenia.k12.control.Classroom.waitStarted;
import static cn.com.renvenia.k12.control.Classroom.waitToast;
import static cn.com.renvenia.k12.control.ControlJobTest.host0;
import static cn.com.renvenia.k12.control.ControlJobTest.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules: dtstate's answers, the heartbeat's states, the time wheels' seconds, one open at a time. */
@RunWith(RobolectricTestRunner.class)
public class ControlRulesTest {

    @Before
    public void signIn() throws Exception {
        Classroom.signIn();
    }

    /** Stops a round left running on the open question. */
    private static void noRunningRound() throws Exception {
        // A status of 1 means a round is running. A startset request with time 0 is used here to
        // stop it.
        if (host("/interact?cmdname=dtstate").contains("\"status\":1")) {
            host("/startset?time=0");
        }
    }

    @Test
    public void dtstateBusyEndedAndInTheGroup() throws Exception {
        // Row 2 is a multiple-choice question. Its start button toggles the round: the first tap
        // makes dtstate report 1, and the second tap ends it.
        ControlActivityMy c = Classroom.control(R.id.tch_lesson_list, 2).get(); // R03, a duoxt question
        noRunningRound();
        tap(c.findViewById(R.id.tch_start));                  // round starts: "1"
        TestSupport.waitFor(() -> host0("/interact?cmdname=dtstate").contains("\"status\":1"));
        // While the round runs, the time button is refused with a toast, but the live-answers
        // screen still opens.
        tap(c.findViewById(R.id.tch_time));
        waitToast("答题中..");
        tap(c.findViewById(R.id.tch_real));
        assertEquals(RealTimeActivityMy.class.getName(), waitStarted(c).getComponent().getClassName());
        tap(c.findViewById(R.id.tch_start));                  // round stops: "2"
        waitToast("答题已结束");
        // Clears the stop toast, so the next waitToast can only match the toast that the real-time
        // tap raises.
        ShadowToast.reset();
        tap(c.findViewById(R.id.tch_real));
        waitToast("答题已结束");

        // Putting R04 into the host's exercise group gives it the third dtstate answer, and its
        // live button then reports that the question is in the group. The finally block takes it
        // out again so later tests find R04 outside the group.
        host("/interact?cmdname=addxt2group&action=add&kcid=K01&xtid=R04");
        try {
            ControlActivityMy g = Classroom.control(R.id.tch_lesson_list, 3).get(); // R04, in the group: "3"
            tap(g.findViewById(R.id.tch_real));
            waitToast("此题已加入习题组");
        } finally {
            host("/interact?cmdname=addxt2group&action=remove&kcid=K01&xtid=R04");
        }
    }

    @Test
    public void heartbeatStatesDriveTheRaceIconAndTheLock() throws Exception {
        ControlActivityMy c = Classroom.control(R.id.tch_lesson_list, 0).get(); // R01, a material
        // Events are posted straight onto the app bus instead of running the heartbeat service.
        // idleMainLooper delivers each one before the icon is read.
        Arad.bus.post(new EventBean(3));                       // no window on the host
        ShadowLooper.idleMainLooper();
        tap(c.findViewById(R.id.tch_answer));
        waitToast("请先打开素材窗口");
        Arad.bus.post(new EventBean(1));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.loading_image, icon(c, R.id.tch_answer_img));
        Arad.bus.post(new EventBean(2));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.answer_normal3, icon(c, R.id.tch_answer_img));
        // In state 2 the random pick is locked and answers with the race toast.
        tap(c.findViewById(R.id.tch_random));
        waitToast("抢答中");
        Arad.bus.post(new EventBean(500));                     // a lost host changes nothing
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.answer_normal3, icon(c, R.id.tch_answer_img));
        Arad.bus.post(new EventBean(0));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.answer_normal, icon(c, R.id.tch_answer_img));
        tap(c.findViewById(R.id.tch_random));                  // unlocked: the random pick opens
        waitStarted(c);
    }

    @Test
    public void theTimeWheelsGiveSeconds() throws Exception {
        ControlActivityMy c = Classroom.control(R.id.tch_lesson_list, 5).get(); // R06, a tkt question
        noRunningRound();
        // Minute wheel 2 with seconds wheel 3 gives 150, so the seconds step by ten: 3 is 30 s. On
        // the reopened dialog the minutes are left alone and seconds 1 gives 10, so the earlier 2
        // minutes are not kept.
        assertEquals(150, chooseTime(c, 2, 3));               // 2分钟 30秒
        assertEquals(10, chooseTime(c, -1, 1));               // reopened, only 10秒 chosen
        // A round is started with the chosen time and stopped through the host, so no running
        // round is left behind.
        tap(c.findViewById(R.id.tch_start));
        TestSupport.waitFor(() -> host0("/interact?cmdname=dtstate").contains("\"status\":1"));
        host("/startset?time=0");                              // the round stops again
    }

    /**
     * Opens the dialog from the time button, turns the wheels, confirms with OK and returns the
     * activity's private time field, read by reflection, which holds the chosen total in seconds.
     */
    private static int chooseTime(ControlActivityMy c, int minutes, int seconds) throws Exception {
        tap(c.findViewById(R.id.tch_time));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AnswerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("设置答题时间", ((android.widget.TextView) d.findViewById(R.id.answer_dialog_title)).getText().toString());
        // A negative minutes value leaves the minute wheel as the dialog opened it.
        if (minutes >= 0) {
            TestSupport.turnWheel(d.findViewById(R.id.answer_dialog_wheel), minutes);
        }
        TestSupport.turnWheel(d.findViewById(R.id.answer_dialog_wheel2), seconds);
        d.findViewById(R.id.answer_dialog_ok).performClick();
        assertTrue(!d.isShowing());
        return ReflectionHelpers.<Integer>getField(c, "time");
    }

    @Test
    public void anOpenIsRefusedWhileAnotherIsPending() throws Exception {
        LessonListActivityMy list = Classroom.lessons("K01", "2");
        android.widget.ListView lv = (android.widget.ListView) list.findViewById(R.id.tch_lesson_list);
        // The second tap arrives while R01's open request is still pending and is refused with a
        // toast. Only R01's control screen starts, and nothing else is queued behind it.
        lv.performItemClick(null, 0, 0);
        lv.performItemClick(null, 1, 1);
        assertEquals("正在打开，请稍等！", ShadowToast.getTextOfLatestToast());
        Intent control = waitStarted(list);
        assertEquals("R01", control.getStringExtra("id"));
        assertTrue(shadowOf(list).getNextStartedActivity() == null);
        lv.performItemClick(null, 1, 1);                       // the reply came: a new open is taken
        assertEquals("R02", waitStarted(list).getStringExtra("id"));
    }
}
