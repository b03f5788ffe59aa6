/*
 * Robolectric tests of the live answers of a running round and of one pupil's answer screen. The
 * first test opens class B01 and the open question R05 on the host and starts a round if dtstate
 * is not already 1. It then follows the Intents the screens start: control screen, live grid, one
 * pupil's answer, projection, the next pupil and the flag popup, and it checks each step's effect
 * on the host. The second test checks XtzRealTimeAdapter directly on a recycled row.
 */
package cn.com.renvenia.k12.control;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.TestSupport;
import cn.com.renvenia.k12.classroom.activity.ControlActivityMy;
import cn.com.renvenia.k12.classroom.activity.NewWdtOkAnswerActivity;
import cn.com.renvenia.k12.classroom.activity.RealTimeActivityMy;
import cn.com.renvenia.k12.classroom.adapter.XtzRealTimeAdapter;
import cn.com.renvenia.k12.classroom.bean.XtzRelaTimeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static cn.com.renvenia.k12.control.Classroom.host;
import static cn.com.renvenia.k12.control.Classroom.tap;
import static cn.com.renvenia.k12.control.Classroom.waitStarted;
import static cn.com.renvenia.k12.control.Classroom.waitToast;
import static cn.com.renvenia.k12.control.ControlJobTest.host0;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the live answers of a running round and one pupil's answer. */
@RunWith(RobolectricTestRunner.class)
public class LiveAnswersJobTest {

    @Before
    public void signIn() throws Exception {
        Classroom.signIn();
    }

    @Test
    public void liveAnswersThenOnePupilsAnswer() throws Exception {
        host("/interact?cmdname=openclass&bjid=B01");   // the class chosen in ChooseClassActivity
        ControlActivityMy c = Classroom.control(R.id.tch_lesson_list, 4).get(); // R05, a wendt question
        // A round may still be running from an earlier test. The start button toggles the round,
        // so it is tapped only when none runs.
        if (!host("/interact?cmdname=dtstate").contains("\"status\":1")) {
            tap(c.findViewById(R.id.tch_start));   // the round starts
            TestSupport.waitFor(() -> host0("/interact?cmdname=dtstate").contains("\"status\":1"));
        }
        tap(c.findViewById(R.id.tch_real));
        Intent live = waitStarted(c);
        assertEquals(RealTimeActivityMy.class.getName(), live.getComponent().getClassName());

        // The live screen is built from the exact Intent the control screen started. It is kept as
        // a controller so it can be torn down before the answer screen opens.
        ActivityController<RealTimeActivityMy> controller = Robolectric.buildActivity(RealTimeActivityMy.class, live).setup();
        final RealTimeActivityMy rt = controller.get();
        final GridView grid = (GridView) rt.findViewById(R.id.realtime_grid);
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        // In the host's data, two of the three pupils have submitted.
        assertEquals("已提交2人，共3人", ((TextView) rt.findViewById(R.id.real_sum)).getText().toString());
        final TextView time = (TextView) rt.findViewById(R.id.real_time);
        final String first = time.getText().toString();
        // The time label must move on from its first value and stay in minutes:seconds form.
        TestSupport.waitFor(() -> !first.equals(time.getText().toString()));   // refreshed every 1.5 s
        assertTrue(time.getText().toString().matches("\\d+:\\d+"));
        tap(rt.findViewById(R.id.tch_shadow));                       // projection

        // 王芳 has not answered: her name is grey and does nothing; 李明's opens his answer
        View wang = grid.getAdapter().getView(1, null, grid);
        // Rows are built fresh with a null convert view. Row 1, the pupil who has not answered, is
        // grey, and tapping row 0's name starts the answer screen.
        assertEquals(0xffb2b2b2, ((TextView) wang.findViewById(R.id.relatime_title)).getCurrentTextColor());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.relatime_title).performClick();
        Intent one = waitStarted(rt);
        assertEquals(NewWdtOkAnswerActivity.class.getName(), one.getComponent().getClassName());
        controller.pause().stop().destroy();

        // as WdtStuAnswerActivity opens it (path 1), with the projection button
        final NewWdtOkAnswerActivity answer = Robolectric.buildActivity(NewWdtOkAnswerActivity.class,
                one.putExtra("path", 1)).setup().get();
        // The grid's Intent is reused with path set to 1. With that value the toolbar's right
        // button, used for projection, must be visible.
        final TextView title = (TextView) answer.findViewById(R.id.toolbar_title);
        assertEquals("李明", title.getText().toString());
        assertEquals("1/1", ((TextView) answer.findViewById(R.id.tv_imgNum)).getText().toString());
        assertEquals(View.VISIBLE, answer.findViewById(R.id.toolbar_rightbtn).getVisibility());
        tap(answer.findViewById(R.id.toolbar_rightbtn));             // projected on the host
        // Projection is confirmed on the host: the chgimage query for order 0 of the open-question
        // type must report status 1.
        TestSupport.waitFor(() -> host0("/interact?cmdname=chgimage&order=0&type=wdt").contains("\"status\":1"));

        // Next moves at once to the other answered pupil. isPreOk turning true marks its reply,
        // and the half-second sleep lets the list and detail replies both land before the second
        // tap, which must report the last pupil.
        tap(answer.findViewById(R.id.wdt_ok_next));
        assertEquals("张伟", title.getText().toString());
        TestSupport.waitFor(() -> ReflectionHelpers.<Boolean>getField(answer, "isPreOk"));  // a reply came back
        Thread.sleep(500);                      // the list and the detail answer apart: let both land
        ShadowLooper.idleMainLooper();
        tap(answer.findViewById(R.id.wdt_ok_next));
        waitToast("已经是最后一个学生!");

        // the flag popup: red
        tap(answer.findViewById(R.id.wdt_ok_flag));
        // Choosing the third option in the flag popup shows the red flag, and the host's
        // statistics must then list pupil 3003 with flag "2".
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ding_num3).performClick();
        waitToast("标记成功");
        assertEquals(R.drawable.ding_red, shadowOf(((ImageView) answer.findViewById(R.id.wdt_ok_flag)).getDrawable()).getCreatedFromResId());
        assertTrue(host("/interact?cmdname=dtinfo&type=tj").contains("\"uid\":\"3003\",\"name\":\"张伟\",\"answered\":1,\"flag\":\"2\""));
    }

    @Test
    public void groupLiveRowReusedForAnotherPupil() {
        XtzRelaTimeBean done = new XtzRelaTimeBean();
        done.setRealname("李明");
        done.setAnswered("2");
        XtzRelaTimeBean none = new XtzRelaTimeBean();
        none.setRealname("王芳");
        none.setAnswered("0");
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with type "2" over one pupil who answered and one who did not. The second row
        // reuses the first row's view, so the name and both colours must be reset and not carried
        // over from the first pupil.
        XtzRealTimeAdapter adapter = new XtzRealTimeAdapter(a, Arrays.asList(done, none), "2");
        View row = adapter.getView(1, adapter.getView(0, null, null), null);   // the grid hands 李明's row back
        assertEquals("王芳", ((TextView) row.findViewById(R.id.relatime_title)).getText().toString());
        assertEquals(0xff333333, ((TextView) row.findViewById(R.id.relatime_title)).getCurrentTextColor());
        assertEquals(0xff999999, ((TextView) row.findViewById(R.id.xtz_dts)).getCurrentTextColor());
    }
}
