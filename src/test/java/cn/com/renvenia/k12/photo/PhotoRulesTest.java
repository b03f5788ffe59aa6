/*
 * Robolectric tests for the limits of the photo screens. The chooser refuses a sixth pick and the
 * camera once five are picked, and SelectPhotoActivity refuses to add more at five, each shown by
 * a toast or by nothing being started. The select screen opened without images shows an empty
 * state, and a projection whose upload fails shows a failure toast and leaves projection off.
 */
package cn.com.renvenia.k12.photo;

import android.view.View;
import android.widget.CheckBox;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.TestSupport;
import cn.com.renvenia.k12.classroom.activity.SelectPhotoActivity;
import cn.com.renvenia.k12.utils.select_photo.MediaChoseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static cn.com.renvenia.k12.photo.Photos.cell;
import static cn.com.renvenia.k12.photo.Photos.check;
import static cn.com.renvenia.k12.photo.Photos.image;
import static cn.com.renvenia.k12.photo.Photos.tap;
import static cn.com.renvenia.k12.photo.Photos.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10's rules: at most five images; an upload that fails leaves projection off. */
@RunWith(RobolectricTestRunner.class)
public class PhotoRulesTest {

    @Before
    public void signIn() throws Exception {
        Photos.signIn();
    }

    @Test
    public void atMostFiveImages() throws Exception {
        String[] five = {image("a"), image("b"), image("c"), image("d"), image("e")};
        String sixth = image("f");
        MediaChoseActivity chooser = Photos.chooser();
        check(chooser, five);
        // The sixth pick is refused with a toast, its box stays unchecked and the count stays 5/5.
        check(chooser, sixth);
        assertEquals("最多选择5张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) cell(chooser, sixth, R.id.gallery_item_check)).isChecked());
        assertEquals("完成(5/5)", text(chooser, R.id.btn_save));
        tap(cell(chooser, null, R.id.gallery_item_image)); // no camera either
        assertNull(shadowOf(chooser).getNextStartedActivity());

        tap(chooser.findViewById(R.id.btn_save));
        SelectPhotoActivity s = Robolectric.buildActivity(SelectPhotoActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        // The select screen holding five images refuses to open the chooser again and shows a
        // toast.
        tap(s.findViewById(R.id.toolbar_rightbtn));
        assertEquals("最多添加5张图片!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void openedWithoutImagesShowsNone() {
        // Built without an intent carrying images, the screen shows 0/0 and its no-image view.
        SelectPhotoActivity s = Robolectric.buildActivity(SelectPhotoActivity.class).setup().get();
        assertEquals("0/0", text(s, R.id.toolbar_title));
        assertEquals(View.VISIBLE, s.findViewById(R.id.img_select_noimg).getVisibility());
    }

    @Test
    public void failedUploadLeavesProjectionOff() throws Exception {
        String a = image("a"), b = image("b");
        MediaChoseActivity chooser = Photos.chooser();
        check(chooser, a, b);
        tap(chooser.findViewById(R.id.btn_save));
        final SelectPhotoActivity s = Robolectric.buildActivity(SelectPhotoActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        new File(a).delete(); // both gone from the device: nothing is attached, and the host refuses
        new File(b).delete();

        tap(s.findViewById(R.id.tch_shadow));
        // The failure arrives asynchronously, so the test waits for the failure toast.
        TestSupport.waitFor(() -> "投影失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, TestSupport.host().shownPhoto());
        assertEquals("投影", text(s, R.id.tch_shadow_text));
        // After the failure nothing is shown on the host, the button reads as off again, and
        // adding is visible again, unlike while projecting.
        assertEquals(View.VISIBLE, s.findViewById(R.id.toolbar_rightbtn).getVisibility());
    }
}
