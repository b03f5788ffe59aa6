/*
 * Robolectric tests drive the update check that H5Activity runs as it starts, against the local
 * cloud server that TestSupport starts, then read back the offer dialog, the install intent the
 * shadow application records, the cloud's download count and the progress notification. Before
 * each test the servers are started and storage permission is granted. After each test the cloud's
 * settings go back to defaults, so a test that switches on corrupt, failing or chunked downloads,
 * or changes the update offered, does not affect the next one. The tests share helpers that start
 * the shell, wait for the dialog and check for an installer launch.
 */
package cn.com.renvenia.k12.login;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.renvenia.k12.H5Activity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.TestSupport;
import cn.com.renvenia.k12.login.activity.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check H5Activity runs at its start (MyNewUpdate with UpdateDao) against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginUpdateCheckTest {

    /**
     * Runs before each test; the write permission is granted on the shadow application so
     * permission checks in the code under test pass.
     */
    @Before
    public void servers() throws Exception {
        TestSupport.startServers();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void reset() {
        // "0" is the setting under which the first tests see an optional offer; one test sets "1"
        // for a forced offer and another sets null for none.
        TestSupport.cloud().setUpdate("0");
        TestSupport.cloud().setCorruptDownloads(false);
        TestSupport.cloud().setFailingDownloads(false);
        TestSupport.cloud().setChunkedDownloads(false);
    }

    /**
     * setup() runs the whole activity lifecycle through resume, which is what starts the update
     * check; each call builds a fresh activity.
     */
    static H5Activity startShell() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("startUrl", "file:///android_asset/widget/html/win-12xue-main.html");
        return Robolectric.buildActivity(H5Activity.class, start).setup().get();
    }

    static CustomDialog offered() throws Exception {
        // The offer appears only after the network check answers, so this polls until the latest
        // dialog is a CustomDialog instead of reading it at once.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * peekNextStartedActivity does not consume the intent, so repeated calls return the same one,
     * or null while nothing has been started.
     */
    static Intent installer() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Runs the main looper for about a second, so that anything still to come shows by then. */
    static void settle() throws InterruptedException {
        // 50 rounds of 20 ms is about one second; idling the main looper on each round runs any
        // posted UI work, so late effects appear before the assertions.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Accepts the offered update; it is fetched three times in all and not installed. */
    static void acceptedThenFetchedThreeTimesAndLeft() throws Exception {
        // Downloads are counted relative to this value because reset does not clear the cloud's
        // download counter.
        int before = TestSupport.cloud().downloads();
        startShell();
        offered().findViewById(R.id.dialog_positive).performClick();
        // Waiting for at least three and then, after settle, asserting exactly three catches a
        // fourth attempt that arrives late.
        TestSupport.waitFor(() -> TestSupport.cloud().downloads() >= before + 3);
        settle();
        assertEquals(before + 3, TestSupport.cloud().downloads());
        assertNull(installer());
    }

    @Test
    public void anOfferedUpdateIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        H5Activity h5 = startShell();
        CustomDialog dialog = offered();
        // The message must carry the update notes the cloud sends for this version.
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString().contains("课堂控制更稳定"));
        dialog.findViewById(R.id.dialog_positive).performClick();
        TestSupport.waitFor(() -> installer() != null);
        Intent install = installer();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK path comes from the intent's file URI; its name must carry the offered version
        // and the file must not be empty.
        File apk = new File(install.getData().getPath());
        assertEquals("12xue-teacher-2.1.0.apk", apk.getName());
        assertTrue(apk.length() > 0);
        // At least one notification, the download progress, must have been posted.
        assertTrue(shadowOf(h5.getSystemService(android.app.NotificationManager.class)).size() > 0);
    }

    @Test
    public void anOptionalUpdateCanBePutOffAForcedOneCannot() throws Exception {
        startShell();
        CustomDialog optional = offered();
        // An optional offer shows the negative button; clicking it closes the dialog without
        // starting an install.
        assertEquals(View.VISIBLE, optional.findViewById(R.id.dialog_negative).getVisibility());
        optional.findViewById(R.id.dialog_negative).performClick();
        assertFalse(optional.isShowing());
        assertNull(installer());

        TestSupport.cloud().setUpdate("1");
        startShell();
        // The first dialog may still be the latest, so this waits until a different one has been
        // shown by the second shell.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != optional);
        CustomDialog forced = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.dialog_negative).getVisibility());
        // A forced offer hides the negative button and cannot be cancelled, so the user cannot put
        // it off.
        assertFalse(shadowOf(forced).isCancelable());
    }

    @Test
    public void noUpdateOfferedShowsNothing() throws Exception {
        // With null the cloud offers no update; after a second of settling no dialog of any kind
        // may have been shown.
        TestSupport.cloud().setUpdate(null);
        startShell();
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDownloadWhoseEtagDiffersIsFetchedAgainAndNotInstalled() throws Exception {
        // The cloud serves bodies that do not match their ETag, so each download is rejected and
        // fetched again, three times in all.
        TestSupport.cloud().setCorruptDownloads(true);
        acceptedThenFetchedThreeTimesAndLeft();
    }

    @Test
    public void aFailingDownloadIsTriedThreeTimesThenLeft() throws Exception {
        TestSupport.cloud().setFailingDownloads(true);
        acceptedThenFetchedThreeTimesAndLeft();
    }

    @Test
    public void aDownloadOfUnknownLengthEndsAtAHundredPercent() throws Exception {
        // Chunked responses carry no Content-Length, so no total is known; the notification must
        // still end at 100%.
        TestSupport.cloud().setChunkedDownloads(true);
        H5Activity h5 = startShell();
        offered().findViewById(R.id.dialog_positive).performClick();
        TestSupport.waitFor(() -> installer() != null);
        // Runs the last posted notification update before it is read.
        ShadowLooper.idleMainLooper();
        // The RemoteViews of notification id 0 are inflated against the activity so the progress
        // text can be read as a TextView.
        View progress = shadowOf(h5.getSystemService(NotificationManager.class)).getNotification(0).contentView.apply(h5, null);
        assertEquals("100%", ((TextView) progress.findViewById(R.id.progress_detail)).getText().toString());
    }
}
