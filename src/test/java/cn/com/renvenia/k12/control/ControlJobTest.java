/*
 * Robolectric tests that drive the control screen of an opened resource and check each tap against
 * the screen and against the classroom host's state. Each test signs in, gets a ControlActivityMy
 * from Classroom.control for one row of a lesson list, and taps its buttons through Classroom.tap.
 * Replies come back in the background, so the tests wait on them with TestSupport.waitFor,
 * waitStarted and waitToast instead of asserting at once. The host is queried by path and query
 * string, and host0 lets such a query run inside a waitFor lambda. The other control tests import
 * icon and host0 from here.
 */
package cn.com.renvenia.k12.control;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.TestSupport;
import cn.com.renvenia.k12.classroom.activity.AnswerControlActivityMy;
import cn.com.renvenia.k12.classroom.activity.AnswerMainActivityMy;
import cn.com.renvenia.k12.classroom.activity.ControlActivityMy;
import cn.com.renvenia.k12.classroom.activity.LessonListActivityMy;
import cn.com.renvenia.k12.classroom.activity.WdtDajxActivity;
import cn.com.renvenia.k12.utils.HeartbeatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import static cn.com.renvenia.k12.control.Classroom.host;
import static cn.com.renvenia.k12.control.Classroom.tap;
import static cn.com.renvenia.k12.control.Classroom.waitStarted;
import static cn.com.renvenia.k12.control.Classroom.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the remote control of an opened resource. */
@RunWith(RobolectricTestRunner.class)
public class ControlJobTest {

    /**
     * Runs before each test, so every test starts signed in with the classroom host prepared by
     * Classroom.signIn.
     */
    @Before
    public void signIn() throws Exception {
        Classroom.signIn();
    }

    /**
     * Returns the drawable resource id an ImageView was last given, read through Robolectric's
     * shadow. Tests compare it with R.drawable ids to tell which state icon a button shows.
     */
    static int icon(ControlActivityMy c, int id) {
        return shadowOf(((ImageView) c.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Wraps Classroom.host so it can run in a lambda that may not throw checked exceptions, such
     * as a waitFor condition. Any failure becomes an AssertionError, so the test fails at once
     * instead of waiting on.
     */
    static String host0(String pathAndQuery) {
        try {
            return host(pathAndQuery);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void raceRandomPagesZoomResourcesReviewListAndBack() throws Exception {
        // Row 0 of the first list is a presentation, so the page buttons show and the round-start
        // button stays hidden.
        final ControlActivityMy c = Classroom.control(R.id.tch_lesson_list, 0).get(); // R01, a .ppt
        assertEquals(View.GONE, c.findViewById(R.id.start_model).getVisibility());
        assertEquals(View.VISIBLE, c.findViewById(R.id.tch_page_next_img).getVisibility());

        // the race follows the heartbeat: start, locked while it runs, stop, close
        ServiceController<HeartbeatService> heartbeat = Robolectric.buildService(HeartbeatService.class).create().startCommand(0, 1);
        // Collects the states the heartbeat service posts. Each waitFor(n) below waits until state
        // n is seen, so every race tap is checked against the host's reply and not only against
        // the screen.
        TestSupport.Beats beats = new TestSupport.Beats();
        tap(c.findViewById(R.id.tch_answer));
        beats.waitFor(1);
        // In state 1 a race runs. The race icon becomes the loading animation, and the real-time
        // button is refused with a toast instead of opening.
        assertEquals(R.drawable.loading_image, icon(c, R.id.tch_answer_img));
        assertTrue(((ImageView) c.findViewById(R.id.tch_answer_img)).getDrawable() instanceof AnimationDrawable);
        tap(c.findViewById(R.id.tch_real));
        waitToast("抢答中");
        // A second tap ends the race: the heartbeat posts 2 and the icon changes again.
        tap(c.findViewById(R.id.tch_answer));
        beats.waitFor(2);
        assertEquals(R.drawable.answer_normal3, icon(c, R.id.tch_answer_img));
        // A third tap closes the race: state 0 comes back and the normal icon returns.
        tap(c.findViewById(R.id.tch_answer));
        beats.waitFor(0);
        assertEquals(R.drawable.answer_normal, icon(c, R.id.tch_answer_img));
        // Stops collecting and destroys the service. The remaining steps no longer depend on
        // heartbeat states.
        beats.stop();
        heartbeat.destroy();

        // random pick
        tap(c.findViewById(R.id.tch_random));
        // waitStarted returns the next Intent the control screen started. The pick screen is built
        // from that same Intent, so it gets exactly the extras the control screen sent.
        Intent random = waitStarted(c);
        assertEquals(AnswerControlActivityMy.class.getName(), random.getComponent().getClassName());
        AnswerControlActivityMy pick = Robolectric.buildActivity(AnswerControlActivityMy.class, random).setup().get();
        tap(pick.findViewById(R.id.tch_answer_control));
        tap(pick.findViewById(R.id.toolbar_leftbtn));
        assertTrue(pick.isFinishing());
        // Leaving the pick screen by its back button sets result code 1.
        assertEquals(1, shadowOf(pick).getResultCode());

        // page and zoom
        tap(c.findViewById(R.id.tch_page_next_img));
        // The page tap is confirmed on the host: its page-control reply must report page 2.
        TestSupport.waitFor(() -> host0("/pagectrl?type=0").contains("\"page\":2"));
        tap(c.findViewById(R.id.tch_fangda));
        tap(c.findViewById(R.id.tch_fangda));
        // Two zoom-in taps each send a request, and no screen state shows that their replies
        // arrived. The fixed one-second wait lets both land before the host is read.
        final long replies = System.currentTimeMillis() + 1000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > replies);
        // The reading request also lowers the zoom by one, so a reply of 1 shows the host had
        // reached 2, meaning both taps got through.
        assertTrue(host("/interact?cmdname=xtzoom&action=-1").contains("\"zoom\":1"));   // 2, less this 1

        // next resource: the question R02 with its statistics buttons
        tap(c.findViewById(R.id.tch_page_next_imgs));
        // The next-resource button opens R02, a single-choice question. The toolbar title changing
        // to its name is the sign that the switch has finished.
        TestSupport.waitFor(() -> "单选题 1".equals(((TextView) c.findViewById(R.id.toolbar_title)).getText().toString()));
        // Question resources show the start button and the statistics button, while the
        // answer-explanation button is left to the open-question type tested below.
        assertEquals(View.VISIBLE, c.findViewById(R.id.start_model).getVisibility());
        assertEquals(View.VISIBLE, c.findViewById(R.id.tch_dttj).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.tch_wdt_dajx).getVisibility());
        tap(c.findViewById(R.id.tch_dttj));
        assertEquals(AnswerMainActivityMy.class.getName(), waitStarted(c).getComponent().getClassName());

        // the list button switches resource
        tap(c.findViewById(R.id.toolbar_rightbtn));
        // The list button starts the lesson list with fromControlView set to "1".
        Intent list = waitStarted(c);
        assertEquals(LessonListActivityMy.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("fromControlView"));

        // back minimizes the resource on the host
        tap(c.findViewById(R.id.toolbar_leftbtn));
        // The screen finishes only after the host has answered, hence the wait. Result code 4 is
        // what the back button leaves for its caller.
        TestSupport.waitFor(c::isFinishing);
        assertEquals(4, shadowOf(c).getResultCode());
    }

    @Test
    public void reviewButtonsOfAnOpenQuestion() throws Exception {
        // Row 4 is an open question, so the button set is the reverse of R02's: the
        // answer-explanation button shows and statistics is hidden.
        ControlActivityMy c = Classroom.control(R.id.tch_lesson_list, 4).get(); // R05, a wendt question
        assertEquals(View.VISIBLE, c.findViewById(R.id.tch_wdt_dajx).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.tch_dttj).getVisibility());
        tap(c.findViewById(R.id.tch_wdt_dajx));
        assertEquals(WdtDajxActivity.class.getName(), waitStarted(c).getComponent().getClassName());
    }

    @Test
    public void videoPlayerFollowsTheHost() throws Exception {
        // Row 0 of the second list is a 300-second video, so the seek bar replaces the page
        // buttons.
        ActivityController<ControlActivityMy> controller = Classroom.control(R.id.tch_yx_lesson_list, 0); // R07, 300 s
        final ControlActivityMy c = controller.get();
        assertEquals(View.VISIBLE, c.findViewById(R.id.seekbar_lay).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.tch_page_next_img).getVisibility());
        final TextView end = (TextView) c.findViewById(R.id.end_time);
        // The end time comes from the host's player: 300 s formats as 00:05:00.
        TestSupport.waitFor(() -> "00:05:00".equals(end.getText().toString()));
        assertEquals(R.drawable.tch_control_shipingstop, icon(c, R.id.zanting_img));
        // A tap on the play button must change both the icon and the host's playmode to play, so
        // the wait checks the screen and the host together.
        tap(c.findViewById(R.id.zanting_img));
        TestSupport.waitFor(() -> icon(c, R.id.zanting_img) == R.drawable.tch_control_kaishi
                && host0("/interact?cmdname=playerget").contains("\"playmode\":\"play\""));
        tap(c.findViewById(R.id.fullmode));
        TestSupport.waitFor(() -> icon(c, R.id.fullmode) == R.drawable.tch_control_normalmode);
        // away (home) and back: the player is followed again
        controller.pause().stop();
        host("/interact?cmdname=playerset&action=pause");
        controller.restart().resume();
        TestSupport.waitFor(() -> icon(c, R.id.zanting_img) == R.drawable.tch_control_shipingstop);
        // When the host opens another resource, the screen reports that the video player window is
        // not open.
        host("/interact?cmdname=open&zyid=R08&kcid=K01&date=2024-09-02&order=7");
        waitToast("请先打开视屏播放窗口");
        controller.pause().stop().destroy();
    }
}
