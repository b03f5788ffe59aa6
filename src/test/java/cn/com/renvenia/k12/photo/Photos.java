/*
 * Test helpers that put teacher 1001 of class B01 in front of the photo chooser and fill the
 * device gallery with real PNG files. signIn starts the servers, stores the user and class in
 * Arad.preferences, points the application at the classroom address, grants the camera and storage
 * permissions and mounts FakeMediaProvider on the MediaStore authority, so it has to run before
 * the other helpers. image and png create gallery rows and the files behind them. chooser drives
 * ControlActivityMy to the point where it starts MediaChoseActivity. cell, check and tap then act
 * on that chooser's grid.
 */
package cn.com.renvenia.k12.photo;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.TestSupport;
import cn.com.renvenia.k12.classroom.activity.ControlActivityMy;
import cn.com.renvenia.k12.utils.select_photo.MediaChoseActivity;

import com.talroro.arad.Arad;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Teacher 1001 of class B01 on the stand-in classroom host, the device's gallery being
 * MediaStore (Robolectric's FakeMediaProvider) holding the small PNGs the tests make.
 */
public final class Photos {

    /**
     * The cast only works because the test application is a GridinfoApplication; any other
     * application class would throw ClassCastException here.
     */
    static GridinfoApplication app() {
        return (GridinfoApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * image and png depend on the media provider mounted here, and chooser depends on the uid,
     * bjid and ip stored here, so each test calls this first.
     */
    static void signIn() throws Exception {
        TestSupport.startServers();
        Arad.preferences.putString("uid", "1001");
        Arad.preferences.putString("bjid", "B01");
        app().setIp(TestSupport.classroomIp());
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After this, inserts and queries on MediaStore.Images.Media.EXTERNAL_CONTENT_URI go to
        // the fake provider, which assigns each new row its DATA file path.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    /** A new image in the gallery; returns its file. */
    static String image(String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // insert returns the uri of the new row, and png writes the file behind it; for example,
        // image("a") yields a row named "a.png" plus a file at that row's DATA path.
        return png(app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
    }

    /** Writes a small PNG into the gallery entry uri (as the camera does) and returns its file. */
    static String png(Uri uri) throws Exception {
        // Only the DATA column, the file path the provider assigned, is read. The result of
        // moveToFirst is not checked, so uri must name an existing row.
        Cursor c = app().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        c.moveToFirst();
        File file = new File(c.getString(0));
        c.close();
        // The provider only records a path, so the parent directories may not exist; ImageIO
        // cannot open its output stream without them.
        file.getParentFile().mkdirs();
        // An 8x6 all-black RGB image is enough to make a decodable picture file.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /** MediaChoseActivity as ControlActivityMy's 拍照投影 opens it (for result 2). */
    static MediaChoseActivity chooser() throws Exception {
        // These are the extras ControlActivityMy is built with; they name resource R01 of lesson
        // K01.
        Intent intent = new Intent(app(), ControlActivityMy.class).putExtra("id", "R01").putExtra("tx", "")
                .putExtra("title", "课件").putExtra("type", "1").putExtra("sksylx", "0").putExtra("zyqf", "1")
                .putExtra("kcid", "K01").putExtra("isFirst", "0").putExtra("order", "0").putExtra("fileType", "ppt")
                .putExtra("zyid", "K01").putExtra("lx", "2").putExtra("is_auto", "0").putExtra("titleName", "第1课");
        final ControlActivityMy control = Robolectric.buildActivity(ControlActivityMy.class, intent).setup().get();
        // The chooser may be started after the click returns, so the next line polls until a
        // start-for-result is recorded. The one-element array lets the lambda hand that intent
        // out.
        tap(control.findViewById(R.id.tch_pzty));
        final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(control).getNextStartedActivityForResult()) != null);
        // Request code 2 is the code the control screen's result handling is given back.
        assertEquals(2, next[0].requestCode);
        // Clearing the recorded starts means a later getNextStartedActivity in the test sees only
        // what happens after this point.
        shadowOf(control).clearNextStartedActivities();
        return Robolectric.buildActivity(MediaChoseActivity.class, next[0].intent).setup().get();
    }

    /** The view `id` of the gallery cell showing `path` (null: the camera cell). */
    static View cell(MediaChoseActivity chooser, String path, int id) {
        // A linear scan over the adapter items. A null item stands for the camera cell, which
        // matches a null path. A missing path ends in the AssertionError below.
        GridView grid = (GridView) chooser.findViewById(R.id.gallery_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (path == null ? item == null : path.equals(item)) {
                // Passing a null convertView makes the adapter build a fresh view for position i,
                // and the child with the given id is taken from that view.
                return grid.getAdapter().getView(i, null, grid).findViewById(id);
            }
        }
        throw new AssertionError("not in the gallery: " + path);
    }

    /** Ticks the images' check boxes in order. */
    static void check(MediaChoseActivity chooser, String... paths) {
        // Each path is tapped separately and in argument order, with the 500 ms idle inside tap
        // between taps.
        for (String p : paths) {
            tap(cell(chooser, p, R.id.gallery_item_check));
        }
    }

    /** A tap, after the 400 ms during which the classroom screens ignore taps. */
    static void tap(View v) {
        // Advancing the main looper by 500 ms moves the clock past the 400 ms window. The idle
        // after the click then runs whatever the click posted.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The view with that id must be a TextView, otherwise the cast throws.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
