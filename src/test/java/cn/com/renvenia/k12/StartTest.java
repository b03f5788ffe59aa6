/*
 * Checks the launch path. After two seconds of looper time the splash must have asked for three
 * permissions; once answered, it starts H5Activity with the bundled start page. The splash closes
 * only when the page sends finishLoading. Denying every permission still starts the shell. The
 * splash helper is shared with AppStart.
 */
package cn.com.renvenia.k12;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.com.renvenia.k12.login.activity.NewLoadingActivityMy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher fades in, asks for its permissions, opens H5Activity with its start URL,
 * and closes when the page says it has finished loading.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Runs the splash until it has asked for its permissions and answers them. */
    static NewLoadingActivityMy splash(boolean grant) {
        NewLoadingActivityMy splash = Robolectric.buildActivity(NewLoadingActivityMy.class).setup().get();
        // Idling two seconds of main-looper time runs the delayed work the splash posted. The
        // assertion below then requires the permission request to have been made.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        int[] results = new int[PERMISSIONS.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        assertEquals(3, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        // The reply is delivered directly, using the request code the splash itself used, because
        // Robolectric does not answer permission requests on its own.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, PERMISSIONS, results);
        return splash;
    }

    @Test
    public void launcherOpensTheH5ShellWhichClosesTheSplash() {
        NewLoadingActivityMy splash = splash(true);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());

        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, next).setup().get();
        assertEquals("file:///android_asset/widget/html/win-12xue-main.html", h5.getStartUrl());
        // The splash must still be open here, and may finish only after the finishLoading event
        // and a looper pass.
        assertFalse(splash.isFinishing());
        assertTrue(h5.deliverHtml5Event("finishLoading", "{}"));
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedPermissionsStillOpenTheShell() {
        NewLoadingActivityMy splash = splash(false);
        assertEquals(H5Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
