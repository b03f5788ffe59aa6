/*
 * Robolectric tests follow openCamera from the page through NewCameraActivity to the system video
 * capture and back again. CameraFunctions starts NewCameraActivity for a result, passing the
 * page's time and quality; that activity starts a video capture intent, finishes with the captured
 * URI, and the page's context receives it as its answer. Results are handed from activity to
 * activity by hand with receiveResult, standing in for what the system does.
 */
package cn.com.renvenia.k12.modules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import k12.education.camaramodule.CameraFunctions;
import k12.education.camaramodule.NewCameraActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.com.renvenia.k12.GroupH5Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * openCamera as the engine calls it: NewCameraActivity records through the system's camera with
 * the page's time limit and quality, and its result JSON goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraFunctionsTest {

    @Test
    public void openCameraRecordsAndAnswersTheResult() throws Exception {
        GroupH5Activity page = Robolectric.buildActivity(GroupH5Activity.class).setup().get();
        // A 10-second limit and low quality, checked below as the capture intent's extras.
        UZModuleContext ctx = new UZModuleContext(page, new JSONObject().put("time", 10).put("quality", "low"));
        new CameraFunctions(page.getWebView()).jsmethod_openCamera(ctx);

        // Consumes the recorded start, so a later call returns the next one.
        Intent open = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(NewCameraActivity.class.getName(), open.getComponent().getClassName());
        // The camera activity is built from the very intent the page sent, so it sees the time and
        // quality extras.
        NewCameraActivity camera = Robolectric.buildActivity(NewCameraActivity.class, open).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        assertEquals(10, capture.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, -1));
        // Low quality maps to MediaStore's video quality 0, the low setting.
        assertEquals(0, capture.intent.getIntExtra(MediaStore.EXTRA_VIDEO_QUALITY, -1));

        // Simulates the camera app returning the content URI of the recording.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        assertTrue(camera.isFinishing());
        // Passes the camera's result code and data back to the page, as the system would on
        // finish.
        shadowOf(page).receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        JSONObject answer = ctx.getAnswers().get(0);
        assertTrue(answer.getBoolean("status"));
        assertEquals("content://media/external/video/media/7", answer.getString("path"));
    }

    @Test
    public void openCameraWithoutTimeOrQualityGetsTheDefaults() throws Exception {
        GroupH5Activity page = Robolectric.buildActivity(GroupH5Activity.class).setup().get();
        CameraFunctions camera = new CameraFunctions(page.getWebView());
        // The first call uses other values; its start is consumed below, so the intent read next
        // belongs to the call without parameters.
        camera.jsmethod_openCamera(new UZModuleContext(page, new JSONObject().put("time", 60).put("quality", "high")));
        shadowOf(page).getNextStartedActivityForResult();
        camera.jsmethod_openCamera(new UZModuleContext(page, null));
        Intent open = shadowOf(page).getNextStartedActivityForResult().intent;
        // With null parameters the defaults are a 30-second limit and "middle" quality, whatever
        // the earlier call passed.
        assertEquals(30, open.getIntExtra("time", -1));
        assertEquals("middle", open.getStringExtra("mediaQuality"));
    }
}
