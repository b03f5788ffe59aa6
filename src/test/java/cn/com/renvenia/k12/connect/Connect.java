package cn.com.renvenia.k12.connect;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.H5Activity;
import cn.com.renvenia.k12.PublicActivity;
import cn.com.renvenia.k12.TestSupport;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.ClassroomHost;

import static org.robolectric.Shadows.shadowOf;

/**
 * The way into the classroom: teacher01 (uid 1001) signed in on the cloud stand-in, the token handed
 * to the shell as the H5 page does, and classroom PCs of the test's own (fresh ClassroomHosts, no
 * class open) that the cloud lists for the teacher.
 */
final class Connect {
    private static final List<ClassroomHost> pcs = new ArrayList<>();

    static GridinfoApplication app() {
        return (GridinfoApplication) RuntimeEnvironment.getApplication();
    }

    /** A classroom PC with no class open; the cloud lists the given addresses (this PC when none). */
    static ClassroomHost pc(String... listed) throws Exception {
        TestSupport.startServers();
        ClassroomHost pc = ClassroomHost.start(0);
        pcs.add(pc);
        TestSupport.cloud().setClassroomPcs(listed.length > 0 ? listed : new String[]{addr(pc)});
        return pc;
    }

    static String addr(ClassroomHost pc) {
        return "127.0.0.1:" + pc.port();
    }

    /** Stops this test's PCs and lists the shared one again. */
    static void done() {
        for (ClassroomHost pc : pcs) {
            pc.stop();
        }
        pcs.clear();
        TestSupport.cloud().setClassroomPcs(TestSupport.classroomIp());
    }

    /** A request of the PC software itself (e.g. "openclass&bjid=B01"). */
    static String get(ClassroomHost pc, String cmd) throws Exception {
        try (InputStream in = new URL("http://" + addr(pc) + "/interact?cmdname=" + cmd + "&uid=1001").openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** The shell, with teacher01 signed in and auto-connect on, as the H5 page leaves it. */
    static H5Activity shell() throws Exception {
        TestSupport.startServers();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/User/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("account=teacher01&password=123456&client_id=app&client_secret=app".getBytes(StandardCharsets.UTF_8));
        }
        String reply = new Scanner(c.getInputStream(), StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        String token = new com.fasterxml.jackson.databind.ObjectMapper().readTree(reply).get("access_token").asText();
        Intent intent = new Intent(app(), H5Activity.class).putExtra("startUrl", "file:///android_asset/widget/html/win-12xue-main.html");
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        h5.deliverHtml5Event("saveToken", "{\"token\":\"" + token + "\",\"uid\":\"1001\"}");
        h5.deliverHtml5Event("autoLogin", "");
        return h5;
    }

    /** The classroom screen as the page's "openClass" starts it. */
    static PublicActivity classroom(H5Activity h5) {
        h5.deliverHtml5Event("openClass", "{}");
        return Robolectric.buildActivity(PublicActivity.class, shadowOf(h5).getNextStartedActivity()).setup().get();
    }

    /** Taps the scan or code button, types text into the screen it opens, confirms, and hands the result back. */
    static String answer(Activity screen, int button, String text) throws Exception {
        screen.findViewById(button).performClick();
        ShadowActivity.IntentForResult req = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(req.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity code = Robolectric.buildActivity(cls, req.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) code.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(0)).setText(text);
        root.getChildAt(1).performClick();
        shadowOf(screen).receiveResult(req.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        return cls.getName();
    }

    /** The phone on Wi-Fi (the scan needs a local address), and the camera allowed. */
    static void wifiAndCamera() throws Exception {
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) app().getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(java.net.InetAddress.getByName("192.168.1.20"));
        shadowOf(wm).setConnectionInfo(info);
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA);
    }

    static Intent started(final Activity a) throws InterruptedException {
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Like TestSupport.waitFor, but lets the app's clock run (100 ms a step) for its timers. */
    static void waitTicking(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
