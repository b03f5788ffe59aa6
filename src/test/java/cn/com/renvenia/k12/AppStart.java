package cn.com.renvenia.k12;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.renvenia.k12.login.activity.NewLoadingActivityMy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the suite): starts the stand-in servers, starts the app
 * from its launcher, plays the page's events given in -Dstart.events (comma separated, each
 * name or name={json}), follows the screens the app opens, and prints the screen that is up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.startServers();
        System.out.println("cloud replacement: http://api.server.example/ (127.0.0.1:80), classroom host: "
                + TestSupport.classroomIp());
        NewLoadingActivityMy splash = StartTest.splash(true);
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        h5.deliverHtml5Event("finishLoading", "{}");
        Activity top = h5;
        for (String event : System.getProperty("start.events", "").split(",")) {
            if (event.isEmpty()) continue;
            String[] e = event.split("=", 2);
            h5.deliverHtml5Event(e[0], e.length > 1 ? e[1] : "{}");
            Thread.sleep(1500);
            ShadowLooper.idleMainLooper();
        }
        Intent next;
        while ((next = shadowOf(top).getNextStartedActivity()) != null) {
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            Thread.sleep(1500);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("splash finished: " + splash.isFinishing());
        System.out.println("screen up: " + top.getClass().getName()
                + (top instanceof H5Activity ? " showing " + h5.getStartUrl() : ""));
        print(top.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
