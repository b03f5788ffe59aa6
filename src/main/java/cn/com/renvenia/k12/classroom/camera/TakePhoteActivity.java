/*
 * Creates an empty image entry in external media storage and has the camera write into it. On
 * return it either reads the file path from that entry or deletes the entry, then opens
 * MediaChoseActivity with the earlier image list under "imglist". It finishes itself right after
 * starting the chooser and never sets a layout of its own.
 */
package cn.com.renvenia.k12.classroom.camera;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.com.renvenia.k12.utils.select_photo.MediaChoseActivity;

/**
 * 拍照：系统相机（ACTION_IMAGE_CAPTURE）把照片写进相册新建的一条（EXTRA_OUTPUT），
 * 然后带着原来已选的图片（data）和照片的路径回到选图界面
 */
public class TakePhoteActivity extends Activity {
    /**
     * Set in onCreate and needed again in onActivityResult; it is not kept in saved instance
     * state.
     */
    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentValues values = new ContentValues();
        // The millisecond timestamp keeps successive photos from sharing a display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, MediaChoseActivity.REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent = new Intent(this, MediaChoseActivity.class);
        intent.putStringArrayListExtra("imglist", getIntent().getStringArrayListExtra("data"));
        // The file path is passed only on RESULT_OK; otherwise the chooser opens with just the old
        // list.
        if (resultCode == RESULT_OK) {
            // The DATA column holds the file path; the first row of this single-entry query is
            // read.
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            cursor.moveToFirst();
            intent.putExtra("isTake", true);
            intent.putExtra("path", cursor.getString(0));
            cursor.close();
        } else {
            // On cancel the placeholder entry is deleted, so no empty image is left in storage.
            getContentResolver().delete(uri, null, null);
        }
        startActivity(intent);
        finish();
    }
}
