/*
 * Robolectric tests of H5Activity, the web shell, each built through shell() from the intent a
 * link produces. The test plays the page's part by calling deliverHtml5Event or
 * deliverHtml5AccessRequest. It then checks the effect in Arad.preferences, in the activities the
 * shell started, in the events the shell sent back to the page (getSentEvents), in the push
 * accounts, or on Arad.bus. The controller field keeps the last activity built, so a test can send
 * it a new intent.
 */
package cn.com.renvenia.k12.shell;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.com.renvenia.k12.GroupH5Activity;
import cn.com.renvenia.k12.H5Activity;
import cn.com.renvenia.k12.PublicActivity;
import cn.com.renvenia.k12.TestSupport;
import cn.com.renvenia.k12.classroom.bean.EventBean;
import cn.com.renvenia.k12.login.activity.NewLoadingActivityMy;

import com.talroro.arad.Arad;
import com.uzmap.pkg.openapi.ExternalActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 shell's jobs, each through H5Activity as the launcher starts it, with the test doing the
 * page's part through the APICloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ShellTest {

    /**
     * Set by every shell() call; only the first test uses it, to deliver a second link through
     * newIntent.
     */
    private ActivityController<H5Activity> controller;

    private H5Activity shell(Uri link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, link).setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("startUrl", "file:///android_asset/widget/html/win-12xue-main.html");
        controller = Robolectric.buildActivity(H5Activity.class, intent).setup();
        return controller.get();
    }

    /**
     * Returns the extra of the first sent event with that name, or null if there is none. Because
     * it stops at the first match, a later event with the same name has to be read from the end of
     * the list instead.
     */
    private static String sent(ExternalActivity activity, String name) {
        for (ExternalActivity.SentEvent e : activity.getSentEvents()) {
            if (e.name.equals(name)) return e.extra.toString();
        }
        return null;
    }

    /**
     * Resolving a browsable k12 link through the package manager shows that H5Activity claims it
     * with launch mode singleTask. After saveToken, the link's id 42 is sent to the page as
     * {"id":"42"}.
     */
    @Test
    public void saveTokenStoresTheUserAndSharesTheLinkedId() {
        // a browser's link resolves to the shell, which a later link reaches through onNewIntent
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("k12://open?id=42")).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo target = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals(H5Activity.class.getName(), target.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);
        H5Activity h5 = shell(link.getData());
        h5.deliverHtml5Event("saveToken", "{\"token\":\"T1\",\"uid\":\"7\"}");
        assertEquals("T1", Arad.preferences.getString("access_token"));
        assertEquals("7", Arad.preferences.getString("uid"));
        assertEquals("{\"id\":\"42\"}", sent(h5, "share"));

        // The controller delivers the intent to the same instance. Since sent() would return the
        // older id-42 event, the newest event is taken from the end of the list.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("k12://open?id=43")));
        assertEquals("{\"id\":\"43\"}", h5.getSentEvents().get(h5.getSentEvents().size() - 1).extra.toString());
    }

    /**
     * With no uid in the payload, the uid preference stays unset and reads as "", and no share
     * event is sent even though the link carries an id.
     */
    @Test
    public void saveTokenWithoutUidStoresNoUserAndSharesNothing() {
        H5Activity h5 = shell(Uri.parse("k12://open?id=42"));
        h5.deliverHtml5Event("saveToken", "{\"token\":\"T1\"}");
        assertEquals("", Arad.preferences.getString("uid"));
        assertEquals(null, sent(h5, "share"));
    }

    @Test
    public void openClassOpensTheClassroom() {
        H5Activity h5 = shell(null);
        // An empty JSON object is enough; the test only checks which activity is started.
        h5.deliverHtml5Event("openClass", "{}");
        assertEquals(PublicActivity.class.getName(),
                shadowOf(h5).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The steps depend on their order. autoLogin sets isExit to "1" and loginfailed sets it back
     * to "0". openZD and closeZD switch vibrate on and off, and logout turns vibrate on again.
     */
    @Test
    public void settingsEventsSetLoginStateAndVibration() {
        H5Activity h5 = shell(null);
        h5.deliverHtml5Event("autoLogin", "");
        assertEquals("1", Arad.preferences.getString("isExit"));
        h5.deliverHtml5Event("loginfailed", "");
        assertEquals("0", Arad.preferences.getString("isExit"));
        h5.deliverHtml5Event("openZD", "");
        assertTrue(Arad.preferences.getBoolean("vibrate"));
        h5.deliverHtml5Event("closeZD", "");
        assertFalse(Arad.preferences.getBoolean("vibrate"));
        h5.deliverHtml5Event("logout", "");
        assertTrue(Arad.preferences.getBoolean("vibrate"));
    }

    @Test
    public void rebootRelaunchesTheLauncher() {
        H5Activity h5 = shell(null);
        h5.deliverHtml5Event("reboot", "");
        Intent next = shadowOf(h5).getNextStartedActivity();
        assertEquals(NewLoadingActivityMy.class.getName(), next.getComponent().getClassName());
        // The intent may carry other flags, so only the FLAG_ACTIVITY_CLEAR_TOP bit is tested.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    public static class Listener {
        final List<Integer> posted = new ArrayList<>();

        @Subscribe
        public void onEvent(EventBean bean) {
            posted.add(bean.getStatus());
        }
    }

    @Test
    public void closeRequestPostsStopAndFinishes() throws Exception {
        Listener listener = new Listener();
        H5Activity h5 = shell(null);
        // The listener is registered after the shell is built and unregistered before the asserts,
        // so only what the close request posts is recorded. The request must report itself handled
        // (true), post status 0 and leave the shell finishing.
        Arad.bus.register(listener);
        assertTrue(h5.deliverHtml5AccessRequest(new JSONObject("{\"name\":\"close\"}")));
        Arad.bus.unregister(listener);
        assertTrue(listener.posted.contains(0));
        assertTrue(h5.isFinishing());
    }

    @Test
    public void countingEventsAndPushAccounts() throws Exception {
        H5Activity h5 = shell(null);
        // Umeng takes the shell's session (without an app key it refuses it and counts nothing)
        TestSupport.waitFor(() -> h5.getSharedPreferences("umeng_general_config", 0).contains("session_id"));
        for (String e : new String[]{"homework_tch", "course_tch", "score_tch", "attendance_tch", "group_tch",
                "class_stu", "errorbook_stu", "groupstudy_stu", "score_stu", "teacherbook_stu", "analysis",
                "gradeList", "inoutSchool", "otherpay", "ysLicai", "duiba"}) {
            // Each counting event must return true (handled); the event name is the failure
            // message, so the failing one is named.
            assertTrue(e, h5.deliverHtml5Event(e, "{}"));
        }
        // The name in the payload is added to the push accounts. The course events below remove
        // the same names, and a course event with no name must be accepted without changing
        // anything.
        h5.deliverHtml5Event("homework_stu", "{\"name\":\"pupil1\"}");
        h5.deliverHtml5Event("homework", "{\"name\":\"parent1\"}");
        assertTrue(MiPushClient.getAllUserAccount(h5).contains("pupil1"));
        assertTrue(MiPushClient.getAllUserAccount(h5).contains("parent1"));
        h5.deliverHtml5Event("course_stu", "{\"name\":\"pupil1\"}");
        h5.deliverHtml5Event("course", "{\"name\":\"parent1\"}");
        h5.deliverHtml5Event("course", "{}");
        assertFalse(MiPushClient.getAllUserAccount(h5).contains("pupil1"));
        assertFalse(MiPushClient.getAllUserAccount(h5).contains("parent1"));
    }

    @Test
    public void scannerResultGoesBackToThePage() {
        H5Activity h5 = shell(null);
        h5.deliverHtml5Event("openScannerForAndroid", "");
        ShadowActivity.IntentForResult request = shadowOf(h5).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());

        // The scanner is built from the very intent the shell sent. The control clicked is the
        // second child of the code field's parent. receiveResult then hands the scanner's result
        // code and intent back to the shell, as if the scanner had returned.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        scanner.code.setText("hello");
        ((android.view.ViewGroup) scanner.code.getParent()).getChildAt(1).performClick();
        shadowOf(h5).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("{\"content\":\"hello\"}", sent(h5, "scanSuccess"));
    }

    @Test
    public void onlyTheAppsOwnPagesMayCallModules() {
        H5Activity h5 = shell(null);
        // The shell's own start url and the bundled group page may call modules; the same calls
        // from an outside http page must be refused.
        assertTrue(h5.callModule(h5.getStartUrl(), "APIScaleImage", "showImage"));
        assertFalse(h5.callModule("http://www.example.com/index.html", "APIScaleImage", "showImage"));
        GroupH5Activity group = Robolectric.buildActivity(GroupH5Activity.class).setup().get();
        assertTrue(group.callModule("file:///android_asset/widget/html/12xueTch/individualized/win-score-group.html",
                "CameraFunctions", "openCamera"));
        assertFalse(group.callModule("http://www.example.com/index.html", "CameraFunctions", "openCamera"));
    }

    @Test
    public void sendIpSendsTheStoredClassroomAddress() {
        H5Activity h5 = shell(null);
        Arad.preferences.putString("ip", "127.0.0.1:8080");
        Arad.preferences.flush();
        h5.sendIp();
        assertEquals("{\"ip\":\"127.0.0.1:8080\"}", sent(h5, "sendIp"));
    }
}
