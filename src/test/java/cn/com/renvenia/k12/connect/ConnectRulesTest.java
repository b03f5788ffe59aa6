/*
 * Checks the edge rules of connecting: each listed address gets a fixed time before the next is
 * tried, and a late reply is ignored. Also covered are malformed scan codes, a class whose time is
 * not ready yet, no network, and empty class and lesson lists. It uses the Connect helpers and
 * ConnectJobTest.day, and after each test @After stops the hosts.
 */
package cn.com.renvenia.k12.connect;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.com.renvenia.k12.PublicActivity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.TestSupport;
import cn.com.renvenia.k12.classroom.activity.ChooseClassActivity;
import cn.com.renvenia.k12.classroom.activity.ClassActivity;

import com.talroro.arad.Arad;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.ClassroomHost;

import static cn.com.renvenia.k12.connect.Connect.addr;
import static cn.com.renvenia.k12.connect.Connect.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of issue 6: the address list in turn, malformed codes, "已进入班级", empty lists. */
@RunWith(RobolectricTestRunner.class)
public class ConnectRulesTest {

    /**
     * Stops this test's hosts even when an assertion fails.
     */
    @After
    public void done() {
        Connect.done();
    }

    @Test
    public void eachAddressGetsThreeSecondsThenTheNextIsTried() throws Exception {
        // Touched by the accept thread and the test thread, hence the locks on it.
        final List<Socket> held = new ArrayList<>();
        // A loopback server on a free port that accepts but never replies, so the app's request
        // there hangs until its own timer gives up; closing it at the end of the try makes accept
        // throw and ends the thread.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    while (true) {
                        Socket s = silent.accept();   // never answers
                        synchronized (held) {
                            held.add(s);
                        }
                    }
                } catch (Exception closed) {
                    // the test is over
                }
            }).start();
            ClassroomHost pc = Connect.pc();
            // The silent address is listed first, the real PC second.
            TestSupport.cloud().setClassroomPcs("127.0.0.1:" + silent.getLocalPort(), addr(pc));
            PublicActivity screen = Connect.classroom(Connect.shell());
            // Waiting for an accepted socket makes sure the first attempt has begun before the
            // clock moves.
            TestSupport.waitFor(() -> {
                synchronized (held) {
                    return !held.isEmpty();
                }
            });
            // 2900 ms is still under the 3 s limit, so nothing may have started yet.
            ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
            assertNull(shadowOf(screen).peekNextStartedActivity());
            // 200 ms more passes 3000 ms, so the app gives up on the silent address and reaches
            // the PC.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            assertEquals(ChooseClassActivity.class.getName(), started(screen).getComponent().getClassName());
            assertEquals(addr(pc), Arad.preferences.getString("ip"));

            // the first address answers now, after its time: its reply is not taken
            byte[] body = "{\"status\":1,\"msg\":\"\",\"classid\":\"\",\"datalist\":[]}".getBytes(StandardCharsets.UTF_8);
            // Writes a full HTTP 200 whose Content-Length matches the body bytes; an IOException
            // means the app already closed the socket.
            try (Socket late = held.get(0)) {
                late.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                        + body.length + "\r\n\r\n" + new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
                // Gives the app's network thread time to read the late reply.
                Thread.sleep(300);
            } catch (IOException dropped) {
                // the app has closed it
            }
            // Runs anything the late reply posted; the saved address and the started screens must
            // be unchanged.
            ShadowLooper.idleMainLooper();
            assertEquals(addr(pc), Arad.preferences.getString("ip"));
            assertNull(shadowOf(screen).peekNextStartedActivity());
        }
    }

    @Test
    public void aScanAfterAFailedSearchShowsItsOwnFailure() throws Exception {
        // Port 80 answers, but with no classroom, so the search fails and its failure toast shows.
        Connect.pc("127.0.0.1:80");   // listed, but the cloud stand-in there has no classroom
        PublicActivity screen = Connect.classroom(Connect.shell());
        Connect.waitTicking(() -> "连接失败，请检查老师帐号或者网络情况".equals(ShadowToast.getTextOfLatestToast()));
        Connect.wifiAndCamera();
        // The scan also points at port 80, so it fails too, but must show the scan's own message
        // rather than the earlier search failure.
        Connect.answer(screen, R.id.btn_zxing_scan, "16777343:80");
        TestSupport.waitFor(() -> "PC端未响应，请检查网络或二维码是否正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_fragment).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_root).getVisibility());
    }

    @Test
    public void malformedCodesShowTheirMessage() throws Exception {
        Connect.pc();
        TestSupport.cloud().setClassroomPcs();
        PublicActivity screen = Connect.classroom(Connect.shell());
        TestSupport.waitFor(() -> "PC端未打开课堂，请检查或重启PC客户端".equals(ShadowToast.getTextOfLatestToast()));
        Connect.wifiAndCamera();
        // Each code is malformed: a dotted address instead of one number, no port, a leading zero,
        // letters, an empty port, and 20 digits, too many for a long.
        for (String code : new String[]{"192.168.0.1:80", "16777343", "0123:80", "abc:80", "16777343:", "99999999999999999999:80"}) {
            // Cleared so the latest toast can only come from this code.
            ShadowToast.reset();
            Connect.answer(screen, R.id.btn_zxing_scan, code);
            // The code is the assertion message, naming the one that failed.
            assertEquals(code, "二维码有误，请打开PC客户端课堂扫描正确的二维码", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).peekNextStartedActivity());
        }
        assertEquals("", Arad.preferences.getString("ip"));
    }

    @Test
    public void classAlreadyOpenGoesStraightToItsDay() throws Exception {
        ClassroomHost pc = Connect.pc();
        Connect.get(pc, "openclass&bjid=B02");
        // The app has to ask repeatedly before it can open the day.
        pc.dateNotReady(2);   // the class time is ready at the third ask
        Connect.shell();
        Arad.preferences.putString("ip", addr(pc));
        Arad.preferences.flush();
        ChooseClassActivity choose = Robolectric.buildActivity(ChooseClassActivity.class).setup().get();
        // asked again while the main thread goes on: no step of it is held for the 500 ms
        long longest = 0;
        long end = System.currentTimeMillis() + 10000;
        Intent day;
        // Polls by hand, advancing the clock 100 ms at a time and timing each step until
        // ClassActivity starts or 10 s pass.
        while ((day = shadowOf(choose).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            long t = System.nanoTime();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            longest = Math.max(longest, System.nanoTime() - t);
        }
        // Under 400 ms per step shows the app waits between asks with timers, not by blocking the
        // main thread for 500 ms.
        assertTrue(longest / 1000000 + " ms", longest < TimeUnit.MILLISECONDS.toNanos(400));
        assertEquals(ClassActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("B02", day.getStringExtra("classid"));
    }

    @Test
    public void noNetworkShowsTheEmptyDayWithoutProgress() throws Exception {
        ClassroomHost pc = Connect.pc();
        Connect.shell();
        // With no active network the day opens without any lesson request getting through.
        shadowOf((ConnectivityManager) Connect.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ClassActivity day = ConnectJobTest.day(pc, "B01");
        assertEquals(View.VISIBLE, day.findViewById(R.id.view_no_data_refreshable_today).getVisibility());
        // The progress dialog must not be left showing over the empty day.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyListsShowTheirEmptyViews() throws Exception {
        ClassroomHost pc = Connect.pc();
        TestSupport.cloud().setClassroomPcs();
        PublicActivity screen = Connect.classroom(Connect.shell());
        TestSupport.waitFor(() -> "PC端未打开课堂，请检查或重启PC客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_fragment).getVisibility());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        // a teacher with no class on this PC
        Arad.preferences.putString("uid", "1002");
        Arad.preferences.putString("ip", addr(pc));
        Arad.preferences.flush();
        ChooseClassActivity choose = Robolectric.buildActivity(ChooseClassActivity.class).setup().get();
        TestSupport.waitFor(() -> choose.findViewById(R.id.lay_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, choose.findViewById(R.id.scrollView).getVisibility());

        // a day without lessons (B02 has none on 2024-09-02)
        Arad.preferences.putString("uid", "1001");
        Arad.preferences.flush();
        ClassActivity day = ConnectJobTest.day(pc, "B02");
        // No adapter at all, not an empty one, when the day has no lessons.
        assertNull(((ViewPager) day.findViewById(R.id.viewpager_preview)).getAdapter());
        assertEquals(View.VISIBLE, day.findViewById(R.id.view_no_data_refreshable_today).getVisibility());
        // The exact text, leading spaces included.
        assertEquals("     暂无相关内容！", ((TextView) day.findViewById(R.id.tv_refreshable_no_data_today)).getText().toString());
    }
}
