/*
 * Lets the user pick images from a gallery fragment, optionally preview or crop them, and hands
 * the chosen file paths on. onCreate reads mode, limit and crop settings from the launching
 * intent, adds PhotoGalleryFragment and seeds imasgemap with preselected paths. Selection counts
 * arrive as EventSelect events on Arad.bus and update the save button label. Saving either starts
 * CropImageActivity for the first selected image or passes all selected paths to
 * SelectPhotoActivity; crop and camera results come back through onActivityResult. Leaving through
 * back or close only works once a two-second timer has finished.
 */
package cn.com.renvenia.k12.utils.select_photo;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvenia.k12.My_BaseActivity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.activity.SelectPhotoActivity;
import cn.com.renvenia.k12.classroom.camera.TakePhoteActivity;

import com.talroro.arad.Arad;
import com.talroro.arad.utils.Log;
import com.talroro.arad.utils.MessageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class MediaChoseActivity extends My_BaseActivity {

    public static final int REQUEST_CODE_CAMERA = 2001;
    public static final int CHOSE_MODE_SINGLE = 0;
    public static final int CHOSE_MODE_MULTIPLE = 1;
    public static final int REQUEST_CODE_CROP = 2002;
    /**
     * Upper limit shown in the button label and passed to the gallery; forced to 1 when cropping.
     */
    public int max_chose_count = 1;
    int chosemode = CHOSE_MODE_MULTIPLE;
    boolean isneedCrop = false;
    ArrayList<String> img = new ArrayList<String>();
    @Bind(R.id.toolbar_title)
    TextView title;
    @Bind(R.id.btn_save)
    Button btn_save;
    PhotoGalleryFragment photoGalleryFragment;
    int crop_image_w;
    int crop_image_h;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_chose);
        timer.start();
        ButterKnife.bind(this);
        Arad.bus.register(this);
        title.setText("选择图片");

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        //为了应付拍照后的照片添加情况
        chosemode = getIntent().getIntExtra("chose_mode", CHOSE_MODE_MULTIPLE);
        isTake = getIntent().getBooleanExtra("isTake", false);
        // Only multiple mode reads a limit, defaulting to 5; single mode keeps 1.
        if (chosemode == CHOSE_MODE_MULTIPLE)
            max_chose_count = getIntent().getIntExtra("max_chose_count", 5);
        isneedCrop = getIntent().getBooleanExtra("crop", false);
        // Cropping forces single selection; the target size defaults to 720 by 720.
        if (isneedCrop) {
            chosemode = CHOSE_MODE_SINGLE;
            max_chose_count = 1;
            crop_image_w = getIntent().getIntExtra("crop_image_w", 720);
            crop_image_h = getIntent().getIntExtra("crop_image_h", 720);
        }
        photoGalleryFragment = PhotoGalleryFragment.newInstance(chosemode,
                max_chose_count);
        fragmentTransaction.add(R.id.container, photoGalleryFragment, PhotoGalleryFragment.class
                .getSimpleName());
        fragmentTransaction.commit();
        btn_save.setVisibility(View.VISIBLE);

        img = getIntent().getStringArrayListExtra("imglist");

        if (chosemode == CHOSE_MODE_MULTIPLE) {
            // In multiple mode a missing imglist returns here, so neither the map seeding nor the
            // isTake step below runs.
            if (img == null)
                return;
            btn_save.setText("完成(" + img.size() + "/" + max_chose_count + ")");
        }
        if (img != null) {
            imasgemap.clear();
            for (int i = 0; i < img.size(); i++) {
                imasgemap.put(img.get(i), img.get(i));
            }
        }

        // A photo just taken arrives in the path extra; it becomes currentfile, which
        // onActivityResult later checks.
        if (isTake) {
            currentfile = new File(getIntent().getStringExtra("path"));
            savetoAlbum(currentfile);
        }
    }

    @OnClick(R.id.toolbar_leftbtn)
    void close() {
        if (!isFirstBack) {
            if (canClick)
                finish();
        } else {
            isFirstBack = false;
            popFragment();
        }
    }

    /**
     * Selected paths, each stored as both key and value; insertion order decides which image is
     * cropped and the order handed on.
     */
    LinkedHashMap imasgemap = new LinkedHashMap<String, String>();
    /**
     * True while a preview opened by starPriview is showing, so close pops it instead of
     * finishing.
     */
    private boolean isFirstBack = false;
    boolean isPriview = false;

    /**
     * While a crop is pending, the chosen image goes straight to cropping. Otherwise the map's
     * values are listed in insertion order and pos is the index of currentimage: values a, b, c
     * with currentimage b give pos 1, and if it is absent pos stays 0. The preview goes on the
     * back stack so back or close can pop it.
     */
    public void starPriview(LinkedHashMap map, String currentimage) {
        if (isneedCrop && !isCropOver) {
            sendStarCrop(currentimage);
        } else {
            isFirstBack = true;
            Set<String> keys = map.keySet();
            ArrayList<String> ims = new ArrayList<String>();
            int pos = 0;
            int i = 0;
            for (String key : keys) {
                ims.add((String) map.get(key));
                if (map.get(key).equals(currentimage)) {
                    pos = i;
                }
                i++;
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction.add(R.id.container,
                    ImagePreviewFragemnt.newInstance(ims, pos),
                    ImagePreviewFragemnt.class.getSimpleName());
            fragmentTransaction.addToBackStack("con");
            fragmentTransaction.commit();
            isPriview = true;
            btn_save.setText("完成(" + ims.size() + "/" + max_chose_count + ")");
        }
    }

    @Subscribe
    public void onEventMainThread(EventSelect eventSelect) {
        // A count of 0 shows the label without a counter; 2 out of a limit of 5 shows 完成(2/5).
        if (eventSelect.getSum() == 0)
            btn_save.setText("完成");
        else
            btn_save.setText("完成(" + eventSelect.getSum() + "/" + max_chose_count
                    + ")");
    }

    /**
     * 返回当前指定Tag的fragment.
     */
    public Fragment getCurrentFragment(String tag) {

        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    private File currentfile;
    private boolean isTake = false;

    public LinkedHashMap getImageChoseMap() {
        return imasgemap;
    }

    @OnClick(R.id.btn_save)
    void select() {
        sendImages();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses are consumed even while canClick is false, so back does nothing for the
        // first two seconds.
        boolean _result = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            goback();
            _result = true;
        } else {
            _result = super.onKeyDown(keyCode, event);
        }
        return _result;
    }

    private boolean canClick = false;

    /**
     * onCreate starts this countdown; canClick becomes true when it finishes after 2000 ms, and
     * the 200 ms ticks do nothing.
     */
    CountDownTimer timer = new CountDownTimer(2000, 200) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            canClick = true;
        }
    };

    private void goback() {
        // Pops one back stack entry if there is one, otherwise finishes.
        if (canClick) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                popFragment();
                isFirstBack = false;
            } else {
                finish();
            }
        }
    }

    public void log(String msg) {
        Log.i("gallery" + msg);
    }

    public void popFragment() {
        btn_save.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();

        // The immediate pop completes before the gallery is refreshed; the refresh happens only in
        // multiple mode.
        fm.popBackStackImmediate();
        isPriview = false;
        if (photoGalleryFragment != null && chosemode == CHOSE_MODE_MULTIPLE)
            photoGalleryFragment.notifyDataSetChanged();
    }

    /**
     * Collects paths for the next activity; sendImages and sendStarCamera append to it.
     */
    ArrayList<String> img1 = new ArrayList<String>();
    /**
     * Set once a crop result arrives; after that, preview and save no longer start another crop.
     */
    boolean isCropOver = false;

    /**
     * An empty map shows a toast. A pending crop sends the first path in insertion order to
     * CropImageActivity if that file exists. Otherwise every value goes to SelectPhotoActivity as
     * select_result and this activity finishes.
     */
    public void sendImages() {
        if (imasgemap.size() == 0) {
            MessageUtils.showShortToast(MediaChoseActivity.this, "请选择图片！");
        } else if (isneedCrop && !isCropOver) {
            Iterator iter = imasgemap.keySet().iterator();
            Object obj = iter.next();
            File file = new File(obj.toString());
            if (!file.exists()) {
                Toast.makeText(this, "获取文件失败", Toast.LENGTH_SHORT).show();
                return;
            }
            sendStarCrop(file.getAbsolutePath());
        } else {
            Intent intent = new Intent(this, SelectPhotoActivity.class);
            for (Object key : imasgemap.keySet()) {
                img1.add((String) imasgemap.get(key));
            }
            intent.putStringArrayListExtra("select_result", img1);
            intent.putExtra("isfirst", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A crop result replies to the caller with a one-element list under data; isCropOver is
        // set even when crop_path is missing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CROP && chosemode == CHOSE_MODE_SINGLE) {
            Intent intent = new Intent();
            ArrayList<String> img = new ArrayList<String>();
            String crop_path = data.getStringExtra("crop_path");
            isCropOver = true;
            if (crop_path != null) {
                img.add(crop_path);
                intent.putStringArrayListExtra("data", img);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(this, "截取图片失败", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA && chosemode == CHOSE_MODE_SINGLE) {
            // Files of 10 bytes or less count as a failed capture; currentfile is only assigned in
            // onCreate from the path extra.
            if (currentfile == null || !currentfile.exists() || currentfile.length() <= 10) {
                Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
            } else {
                if (isneedCrop && !isCropOver) {
                    sendStarCrop(currentfile.getAbsolutePath());
                } else {
                    Intent intent = new Intent();
                    ArrayList<String> img = new ArrayList<String>();
                    img.add(currentfile.getAbsolutePath());
                    intent.putExtra("data", img);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // The captured image is registered with the media store whether it went on to
                // cropping or was returned directly.
                insertImage(currentfile.getAbsolutePath());
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA && chosemode == CHOSE_MODE_MULTIPLE) {
        }
    }

    private void savetoAlbum(File filename) {
        // Accepts files longer than 5 bytes; the posted EventSelect carries the new selection
        // size, which onEventMainThread turns into the button label.
        if (filename != null && filename.length() > 5) {
            getImageChoseMap().put(filename.getAbsolutePath(), filename.getAbsolutePath());
            Arad.bus.post(new EventSelect(imasgemap.size(), ""));
        } else
            Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Inserts one row into the external images table with the given title, display name, time,
     * type and path, and returns the URI the resolver gives back.
     */
    public static Uri insertImage(ContentResolver cr, String name,
                                  String displayName, long dateTaken, String mimeType,
                                  String filePath) {

        ContentValues values = new ContentValues(7);

        values.put(MediaStore.Images.Media.TITLE, name);

        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);

        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);

        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);

        values.put(MediaStore.Images.Media.DATA, filePath);

        return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);
    }

    /**
     * Registers the file in three ways: a media store row, a scan-file broadcast, and a
     * MediaScannerConnection scan whose completion adds the path to the gallery fragment. The file
     * name is both title and display name, and the type is always image/jpeg.
     */
    public void insertImage(String fileName) {
        insertImage(getContentResolver(), new File(fileName).getName(),
                new File(fileName).getName(), System.currentTimeMillis(), "image/jpeg", fileName);
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(fileName));
        intent.setData(uri);
        sendBroadcast(intent);
        MediaScannerConnection.scanFile(this, new String[]{fileName},
                new String[]{"image/jpeg"},
                new MediaScannerConnection.MediaScannerConnectionClient() {
                    public void onMediaScannerConnected() {
                    }

                    public void onScanCompleted(String path, Uri uri) {
                        photoGalleryFragment.addCaptureFile(path);
                    }
                });
    }


    public void sendStarCamera() {
        // Hands the current selection to TakePhoteActivity under data, then finishes.
        Intent intent = new Intent(this, TakePhoteActivity.class);
        for (Object key : imasgemap.keySet()) {
            img1.add((String) imasgemap.get(key));
        }
        intent.putStringArrayListExtra("data", img1);
        startActivity(intent);
        finish();
    }

    //启动截取
    public void sendStarCrop(String path) {
        // The cropper writes to the fixed file from getCropFile and is started for a result, which
        // onActivityResult handles under REQUEST_CODE_CROP.
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.setData(Uri.fromFile(new File(path)));
        intent.putExtra("crop_image_w", crop_image_w);
        intent.putExtra("crop_image_h", crop_image_h);
        intent.putExtra("output", getCropFile().getAbsolutePath());
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    public File getTempFile() {
        // Names go down to the second, so two calls within the same second return the same file.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        String time = df.format(date);
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "IMG_" + time + ".jpg");
    }

    public File getCropFile() {
        // Always the same hidden .crop.jpg in the public Pictures folder, so each crop replaces
        // the previous output.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".crop" + ".jpg");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bus registration in onCreate so no more events reach this finished
        // activity.
        Arad.bus.unregister(this);
    }
}
