/*
 * Robolectric tests follow the photo path from MediaChoseActivity, where gallery images are
 * picked, cropped or joined by a new photo, to SelectPhotoActivity, which uploads the choice to
 * the classroom host and projects it. The Photos helpers create image files, tick and tap gallery
 * cells and read view text; TestSupport supplies the host, whose recorded photos and shown index
 * are checked. Every test signs in before it runs. Each activity is built from the intent the
 * previous one started, and results the system would deliver are passed by hand.
 */
package cn.com.renvenia.k12.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.TestSupport;
import cn.com.renvenia.k12.classroom.activity.SelectPhotoActivity;
import cn.com.renvenia.k12.classroom.camera.TakePhoteActivity;
import cn.com.renvenia.k12.utils.HeartbeatService;
import cn.com.renvenia.k12.utils.select_photo.CropImageActivity;
import cn.com.renvenia.k12.utils.select_photo.ImagePreviewFragemnt;
import cn.com.renvenia.k12.utils.select_photo.MediaChoseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import standin.ClassroomHost;

import static cn.com.renvenia.k12.photo.Photos.cell;
import static cn.com.renvenia.k12.photo.Photos.check;
import static cn.com.renvenia.k12.photo.Photos.image;
import static cn.com.renvenia.k12.photo.Photos.tap;
import static cn.com.renvenia.k12.photo.Photos.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: pick, take a photo, project. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

    @Before
    public void signIn() throws Exception {
        Photos.signIn();
    }

    @Test
    public void pickPreviewAndSave() throws Exception {
        // Each call creates an image file and returns its path.
        String a = image("a"), b = image("b"), c = image("c");
        MediaChoseActivity chooser = Photos.chooser();
        check(chooser, b, c);
        // The save button counts picked images against the limit of five.
        assertEquals("完成(2/5)", text(chooser, R.id.btn_save));

        tap(cell(chooser, a, R.id.gallery_item_image)); // picks a too and previews the three
        ImagePreviewFragemnt preview = (ImagePreviewFragemnt) chooser.getCurrentFragment("ImagePreviewFragemnt");
        ViewPager pager = (ViewPager) preview.getView().findViewById(R.id.preview_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Page 2 of the preview is a, the third image picked, the one just tapped.
        assertEquals(2, pager.getCurrentItem());
        tap(chooser.findViewById(R.id.toolbar_leftbtn)); // closes the preview only
        assertEquals(null, chooser.getCurrentFragment("ImagePreviewFragemnt"));

        tap(chooser.findViewById(R.id.btn_save));
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), next.getComponent().getClassName());
        // The list keeps the order of picking, b, c, a, not the order in the gallery.
        assertEquals(Arrays.asList(b, c, a), next.getStringArrayListExtra("select_result"));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void cropWhenAsked() throws Exception {
        String a = image("a");
        Intent intent = new Intent(Photos.app(), MediaChoseActivity.class).putExtra("crop", true)
                .putExtra("crop_image_w", 4).putExtra("crop_image_h", 4);
        MediaChoseActivity chooser = Robolectric.buildActivity(MediaChoseActivity.class, intent).setup().get();
        tap(cell(chooser, a, R.id.gallery_item_image));
        ShadowActivity.IntentForResult crop = shadowOf(chooser).getNextStartedActivityForResult();
        // The crop activity gets the picked file as a file URI.
        assertEquals(Uri.fromFile(new File(a)), crop.intent.getData());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The crop activity sets its result during setup, so the cropped path can be read at once.
        String cropped = shadowOf(cropper).getResultIntent().getStringExtra("crop_path");
        assertTrue(new File(cropped).length() > 0);

        shadowOf(chooser).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // With crop on, the chooser returns only the cropped path under "data" and finishes.
        assertEquals(Arrays.asList(cropped), shadowOf(chooser).getResultIntent().getStringArrayListExtra("data"));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void takenPhotoJoinsTheChoice() throws Exception {
        String a = image("a");
        MediaChoseActivity chooser = Photos.chooser();
        check(chooser, a);
        tap(cell(chooser, null, R.id.gallery_item_image)); // the camera cell
        Intent take = shadowOf(chooser).getNextStartedActivity();
        assertEquals(TakePhoteActivity.class.getName(), take.getComponent().getClassName());

        TakePhoteActivity camera = Robolectric.buildActivity(TakePhoteActivity.class, take).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        // TakePhoteActivity asks the system camera for a photo and names the output URI.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        String photo = Photos.png((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)); // the camera writes it
        // The result carries no data; the photo is already at the output URI.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);

        MediaChoseActivity back = Robolectric.buildActivity(MediaChoseActivity.class,
                shadowOf(camera).getNextStartedActivity()).setup().get();
        assertEquals("完成(2/5)", text(back, R.id.btn_save));
        tap(back.findViewById(R.id.btn_save));
        // The new photo comes after the images picked before it.
        assertEquals(Arrays.asList(a, photo), shadowOf(back).getNextStartedActivity().getStringArrayListExtra("select_result"));
    }

    @Test
    public void projectSwipeToggleRaceDeleteAndAdd() throws Exception {
        String a = image("a"), b = image("b");
        MediaChoseActivity chooser = Photos.chooser();
        check(chooser, a, b);
        tap(chooser.findViewById(R.id.btn_save));
        final SelectPhotoActivity s = Robolectric.buildActivity(SelectPhotoActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        // The title shows the current page and the total.
        assertEquals("1/2", text(s, R.id.toolbar_title));
        final ClassroomHost host = TestSupport.host();

        tap(s.findViewById(R.id.tch_shadow)); // uploads both, shows the first
        // Waits for both the button text and the host showing index 0, since the upload and the
        // toggle finish asynchronously.
        TestSupport.waitFor(() -> "取消投影".equals(text(s, R.id.tch_shadow_text)) && host.shownPhoto() == 0);
        // The host holds the files under their own names, in the order picked.
        assertEquals(Arrays.asList(new File(a).getName(), new File(b).getName()), host.photos());
        // Adding is hidden while projecting.
        assertEquals(View.GONE, s.findViewById(R.id.toolbar_rightbtn).getVisibility());

        ViewPager pager = (ViewPager) s.findViewById(R.id.tch_select_pager); // swipe to the second
        pager.setCurrentItem(1, true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the looper runs the scroll frames, computeScroll completes the smooth scroll so
        // the page change registers and the host is told to show photo 1.
        pager.computeScroll();
        pager.computeScroll();
        TestSupport.waitFor(() -> host.shownPhoto() == 1);
        assertEquals("2/2", text(s, R.id.toolbar_title));

        // the answer-round button follows the heartbeat: start, stop (state 1 from the heartbeat), close
        ServiceController<HeartbeatService> heartbeat = Robolectric.buildService(HeartbeatService.class).create().startCommand(0, 1);
        // Each waitFor below waits until the heartbeat reports the given answer-round state.
        TestSupport.Beats beats = new TestSupport.Beats();
        tap(s.findViewById(R.id.tch_answer));
        beats.waitFor(1);
        // A running round shows an animation on the button.
        assertTrue(((ImageView) s.findViewById(R.id.tch_answer_img)).getDrawable() instanceof AnimationDrawable);
        tap(s.findViewById(R.id.tch_answer));
        beats.waitFor(2);
        // After stopping, the button shows a fixed drawable.
        assertEquals(R.drawable.answer_normal3_mid,
                shadowOf(((ImageView) s.findViewById(R.id.tch_answer_img)).getDrawable()).getCreatedFromResId());
        tap(s.findViewById(R.id.tch_answer));
        beats.waitFor(0);
        beats.stop();
        // The heartbeat service is destroyed so it does not keep running after the test.
        heartbeat.destroy();

        tap(s.findViewById(R.id.tch_shadow)); // off
        // -1 means the host shows no photo.
        TestSupport.waitFor(() -> host.shownPhoto() == -1);
        assertEquals("投影", text(s, R.id.tch_shadow_text));
        tap(s.findViewById(R.id.tch_shadow)); // on again, same photo
        TestSupport.waitFor(() -> host.shownPhoto() == 1);
        tap(s.findViewById(R.id.tch_shadow));
        TestSupport.waitFor(() -> host.shownPhoto() == -1);

        tap(s.findViewById(R.id.toolbar_rightbtn_del)); // deletes b, the page shown
        // Deleting the shown page b leaves one page.
        assertEquals("1/1", text(s, R.id.toolbar_title));
        tap(s.findViewById(R.id.toolbar_rightbtn)); // add: back to the chooser with a
        Intent add = shadowOf(s).getNextStartedActivity();
        assertEquals(MediaChoseActivity.class.getName(), add.getComponent().getClassName());
        // Adding passes the remaining images to a new chooser under "imglist", which starts with
        // them already counted.
        assertEquals(Arrays.asList(a), add.getStringArrayListExtra("imglist"));
        MediaChoseActivity again = Robolectric.buildActivity(MediaChoseActivity.class, add).setup().get();
        assertEquals("完成(1/5)", text(again, R.id.btn_save));
    }
}
