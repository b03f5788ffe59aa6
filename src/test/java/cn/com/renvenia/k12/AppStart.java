/*
 * Drives the app by hand under Robolectric. It starts the local servers, runs the splash with
 * permissions granted, builds the H5Activity it launched and reports the page loaded. It can then
 * sign in over HTTP and pass the token in a saveToken event, and it plays the events named in a
 * system property. Finally it builds each activity the current top one started, in turn, and
 * prints the last one's class and the visible text of its view tree.
 */
package cn.com.renvenia.k12;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.renvenia.k12.login.activity.NewLoadingActivityMy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the suite): starts the stand-in servers, starts the app
 * from its launcher, signs in as the page would with -Dstart.account=name:password, plays the
 * page's events given in -Dstart.events (comma separated, each name or name={json}), follows the
 * screens the app opens, and prints the screen that is up.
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
        String account = System.getProperty("start.account", "");
        if (!account.isEmpty()) {
            // The page's sign-in: it asks the cloud and hands the token to the shell.
            String[] a = account.split(":", 2);
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.server.example/User/login").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("account=" + a[0] + "&password=" + a[1]).getBytes(StandardCharsets.UTF_8));
            JSONObject user = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            System.out.println("signed in: " + user.optString("realname") + " " + user.optString("msg"));
            h5.deliverHtml5Event("saveToken", new JSONObject().put("token", user.optString("access_token"))
                    .put("uid", user.optString("uid")).toString());
        }
        Activity top = h5;
        // An empty property splits into one empty string, which the check below skips. Each event
        // is split at the first '=', so its JSON may contain '=', and a bare name is sent with
        // "{}".
        for (String event : System.getProperty("start.events", "").split(",")) {
            if (event.isEmpty()) continue;
            String[] e = event.split("=", 2);
            h5.deliverHtml5Event(e[0], e.length > 1 ? e[1] : "{}");
            // The sleep lets the app's network replies arrive before the main looper is idled to
            // run their callbacks.
            Thread.sleep(1500);
            ShadowLooper.idleMainLooper();
        }
        Intent next;
        // Each activity that gets built becomes top, and the loop ends when top has started
        // nothing more. An intent without a component is only printed, and the next intent queued
        // by the same activity is taken.
        while ((next = shadowOf(top).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("handed to the system: " + next);
                continue;
            }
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

    /**
     * Prints, depth first, the non-empty text of each visible TextView; a hidden view hides its
     * whole subtree. The indent is passed on unchanged, so all lines share one level.
     */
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
