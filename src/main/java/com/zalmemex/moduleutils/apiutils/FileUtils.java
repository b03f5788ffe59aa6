/*
 * Saves a bitmap as a full-quality JPEG file inside a directory, creating the directory if needed.
 */
package com.zalmemex.moduleutils.apiutils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

    //把图片以jpg保存到filePath目录下的fileName，成功返回true；没有图片或建不了目录返回false
    public static boolean saveImageBitmap(Bitmap bitmap, String fileName, String filePath) throws IOException {
        File dir = new File(filePath);
        // An existing directory is reused; otherwise mkdirs must create it, parents included.
        if (bitmap == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return false;
        }
        FileOutputStream out = new FileOutputStream(new File(dir, fileName));
        try {
            // The result of compress is returned, and the finally block closes the stream even if
            // compress throws. A file with the same name is overwritten.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }
}
