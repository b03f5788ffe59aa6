/*
 * Gives HTML text placeholder drawables for its images and fills them in later. getDrawable
 * returns an empty LevelListDrawable at once and starts an AsyncTask that downloads the URL off
 * the UI thread. When the bitmap arrives it is added as level 1 and sized from the height or width
 * limit. The TextView's text is then re-set so it lays out again. Pixel density sits in a static
 * field shared by every instance and task.
 */
package cn.com.renvenia.k12.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.widget.TextView;

import com.talroro.arad.utils.ImageGetterUtil;
import com.talroro.arad.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class HtmlImageGetterUtil extends ImageGetterUtil {
    Context mContext;
    TextView mContentText;

    /**
     * Zero means no limit, and height takes precedence over width when a loaded image is sized.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Each constructor that takes a height sets this static value for all tasks, while the
     * two-argument constructor leaves it unchanged.
     */
    private static float density = 1;


    public HtmlImageGetterUtil(Context c, TextView t) {
        super(c, t);
        mContext = c;
        mContentText = t;
    }

    /**
     * Constructor
     *
     * c - the context, needed for getting resources
     * t - the parent, needed for refreshing the view after images get loaded
     * h - the original height
     */
    public HtmlImageGetterUtil(Context c, TextView t, int h) {
        super(c, t);
        mContext = c;
        mContentText = t;
        height = h;

        // 当前像素密度：
        density = mContext.getResources().getDisplayMetrics().density;
    }



    public HtmlImageGetterUtil(Context c, TextView t, int h, int w) {
        super(c, t);
        mContext = c;
        mContentText = t;
        height = h;
        width = w;
        // 当前像素密度：
        density = mContext.getResources().getDisplayMetrics().density;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Drawable getDrawable(String url) {
        LevelListDrawable d = new LevelListDrawable();
        // The task keeps this same drawable object so it can fill it in after this method has
        // returned.
        new ImageGetterAsync(mContext, mContentText, d,height,width).execute(url);
        return d;
    }


    /**
     * Async class that downloads image from given URL on background thread and
     * then adds it to parent view specified in constructor
     */
    public static class ImageGetterAsync extends AsyncTask<Object, Void, Bitmap> {
        LevelListDrawable listDrawable;
        Context context;
        TextView textView;
        int height;
        int width;
        public ImageGetterAsync(Context c, TextView t, LevelListDrawable d,int h,int w) {
            context = c;
            textView = t;
            listDrawable = d;
            height = h;
            width = w;
        }

        /**
         * Download image's bitmap (works in background thread)
         */
        @Override
        protected Bitmap doInBackground(Object... arg0) {

            String source = (String) arg0[0];

            Bitmap bitmap = null;

            try {

                // Any failure, such as a bad URL or an unreadable stream, is logged and leaves
                // bitmap null, which onPostExecute treats as nothing to show.
                InputStream is = new URL(source).openStream();

                bitmap = BitmapFactory.decodeStream(is);
                is.close();

            } catch (MalformedURLException e) {

                e.printStackTrace();

            } catch (IOException e) {

                e.printStackTrace();

            } catch (Exception e) {
                Log.e(e.getMessage());
            }

            return bitmap;

        }
        /**
         * Once image download is complete, this adds the bitmap to the
         * drawable and refreshes the parent view
         */
        @Override
        protected void onPostExecute(Bitmap result) {

            super.onPostExecute(result);
            if(result != null) {

                listDrawable.addLevel(1, 1, new BitmapDrawable(context.getResources(),result));

                if(height != 0) {
                    // Height is taken in dp: height 100 at density 2 gives 200 px, and a 300x150
                    // bitmap then gets width 200*300/150 = 400.
                    float scale = (float)height * density;
                    height = new Float (scale).intValue();
                    int avidth1 = height * result.getWidth() / result.getHeight();
                    listDrawable.setBounds(0, 0, avidth1, height);// 设置的是图片位置大小与实际图片大小无关
                }
                else if(width != 0 && result.getWidth() > width) {
                    // Only bitmaps wider than the limit shrink: width 600 with a 1200x800 bitmap
                    // gives h1 = 400 and bounds of 580x400.
                    int bwidth = result.getWidth();
                    int bheight = result.getHeight();
                    int h1 = width * bheight / bwidth;
                    listDrawable.setBounds(0, 0, width-20, h1);// 设置的是图片位置大小与实际图片大小无关
                }
                else {
                    listDrawable.setBounds(0, 0, result.getWidth(), result.getHeight());// 设置的是图片位置大小与实际图片大小无关
                }
                listDrawable.setLevel(1);
                // Re-setting the same text makes the TextView lay out again with the new bounds.
                textView.setText(textView.getText());


            }
        }
    }

}
