/*
 * Shows a local image file as an 80x80 framed thumbnail in an ImageView and reports whether it
 * did.
 */
package cn.com.renvenia.k12.utils.image;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import cn.com.renvenia.k12.utils.PictureUtils;

import java.io.File;

/**
 * 设置用户图片
 */
public class SetUserImage {
    /**
     * 从指定的路径加载图片
     * 
     * @param path
     * @param iv
     */

    public static boolean setUserImageFromPath(String path, ImageView iv) {
        // Returns false without touching the view when external storage is not mounted, the file
        // is missing, or the framed bitmap is null. Only a bitmap actually set returns true.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File f = new File(Environment.getExternalStorageDirectory() + "/mooc_tch/avatar/");
            if (!f.exists()) {
                f.mkdirs();
            }
            File file = new File(path);
            if (file.exists()) {
                Bitmap bm = PictureUtils.getSmallBitmap(path, 80, 80);// 把图片变成我们所需要的大小
                bm = PictureUtils.createFramedPhoto(80, 80, bm, 40.0F);// 给图片添加圆角边框

                if (bm != null) {
                    iv.setImageBitmap(bm);
                    return true;
                }
                else {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return false;
    }

}
