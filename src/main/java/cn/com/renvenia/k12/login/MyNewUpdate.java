/*
 * Checks the server for an app update and, when one is offered, prompts the user, downloads the
 * file, verifies it and opens it. check starts an UpdateDao request whose answer returns through
 * onRequestSuccess, which stores the hash, force flag and URL and calls showResultDialog.
 * Confirming asks the host H5Activity for storage permission, then runs notificationInit,
 * showWaitDialog and downloadTheFile in that order, because the download thread writes to both the
 * notification and the progress dialog. The background download reports progress through handler,
 * compares the file's Qiniu Etag with the stored hash, and retries on error or mismatch.
 */
package cn.com.renvenia.k12.login;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.URLUtil;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.com.renvenia.k12.H5Activity;
import cn.com.renvenia.k12.My_BaseActivity;
import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.login.activity.Dialog;
import cn.com.renvenia.k12.login.bean.UpdateInfo;
import cn.com.renvenia.k12.login.dao.UpdateDao;

import com.talroro.arad.http.INetResult;
import com.qiniu.android.utils.Etag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class MyNewUpdate implements INetResult {

    /**
     * The context must be an H5Activity here, or the cast throws ClassCastException. isSetting
     * stays false, so a check that finds nothing shows no toast.
     */
    public MyNewUpdate(Context context) {
        super();
        this.context = (H5Activity) context;
        nm = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        updateDao = new UpdateDao(this);
    }

    /**
     * For callers passing a My_BaseActivity. With isSetting true, a check that finds nothing shows
     * a centred "already up to date" toast.
     */
    public MyNewUpdate(Context context, boolean isSetting) {
        super();
        this.context = (My_BaseActivity) context;
        nm = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        updateDao = new UpdateDao(this);
        this.isSetting = isSetting;
    }

    private String url;
    private static final String TAG = "AutoUpdate";
    private Activity context;
    private ProgressDialog dialog;
    private int updateMust = 0;// 是否强制更新
    private UpdateDao updateDao;
    private boolean isSetting;
    private String strURL;
    private String fileHash;
    /**
     * Static, so every instance shares it. It becomes true when the update prompt is shown and
     * false when a check finds no update.
     */
    static boolean hasNewVersion = false;
    private NotificationManager nm;
    private Notification mNotification;
    private String fileEx = "";// 扩展名
    private String fileNa = "";// 文件名
    /**
     * Progress state shared between the download thread and handler: bytes written so far, and the
     * total size in bytes. fileSize is -1 when the server sends no length.
     */
    int downLoadFileSize;
    int fileSize;
    /**
     * Last reported progress step. Each report raises it by 10, rather than setting it to the
     * current percentage.
     */
    int downLoadCount;
    /**
     * Never reset, so an instance makes at most three download attempts in all.
     */
    int failedDownloads;// 下载出错或校验不一致的次数
    File myTempFile;

    /**
     * 动态创建通知栏
     */
    @SuppressWarnings("deprecation")
    private void notificationInit() {
        // Posted under id 0. handler later rebuilds contentView and notifies with the same id,
        // which replaces this notification rather than adding new ones. This must run before any
        // progress message, since handler reads mNotification.
        mNotification = new Notification();
        mNotification.icon = R.drawable.ic_launcher;
        mNotification.tickerText = "正在下载...";
        mNotification.contentView = new RemoteViews(context.getPackageName(),
                R.layout.notification_progress_bar);
        nm.notify(0, mNotification);
    }

    /**
     * 等待进度条对话框(不负责结束)
     */
    public void showWaitDialog() {
        // Each call replaces the field, and doDownloadTheFile reads it, so it must exist before
        // the download starts. The back key can cancel it, but a touch outside cannot.
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("下载进度");
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        //弹出
        dialog.show();
    }

    /**
     * 下载文件
     *
     * @param strPath
     */
    private void downloadTheFile(final String strPath) {
        // Name and extension come from strURL, not strPath. For example, a URL ending in
        // /app-release.apk gives fileNa app-release and fileEx apk.
        fileEx = strURL.substring(strURL.lastIndexOf(".") + 1,
                strURL.length()).toLowerCase();
        fileNa = strURL.substring(strURL.lastIndexOf("/") + 1,
                strURL.lastIndexOf("."));
        try {
            // Runs on a new thread. Any exception counts as a failure and restarts downloadTheFile
            // with url while failedDownloads stays under 3.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        doDownloadTheFile(strPath);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                        try {
                            // Because of the pre-increment, the first and second failures retry
                            // and the third stops. Hash mismatches raise the same counter.
                            if (++failedDownloads < 3) {// 出错最多重试两次
                                downloadTheFile(url);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            };
            new Thread(r).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * @param strPath 直接下载文件方法
     * @throws Exception
     */
    private void doDownloadTheFile(String strPath) throws Exception {
        Log.i(TAG, "getDataSource()");
        // A non-network URL is only logged and returns normally, so it causes no retry.
        if (!URLUtil.isNetworkUrl(strPath)) {
            Log.i(TAG, "getDataSource() It's a wrong URL!");
        } else {
            URL myURL = new URL(strPath);
            URLConnection conn = myURL.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            File currentTempFilePath = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name) + "/resources");
            if (!currentTempFilePath.exists()) {
                currentTempFilePath.mkdirs();
            }

            // Any earlier file with this name is deleted, so the write starts from an empty file.
            myTempFile = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name) + "/resources/" + fileNa + "." + fileEx);
            if (myTempFile.exists()) {
                myTempFile.delete();
            }

            downLoadFileSize = 0;// 当前下载的字节数
            downLoadCount = 0;// 上次已经显示的百分比百位
            dialog.setMax(100);// (ut)判断更新文件进度，设最大100
            // A max of 100 makes the dialog show percent. Subtracting the current progress brings
            // the bar back to 0 when a retry starts.
            dialog.incrementProgressBy(-dialog.getProgress());// 清空原来的进度
            fileSize = conn.getContentLength();// (ut)根据响应获取文件大小
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(myTempFile);
                byte buf[] = new byte[4096];
                do {
                    int numread = is.read(buf);
                    if (numread <= 0) {
                        break;
                    } else {
                        fos.write(buf, 0, numread);
                        downLoadFileSize += numread;// (ut)当前已下载字节数
                        // 100L makes the product a long, so large files don't overflow int. For
                        // example, 30,000,000 of 60,000,000 bytes gives 50. An unknown length
                        // gives 0.
                        int result = fileSize > 0 ? (int) (downLoadFileSize * 100L / fileSize) : 0;
                        // 按进度间隔更新通知栏和对话框
                        if (downLoadCount == 0 || result - downLoadCount >= 16
                                || result == 100) {
                            // Throttles reports. The first chunk always reports and lifts
                            // downLoadCount to 10. After that, a report needs a result at least 16
                            // above downLoadCount, so reports come at about 26, 36, 46 and so on,
                            // or at 100. With an unknown length the result stays 0, so only the
                            // first chunk reports.
                            downLoadCount += 10;
                            // The notification is updated on the handler's thread, while
                            // setProgress is called directly here on the download thread.
                            handler.sendEmptyMessage(1);
                            dialog.setProgress(result);// 设置值给对话框
                        }
                    }
                } while (true);
            } finally {
                // Close errors are logged and swallowed, so they don't count as a failed download.
                try {
                    is.close();
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "getDataSource() error: " + ex.getMessage(), ex);
                }
            }
            // Sets fileSize to the bytes received, for example 1,200,000. The final handler
            // message then computes 100 and attaches the open-file action.
            if (fileSize <= 0) {// 长度未知时以下载完的大小为准
                fileSize = downLoadFileSize;
                handler.sendEmptyMessage(1);
            }
            Log.i(TAG, "getDataSource() Download  ok...");
            dialog.dismiss();
            // Etag 校验，不一致则重新下载，与出错合计最多重试两次
            String downloadFileHash = Etag.file(myTempFile);
            Log.i("Etag", downloadFileHash);
            // The file is opened only when its Etag equals the hash from the update info.
            if (downloadFileHash.equals(fileHash)) {
                openFile(myTempFile);
                dialog.dismiss();
            } else if (++failedDownloads < 3) {
                downloadTheFile(url);
            }
        }
    }

    // 更新UI进度
    Handler handler = new Handler() {
        // handler was built with the no-argument Handler constructor, so it uses the looper of the
        // thread that created this object. Only message 1 does anything.
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    int result = fileSize > 0 ? (int) (downLoadFileSize * 100L / fileSize) : 0;
                    Log.i("AutoUpdate", "进度：" + result);
                    mNotification.contentView = new RemoteViews(
                            context.getPackageName(),
                            R.layout.notification_progress_bar);
                    // Max is the byte size and progress is the bytes written, so the bar needs no
                    // percentage. The text is computed separately.
                    mNotification.contentView.setProgressBar(R.id.progress_bar,
                            fileSize, downLoadFileSize, false);
                    mNotification.contentView.setTextViewText(
                            R.id.progress_detail, result + "%");
                    // At 100 percent, tapping the update_notification view opens the downloaded
                    // file, using the type from getMIMEType.
                    if (result == 100) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        String type = getMIMEType(myTempFile);
                        intent.setDataAndType(Uri.fromFile(myTempFile), type);
                        PendingIntent contentIntent = PendingIntent.getActivity(
                                context, 0, intent, 0);
                        mNotification.contentView
                                .setOnClickPendingIntent(
                                        R.id.update_notification,
                                        contentIntent);// 将此PendingIntent与按钮关联
                    }
                    nm.notify(0, mNotification);
                    break;
                default:
                    break;
            }
            super.handleMessage(message);
        }
    };

    /**
     * 打开文件
     *
     * @param file
     */
    private void openFile(File file) {
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context outside a task
        // stack.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = getMIMEType(file);
        intent.setDataAndType(Uri.fromFile(file), type);
        context.startActivity(intent);
    }

    private String getMIMEType(File file) {
        String type = "*";
        String fName = file.getName();
        // 取得扩展名
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length())
                .toLowerCase();
        if ("m4a".equals(end) || "mp3".equals(end) || "mid".equals(end)
                || "xmf".equals(end) || "ogg".equals(end) || "wav".equals(end)) {
            type = "audio";
        } else if ("3gp".equals(end) || "mp4".equals(end)) {
            type = "video";
        } else if ("apk".equals(end)) {
            type = "application/vnd.android.package-archive";
        } else if ("jpg".equals(end) || "gif".equals(end) || "png".equals(end)
                || "jpeg".equals(end) || "bmp".equals(end)) {
            type = "image";
        } else {
            // 如果无法直接打开，跳出列表由用户选择
            type = "*";
        }

        if (!"apk".equals(end)) {
            type += "/*";
        }
        return type;
    }

    /**
     * 此方法用来判断当前应用的版本号,是否有新版本在服务器端
     */
    public void check() {
        // Only starts the request; the answer arrives later through onRequestSuccess or a failure
        // callback.
        updateDao.getUpdateInfo();
    }

    /**
     * Only code 1 is handled. A status of "0" with non-null data means an update is offered. Any
     * other status, or null data, means none, and the toast shows only when isSetting is true.
     */
    @Override
    public void onRequestSuccess(int code) {
        String message;
        switch (code) {
            case 1:
                if (updateDao.getStatus().equals("0")) {
                    UpdateInfo updateInfo = updateDao.getData();
                    if (updateInfo != null) {
                        // 提示框更新方式
                        if (!TextUtils.isEmpty(updateInfo.getRemark())) {
                            message = updateInfo.getRemark();
                        } else {
                            message = "";
                        }
                        fileHash = updateInfo.getHash();
                        // updateMust keeps its earlier value when force is empty, and only a value
                        // of 1 makes the update forced.
                        if (!TextUtils.isEmpty(updateInfo.getForce()))
                            updateMust = Integer.parseInt(updateInfo.getForce());
                        try {
                            url = updateInfo.getUrl();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showResultDialog(message);
                    } else {
                        hasNewVersion = false;
                        if (isSetting) {
                            Toast toast = Toast.makeText(context,
                                    "无需更新，已是最新版本", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 400);
                            toast.show();
                        }
                    }
                } else {
                    hasNewVersion = false;
                    if (isSetting) {
                        Toast toast = Toast.makeText(context, "无需更新，已是最新版本",
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 400);
                        toast.show();
                    }
                }
                break;
        }
    }

    /**
     * Request failures and no-network cases show nothing and leave hasNewVersion unchanged.
     */
    @Override
    public void onRequestFaild(String errCode, String errMsg) {

    }

    @Override
    public void onNoConnect() {

    }

    /**
     * 在有权限的情况下直接执行
     *
     * @param runnable
     * @param permissions 请求的权限
     */
    public void performCodeWithPermissions(@NonNull String permissionDes, H5Activity.PermissionCallback runnable,
                                           @NonNull String... permissions) {

        // Nothing runs, and neither callback fires, unless the activity is an H5Activity that
        // still has an Application.
        if (context.getApplication() != null && context instanceof H5Activity) {
            ((H5Activity) context).performCodeWithPermission(permissionDes, runnable, permissions);
        }
    }

    public void showResultDialog(String message) {
        // strURL is fixed here from url, and downloadTheFile later takes the file name from it.
        strURL = url;
        hasNewVersion = true;
        // With force 1 the prompt cannot be cancelled. Pressing back, without repeat, dismisses it
        // and ends the process with System.exit(0).
        if (updateMust == 1) {
            Dialog.showCustomDialogNotCancel(context,
                    R.string.update, message, R.string.toUpate,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // A null or empty URL only closes the prompt. The dialog here is the
                            // callback's parameter, not the progress dialog field.
                            if (strURL != null && !strURL.equals("")
                                    && strURL.length() != 0) {
                                performCodeWithPermissions("12xue 请求访问存储权限", new H5Activity.PermissionCallback() {
                                    @Override
                                    public void hasPermission() {
                                        notificationInit();
                                        showWaitDialog();
                                        downloadTheFile(strURL);
                                    }

                                    // A refused permission starts no download.
                                    @Override
                                    public void noPermission() {

                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }, new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog,
                                             int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK
                                    && event.getRepeatCount() == 0) {
                                dialog.dismiss();
                                System.exit(0);
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
        } else {
            // Optional update: the update button follows the forced path, and the second button
            // only dismisses the prompt.
            Dialog.showCustomDialog(context, R.string.update, message,
                    R.string.toUpate, R.string.nextTime,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            if (strURL != null && !strURL.equals("")
                                    && strURL.length() != 0) {
                                performCodeWithPermissions("12xue 请求访问存储权限", new H5Activity.PermissionCallback() {
                                    @Override
                                    public void hasPermission() {
                                        notificationInit();
                                        showWaitDialog();
                                        downloadTheFile(strURL);
                                    }

                                    @Override
                                    public void noPermission() {

                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                            } else {
                                dialog.dismiss();
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    }, false);
        }
    }
}
