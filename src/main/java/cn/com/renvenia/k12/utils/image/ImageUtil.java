/*
 * Static helpers that put images into ImageViews. Remote URLs go through the Arad image loader,
 * and a URL can be downloaded to a file in an AsyncTask, with the outcome and saved path reported
 * through Callback. A local file can be shown as a small framed 80x80 thumbnail.
 */
package cn.com.renvenia.k12.utils.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.utils.AsyncCallback;
import cn.com.renvenia.k12.utils.AsyncTaskUtil;
import cn.com.renvenia.k12.utils.CheckUrl;
import cn.com.renvenia.k12.utils.HttpDownLoader;
import cn.com.renvenia.k12.utils.PictureUtils;

import com.talroro.arad.Arad;
import com.talroro.arad.support.picasso.CircleTransform;

import java.io.File;
import java.io.IOException;

public class ImageUtil {
    /**
     * 加载 用户 头像
     * @param url       头像地址
     * @param ivFace    用户 头像控件
     * @param size      长和宽
     */
    public static void loadUserFace (String url, ImageView ivFace, int size) {
        // Skips the memory cache, then crops and resizes to a size-by-size square before the
        // circle transform; on error the unknown-face drawable is shown.
        Arad.imageLoader
              .load(url)
              .skipMemoryCache()
              .centerCrop()
              .resize(size, size)
              .transform(new CircleTransform())
              .error(R.drawable.face_unknow)
              .into(ivFace);
    }

    /**
     * 加载 动态图片
     * @param url
     * @param ivFace
     */
    public static void loadImgUrl(String url, ImageView ivFace){
        Arad.imageLoader
                .load(url)
                .skipMemoryCache()
                .error(R.drawable.face_unknow)
                .into(ivFace);
    }



    /**
     * 设置默认图片
     * @param ivFace
     */
    public static void setDefaultImage (ImageView ivFace) {
        ivFace.setImageResource(R.drawable.face_unknow);
    }


    /**
     * 获取 网络图片
     * @param imageUrl
     * @param filepath
     * @param filename
     * @param filetype
     */
    public static void getImageFromUrl(final String imageUrl, final String filepath, final String filename, final String filetype, final Callback cb) {
        // The background step reports its outcome as a string. It gives "200" after a download
        // that threw no IOException, and "404" when CheckUrl rejects the URL or the download
        // throws.
        AsyncTask<Object, Integer, String> task = AsyncTaskUtil.getAsyncTaskUtil(new AsyncCallback() {
            @Override
            public String doInBackground (Object... params) {
                CheckUrl checkUrl = new CheckUrl();
                HttpDownLoader httpDownloader = new HttpDownLoader();
                String s;
                if (checkUrl.checkURL((String) params[0])) {
                    try {
                        httpDownloader.downloadfile((String) params[0],
                                filepath,
                                filename + filetype);
                        s = "200";
                    } catch (IOException e) {
                        e.printStackTrace();
                        s = "404";
                    }
                }
                else {
                    s = "404";
                }
                return s;
            }

            @Override
            public void ProgressUpdate (Integer... values) {

            }

            @Override
            public void PreExecute () {

            }

            @Override
            public void PostExecute (String result) {
                // The path is plain concatenation, so filepath needs its own slashes: "/pics/",
                // "a" and ".jpg" give the external storage directory followed by "/pics/a.jpg".
                if(result.equals("200")) {
                    String path = Environment.getExternalStorageDirectory() + filepath + filename
                            + filetype;
                    cb.run(true, path);

                }
                else {
                    cb.run(false,null);
                }
            }
        });
        // imageUrl reaches doInBackground as params[0].
        task.execute(imageUrl);
    }

    /**
     * 获取 本地图片
     * @param path
     * @param iv
     */
    public static void getImageFromPath(String path, ImageView iv) {
        // The avatar directory is created if missing, even though the image below is read from the
        // given path.
        File f = new File(Environment.getExternalStorageDirectory() + "/mooc_tch/avatar/");
        if (!f.exists()) {
            f.mkdirs();
        }
        File file = new File(path);
        // A missing file leaves the ImageView unchanged. An existing one is scaled to 80x80 and
        // framed with a 40 corner value, with the default user icon used when that yields null.
        if (file.exists()) {
            Bitmap bm = PictureUtils.getSmallBitmap(path, 80, 80);//把图片变成我们所需要的大小
            bm = PictureUtils.createFramedPhoto(80, 80, bm, 40.0F);//给图片添加圆角边框
            if (bm != null) {
                iv.setImageBitmap(bm);
            }
            else {
                iv.setImageResource(R.drawable.user_default_icon);
            }
        }
    }
}
