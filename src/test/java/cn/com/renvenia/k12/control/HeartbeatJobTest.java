/*
 * Starts HeartbeatService against a chosen check URL and watches, through TestSupport.Beats, the
 * states it posts as the host's race changes. The states are 0 before a race, 1 during it, 2 after
 * it, 3 once the window is closed, and 500 when the URL cannot be reached. The heartbeat helper
 * stores the URL in preferences before creating the service, so those calls must keep that order.
 */
package cn.com.renvenia.k12.control;

import cn.com.renvenia.k12.TestSupport;
import cn.com.renvenia.k12.utils.HeartbeatService;

import com.talroro.arad.Arad;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import static cn.com.renvenia.k12.control.Classroom.host;

/** Job 4: the heartbeat polls the host's race state and posts it; a lost host posts 500. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatJobTest {

    @Before
    public void signIn() throws Exception {
        Classroom.signIn();
    }

    private static ServiceController<HeartbeatService> heartbeat(String url) {
        // Saved and flushed first, so the URL is in place when the service is created and started.
        Arad.preferences.putString("serviceip", url);   // as ControlActivityMy.onResume saves it
        Arad.preferences.flush();
        return Robolectric.buildService(HeartbeatService.class).create().startCommand(0, 1);
    }

    @Test
    public void postsTheRaceStateThenNoWindowThenALostHost() throws Exception {
        TestSupport.Beats beats = new TestSupport.Beats();
        // A resource is opened on the host first, so the check reports race states and not the
        // no-window state.
        host("/interact?cmdname=open&zyid=R01&kcid=K01&date=2024-09-02&order=0");
        ServiceController<HeartbeatService> service = heartbeat("http://" + TestSupport.classroomIp()
                + "/interact?cmdname=racectrl&action=check&uid=1001");
        beats.waitFor(0);
        host("/interact?cmdname=racectrl&action=start");
        beats.waitFor(1);
        host("/interact?cmdname=racectrl&action=stop");
        beats.waitFor(2);
        host("/interact?cmdname=close&kcid=K01");   // no window: status 0, posted as 3
        beats.waitFor(3);
        service.destroy();

        // A URL that nothing listens on makes the check fail, and that failure is posted as 500.
        service = heartbeat("http://127.0.0.1:1/interact?cmdname=racectrl&action=check&uid=1001");
        beats.waitFor(500);
        service.destroy();
        beats.stop();
    }
}
