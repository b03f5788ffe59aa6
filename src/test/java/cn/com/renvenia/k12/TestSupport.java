package cn.com.renvenia.k12;


import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.renvenia.k12.classroom.bean.EventBean;

import com.talroro.arad.Arad;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.ClassroomHost;
import standin.CloudServer;

/**
 * Starts the stand-in servers once per test JVM and waits for the app's asynchronous replies.
 */
public class TestSupport {
    private static CloudServer cloud;
    private static ClassroomHost host;

    /**
     * The cloud replacement once per JVM; each call gives the classroom host fresh state on the same
     * address, so that no test sees what another left open. It also turns ButterKnife's clicks back
     * on, which stay off when a test ends right after a click.
     */
    public static synchronized void startServers() throws Exception {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        if (cloud == null) {
            host = ClassroomHost.start(0);
            cloud = CloudServer.start(80);
            cloud.setClassroomPcs(classroomIp());
        } else {
            int port = host.port();
            host.stop();
            host = ClassroomHost.start(port);
        }
    }

    public static String classroomIp() {
        return "127.0.0.1:" + host.port();
    }

    public static CloudServer cloud() {
        return cloud;
    }

    public static ClassroomHost host() {
        return host;
    }

    /** Turns a time wheel to the item at position, as a finger would: scroll, lift, let it settle. */
    public static void turnWheel(View wheel, int position) {
        int itemHeight = ((ViewGroup) ((ViewGroup) wheel).getChildAt(0)).getChildAt(0).getLayoutParams().height;
        wheel.scrollTo(0, position * itemHeight);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds (loopj answers on the main thread). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            ShadowLooper.shadowMainLooper().idle();
        }
    }

    /** Records the states the heartbeat posts. */
    public static final class Beats {
        final List<Integer> seen = new CopyOnWriteArrayList<>();

        public Beats() {
            Arad.bus.register(this);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(EventBean event) {
            seen.add(event.getStatus());
        }

        /** Waits for a fresh post of `state`. */
        public void waitFor(final int state) throws InterruptedException {
            seen.clear();
            try {
                TestSupport.waitFor(() -> seen.contains(state));
            } catch (AssertionError e) {
                throw new AssertionError("heartbeat " + state + " not posted, saw " + seen);
            }
        }

        public void stop() {
            Arad.bus.unregister(this);
        }
    }
}
