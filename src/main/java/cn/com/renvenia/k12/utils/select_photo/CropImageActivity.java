/*
 * Center-crops the image file named by the intent's data URI to the requested aspect ratio, scales
 * it to exactly that size, writes it as JPEG to the "output" path, then finishes with that path as
 * the result.
 */
package cn.com.renvenia.k12.utils.select_photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;

/**
 * 截取图片：从data的图片中间截出crop_image_w:crop_image_h比例的一块，缩放到该大小，存到output，
 * 以crop_path返回；读写失败时crop_path为空
 */
public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int w = getIntent().getIntExtra("crop_image_w", 720);
        int h = getIntent().getIntExtra("crop_image_h", 720);
        String output = getIntent().getStringExtra("output");
        Intent data = new Intent();
        try {
            Bitmap src = BitmapFactory.decodeFile(getIntent().getData().getPath());
            // scale is the largest factor at which a w×h box still fits inside the source. E.g. a
            // 1000×600 source with 720×720 gives min(1.39, 0.83) = 0.83, so a 600×600 block at
            // x=200, y=0 is cut out and then scaled up to 720×720.
            float scale = Math.min((float) src.getWidth() / w, (float) src.getHeight() / h);
            int cw = (int) (w * scale), ch = (int) (h * scale);
            Bitmap part = Bitmap.createBitmap(src, (src.getWidth() - cw) / 2, (src.getHeight() - ch) / 2, cw, ch);
            FileOutputStream out = new FileOutputStream(output);
            Bitmap.createScaledBitmap(part, w, h, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            data.putExtra("crop_path", output);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // RESULT_OK is sent even after a failure, so callers must check whether crop_path is
        // present.
        setResult(RESULT_OK, data);
        finish();
    }
}
