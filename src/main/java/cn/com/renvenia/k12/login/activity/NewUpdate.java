/*
 * Checks the server for a newer app version and, when the reply lists download addresses, shows an
 * update dialog, downloads the file to external storage, verifies its MD5 and opens it with a view
 * intent. check() starts CheckUpdateTask, whose onPostExecute stores the checksum, the must-update
 * flag and the address array in fields, then calls showResultDialog. The dialog's confirm button
 * builds the notification and progress dialog before calling downloadTheFile, so mNotification and
 * dialog exist before the download thread touches them. The download runs on a new thread and
 * reports progress through handler. A failure or an MD5 mismatch advances curUrlPosition and tries
 * the next address in array until the array runs out.
 */
package cn.com.renvenia.k12.login.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import cn.com.renvenia.k12.GridinfoApplication;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.utils.Httpurl;
import cn.com.renvenia.k12.utils.JsonUtil;
import cn.com.renvenia.k12.utils.MD5;
import cn.com.renvenia.k12.utils.Post;

import com.talroro.arad.Arad;
import com.talroro.arad.utils.MessageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动更新代码
 */
public class NewUpdate {

    private static final String TAG = "AutoUpdate";
    private Context context;
    /**
     * A value of 1 selects the forced dialog, which has no cancel choice and whose back key exits
     * the process; any other value gets a dialog with a second button. It is parsed from the
     * reply's "must" string.
     */
    private int updateMust;
    /**
     * Expected checksum from the server, compared with the MD5 computed over the downloaded file.
     */
    private String fileMD5;
    /**
     * The address at curUrlPosition when the dialog was shown. downloadTheFile takes the file name
     * and extension from this field, not from its path argument, so later addresses reuse the same
     * local file name.
     */
    private String strURL;

    private NotificationManager nm;
    private Notification mNotification;
    /**
     * Lower-cased text after the last "." of strURL, for example "apk".
     */
    private String fileEx = "";
    /**
     * Text between the last "/" and the last "." of strURL.
     */
    private String fileNa = "";
    private ProgressDialog dialog;
    /**
     * Address most recently handed to downloadTheFile. It is only ever set, never cleared, so the
     * same address cannot be started twice by one instance.
     */
    private String currentFilePath = "";// 正在下载的文件
    /**
     * Local target of the current download; handler also reads it to build the open intent at
     * 100%.
     */
    File myTempFile;

    /**
     * Content length reported by the connection, which is -1 when unknown; replaced by the bytes
     * actually read once such a download ends.
     */
    int fileSize;
    /**
     * Bytes written so far in the current attempt.
     */
    int downLoadFileSize;
    /**
     * Throttle mark for progress updates; it grows by 10 each time an update is sent.
     */
    int downLoadCount;
    private String versionName;// 当前版本号
    private boolean isSetting;
    private GridinfoApplication app;
    /**
     * Download addresses from the reply, each an object with a "url" key, tried in order.
     */
    JSONArray array;
    /**
     * Index into array of the address in use; shared by the dialog, the retry path and the check
     * task.
     */
    private int curUrlPosition;

    /**
     * 显示等待对话框
     */
    public void showWaitDialog() {
        // Must run before downloadTheFile, because doDownloadTheFile sets the maximum and progress
        // on this dialog. Outside touches do not close it, but the back key can.
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("下载进度");
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void downloadTheFile(final String strPath) {

        // 截取文件名与文件后缀
        fileEx = strURL.substring(strURL.lastIndexOf(".") + 1, strURL.length())
                .toLowerCase();
        fileNa = strURL.substring(strURL.lastIndexOf("/") + 1,
                strURL.lastIndexOf("."));
        try {
            // Returns at once when this address is already being handled, so a second confirm tap
            // does not start a second thread.
            if (strPath.equals(currentFilePath)) {// 正在下载的文件
                return;
            }
            currentFilePath = strPath;
            // Any exception from the download moves to the next address; downloadTheFile is called
            // again and starts a fresh thread for it.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        doDownloadTheFile(strPath);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                        try {
                            curUrlPosition++;
                            // Once the index passes the last address, no further attempt is made.
                            if (curUrlPosition < array.length()) {
                                String path = array.getJSONObject(curUrlPosition).getString("url");
                                downloadTheFile(path);
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }
                }
            };
            new Thread(r).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only http and https addresses are fetched; any other string returns without downloading and
     * without moving to the next address.
     */
    private void doDownloadTheFile(String strPath) throws Exception {
        if (URLUtil.isNetworkUrl(strPath)) {
            URL myURL = new URL(strPath);
            URLConnection conn = myURL.openConnection();
            conn.connect();

            InputStream is = conn.getInputStream();
            // Creates the resources folder under external storage when it is missing, since the
            // file output stream below cannot create folders.
            File currentTempFilePath = new File(
                    Environment.getExternalStorageDirectory() + "/12xue/resources");
            if (!currentTempFilePath.exists()) {
                currentTempFilePath.mkdirs();
            }
            myTempFile = new File(
                    Environment.getExternalStorageDirectory() + "/12xue/resources/"
                            + fileNa + "." + fileEx);
            if (myTempFile.exists()) {
                myTempFile.delete();
            }

            // Counters are reset for each attempt, so a retry starts again at 0%.
            downLoadFileSize = 0;
            downLoadCount = 0;
            dialog.setMax(100);
            // Adding the negative of the current progress brings the bar back to zero.
            dialog.incrementProgressBy(-dialog.getProgress());
            fileSize = conn.getContentLength();
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(myTempFile);

                byte buf[] = new byte[4 * 1024];
                do {
                    int numread = is.read(buf);
                    if (numread <= 0) {
                        break;
                    }
                    fos.write(buf, 0, numread);

                    downLoadFileSize += numread;
                    // The multiplication is done in long so that files above about 21 MB do not
                    // overflow int. For example, 5,000,000 of 20,000,000 bytes gives 25. When the
                    // length is unknown the result stays 0.
                    int result = fileSize > 0 ? (int) (downLoadFileSize * 100L / fileSize) : 0;
                    // Sends an update on the first chunk, when the percentage leads the mark by 16
                    // or more, or at 100. Trace: the first chunk at 3% sets the mark to 10, the
                    // next update comes at 26% (mark 20), then 36%, 46% and so on. With an unknown
                    // length, only the first chunk triggers one.
                    if (downLoadCount == 0
                            || result - downLoadCount >= 16
                            || result == 100) {
                        downLoadCount += 10;
                        handler.sendEmptyMessage(1);
                        dialog.setProgress(result);
                    }
                } while (true);
            } finally {
                // Both streams are closed even when reading fails, and errors while closing are
                // ignored.
                try {
                    is.close();
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception ex) {
                    // skip
                }
            }
            // With an unknown length, setting fileSize to the bytes read makes handler compute
            // exactly 100%, so the final notification still gets its click intent.
            if (fileSize <= 0) {// 长度未知时以下载完的大小为准
                fileSize = downLoadFileSize;
                handler.sendEmptyMessage(1);
            }

            Log.i(TAG, "getDataSource() Download  ok...");
            dialog.dismiss();

            String downloadFileMD5 = MD5.getFileMD5(myTempFile);
            // A null checksum or a mismatch counts as a bad file and the next address is tried.
            if (downloadFileMD5 == null || !(downloadFileMD5.equals(fileMD5))) {//校验不成功
                //下载下个地址
                curUrlPosition++;
                if (curUrlPosition < array.length()) {
                    String path = array.getJSONObject(curUrlPosition).getString("url");
                    downloadTheFile(path);
                }
            } else {
                // 显示文件
                openFile(myTempFile);
                dialog.dismiss();
            }
        }
    }

    /**
     * Created with no looper argument, so it handles messages on the thread that built this
     * NewUpdate, which lets the download thread post progress here. Message 1 rebuilds the whole
     * notification view each time. The bar uses raw byte counts as maximum and current value, and
     * the text shows the percentage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 下载进度
                    int result = fileSize > 0 ? (int) (downLoadFileSize * 100L / fileSize) : 0;
                    mNotification.contentView = new RemoteViews(
                            context.getPackageName(),
                            R.layout.notification_progress_bar);
                    mNotification.contentView.setTextViewText(
                            R.id.progress_detail, result + "%");
                    mNotification.contentView.setProgressBar(R.id.progress_bar,
                            fileSize, downLoadFileSize, false);
                    // At 100%, tapping the notification opens the downloaded file with the same
                    // intent openFile builds.
                    if (result == 100) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        String type = getMIMEType(myTempFile);
                        intent.setDataAndType(Uri.fromFile(myTempFile), type);
                        PendingIntent contentIntent = PendingIntent
                                .getActivity(context, 0, intent, 0);
                        mNotification.contentView.setOnClickPendingIntent(
                                R.id.update_notification, contentIntent);
                    }
                    // Uses id 0, the same id as notificationInit, so each update replaces the one
                    // notification.
                    nm.notify(0, mNotification);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 安装文件
     */
    private void openFile(File file) {
        Intent intent = new Intent();
        // The new-task flag allows the activity to start even when context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);

        String type = getMIMEType(file);
        intent.setDataAndType(Uri.fromFile(file), type);
        context.startActivity(intent);
    }

    private String getMIMEType(File f) {
        String type;
        String fName = f.getName();
        String end = fName
                .substring(fName.lastIndexOf(".") + 1, fName.length())
                .toLowerCase();
        switch (end) {
            case "m4a":
            case "mp3":
            case "mid":
            case "xmf":
            case "ogg":
            case "wav":
                type = "audio";
                break;
            case "3gp":
            case "mp4":
                type = "video";
                break;
            case "jpg":
            case "gif":
            case "png":
            case "jpeg":
            case "bmp":
                type = "image";
                break;
            case "apk":
                type = "application/vnd.android.package-archive";
                break;
            default:
                type = "*";
                break;
        }
        if (!end.equals("apk")) {
            type += "/*";
        }
        return type;
    }

    /**
     * With this constructor isSetting stays false, so an up-to-date result shows no toast. The
     * version name read here is what check sends to the server.
     */
    public NewUpdate(Context context) {
        this.context = context;
        app = (GridinfoApplication) context.getApplicationContext();
        nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        versionName = app.deviceInfo.getVersionName();
    }

    /**
     * Passing true makes every no-update outcome show a short toast.
     */
    public NewUpdate(Context context, boolean isSetting) {
        this.context = context;
        nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        app = (GridinfoApplication) context.getApplicationContext();
        versionName = app.deviceInfo.getVersionName();
        this.isSetting = isSetting;
    }

    /**
     * Posts the first notification under id 0, so later progress updates from handler replace it
     * rather than stacking.
     */
    private void notificationInit() {
        mNotification = new Notification();
        // 设置属性值
        mNotification.icon = R.drawable.ic_launcher;// 应用程序图标
        mNotification.tickerText = "正在下载...";
        mNotification.contentView = new RemoteViews(context.getPackageName(),
                R.layout.notification_progress_bar);
        nm.notify(0, mNotification);
    }

    /**
     * Parameters are, in order: the request URL, the node id, the client type and the current
     * version name.
     */
    class CheckUpdateTask extends AsyncTask<Object, Integer, String> {

        Context context;

        public CheckUpdateTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(Object... params) {
            Post post = new Post((String) params[0]);
            // The three extra parameters are added only when the node id is neither null nor
            // empty; otherwise the request goes out with none.
            if (null != params[1] && !params[1].equals("")) {
                post.addParam("node_id", params[1]);
                post.addParam("type", params[2]);
                post.addParam("version", params[3]);
            }
            return post.getResultString();
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread. A null parse result does nothing and leaves app.hasNewVersion
            // untouched. Only status 1 with data and a non-empty download_url leads to the dialog;
            // every other outcome clears the flag.
            JSONObject json = JsonUtil.parseObject(result);
            try {
                if (json != null) {
                    int status = -1;
                    if (json.has("status")) {
                        status = json.getInt("status");
                    }
                    if (status == 1) {
                        JSONObject data = null;
                        if (json.has("data")) {
                            data = json.getJSONObject("data");
                        }
                        if (data != null) {
                            String message = "";
                            if (data.has("update_info")) {
                                message = (String) data.get("update_info");
                            }
                            // md5 and must are read with get, so a reply lacking either ends in
                            // the JSONException handler below and is treated as no update.
                            fileMD5 = (String) data.get("md5");
                            if (data.get("must") != null) {
                                updateMust = new Integer((String) data.get("must"));
                            }

                            try {
                                // A missing or malformed download_url is caught here and leaves
                                // array as it was.
                                array = data.getJSONArray("download_url");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (null == array || array.length() == 0) {// 没有下载地址不显示更新信息
                                app.hasNewVersion = false;
                                if (isSetting)
                                    MessageUtils.showShortToast(context, "无需更新，已是最新版本");
                            } else {
                                app.hasNewVersion = true;
                                // Restarts at the first address for each new result.
                                curUrlPosition = 0;
                                showResultDialog(message);
                            }
                        } else {
                            app.hasNewVersion = false;
                            if (isSetting)
                                MessageUtils.showShortToast(context, "无需更新，已是最新版本");
                        }
                    } else {
                        app.hasNewVersion = false;
                        if (isSetting)
                            MessageUtils.showShortToast(context, "无需更新，已是最新版本");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                app.hasNewVersion = false;
                if (isSetting)
                    MessageUtils.showShortToast(context, "无需更新，已是最新版本");
            }
        }
    }

    // 检查当前版本是否可用
    public void check() {
        // Runs asynchronously; the node id comes from stored preferences and the client type is
        // fixed to "teacher".
        CheckUpdateTask task = new CheckUpdateTask(context);
        String httpUrl = Httpurl.getCloudHttpUrl("Version", "getUpdateInfo");
        task.execute(httpUrl, Arad.preferences.getString("node_id"), "teacher", versionName);
    }

    /**
     * Needs array and curUrlPosition set first; if the current entry has no url, it returns
     * without showing anything.
     */
    public void showResultDialog(String message) {
        try {
            strURL = array.getJSONObject(curUrlPosition).getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        app.hasNewVersion = true;
        // A forced update offers only the confirm button.
        if (updateMust == 1) {
            Dialog.showCustomDialogNotCancel(context, R.string.update, message,
                    R.string.toUpate,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            notificationInit();
                            showWaitDialog();
                            downloadTheFile(strURL);
                        }
                    }, new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            boolean result = false;
                            // Acts only on the first event of a back press, ignoring key repeats,
                            // and ends the whole process because the update cannot be skipped.
                            if (keyCode == KeyEvent.KEYCODE_BACK
                                    && event.getRepeatCount() == 0) {
                                dialog.dismiss();
                                System.exit(0);//退出整个软件程序
                                result = true;
                            }
                            return result;
                        }
                    });
        } else {
            Dialog.showCustomDialog(context, R.string.update, message,
                    R.string.toUpate,
                    R.string.nextTime,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            notificationInit();
                            showWaitDialog();
                            downloadTheFile(strURL);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing the second button only closes the dialog; the flag set
                            // above stays true.
                            dialog.dismiss();
                        }
                    }, false);
        }
    }
}
