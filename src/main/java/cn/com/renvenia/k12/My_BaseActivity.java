/*
 * Base for native screens that ties together four things. Every setContentView wires the toolbar
 * buttons found in the new layout. The network callbacks close the shared progress dialog and
 * toast failures. performCodeWithPermission runs a callback once all listed runtime permissions
 * are held, asking for them first on API 23+ when needed. The dialog and the pending permission
 * callback are single fields, so only one of each is tracked: a second permission request made
 * before the first result arrives replaces the earlier callback.
 */
package cn.com.renvenia.k12;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.renvenia.k12.login.activity.CustomDialog;

import com.talroro.arad.http.INetResult;
import com.talroro.arad.utils.MessageUtils;

/**
 * 原生界面的基类：网络回调、进度框、提示框、页面跳转与动态权限
 */
public class My_BaseActivity extends FragmentActivity implements INetResult {

    /**
     * Non-null only while a dialog is shown; showProgressWithText uses null as the "not showing"
     * marker.
     */
    private ProgressDialog progressDialog;
    /**
     * Callback for the permission request in progress; it is cleared after it runs once.
     */
    private PermissionCallback permissionRunnable;
    /**
     * Code 88 marks this class's own permission requests in onRequestPermissionsResult; results
     * with other codes are passed to super.
     */
    private int permissionRequestCode = 88;

    @Override
    public void setContentView(int layoutResID) {
        // The toolbar lookup must follow super.setContentView, because findViewById only sees the
        // new layout once it is set.
        super.setContentView(layoutResID);
        setupToolBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupToolBar();
    }

    /**
     * 标题栏左按钮默认关闭页面，右按钮默认隐藏；子类返回true表示自行处理
     */
    private void setupToolBar() {
        // A layout without these ids gives null, which fails the instanceof check, so that button
        // is simply left alone.
        View left = findViewById(R.id.toolbar_leftbtn);
        if (left instanceof ImageView && !setupToolBarLeftButton((ImageView) left)) {
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        View right = findViewById(R.id.toolbar_rightbtn);
        if (right instanceof ImageView && !setupToolBarRightButton((ImageView) right)) {
            right.setVisibility(View.GONE);
        }
    }

    /**
     * Return true from an override to keep your own handling; the default false makes the left
     * button call finish().
     */
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        return false;
    }

    /**
     * Return true to keep the right button visible; the default false hides it with GONE.
     */
    public boolean setupToolBarRightButton(ImageView rightButton) {
        return false;
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Success only hides the progress dialog and shows nothing else.
        showProgress(false);
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);
        showShortToast("网络请求失败");
    }

    @Override
    public void onNoConnect() {
        showProgress(false);
        showShortToast("网络未连接");
    }

    /**
     * Calling this with true while a dialog is already up does nothing, and the existing dialog
     * keeps its text.
     */
    public void showProgress(boolean show) {
        showProgressWithText(show, "加载中...");
    }

    public void showProgressWithText(boolean show, String text) {
        if (show) {
            // The null guard prevents stacking dialogs: two calls with true leave one dialog, and
            // the first call with false closes it.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(this, null, text);
            }
        } else if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Calls FragmentActivity.finish directly, bypassing any finish override in a subclass; finish2
     * goes through finish() and so through such an override.
     */
    public void defaultFinish() {
        super.finish();
    }

    public void finish2() {
        finish();
    }

    protected void showLongToast(String pMsg) {
        Toast.makeText(this, pMsg, Toast.LENGTH_LONG).show();
    }

    protected void showShortToast(String pMsg) {
        Toast.makeText(this, pMsg, Toast.LENGTH_SHORT).show();
    }

    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    public CustomDialog showCustomDialog(int titleId, int messageId) {
        return new CustomDialog.Builder(this).setTitle(titleId).setMessage(messageId).show();
    }

    /**
     * @param isHtml 信息按Html显示
     */
    public CustomDialog showCustomDialog(int titleId, String message, boolean isHtml, int positiveId, int negativeId,
                                         DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel,
                                         boolean cancelable) {
        // The builder receives !isHtml, so pass isHtml true when the message holds HTML markup.
        return new CustomDialog.Builder(this).setTitle(titleId).setMessage(message, !isHtml)
                .setPositiveButton(positiveId, ok).setNegativeButton(negativeId, cancel)
                .setCancelable(cancelable).show();
    }

    @Override
    public void onDestroy() {
        // The dialog is closed before super.onDestroy so it does not outlive the activity's
        // window.
        showProgress(false);
        super.onDestroy();
    }

    /**
     * @param permissionDes 无访问权限的情况下，提醒用户的对话框显示内容
     * @param runnable      获取权限后回调接口
     * @param permissions   要获取的权限列表
     */
    public void performCodeWithPermission(@NonNull String permissionDes, PermissionCallback runnable, @NonNull String... permissions) {
        // With no permissions listed nothing runs, not even the callback.
        if (permissions == null || permissions.length == 0) return;
        // Stored before the request so that onRequestPermissionsResult can find it later.
        this.permissionRunnable = runnable;
        // Below API 23 permissions are granted at install, so the callback runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkPermissionGranted(permissions)) {
            requestPermission(permissionDes, permissions);
        } else if (permissionRunnable != null) {
            permissionRunnable.hasPermission();
            // Cleared so that a later permission result cannot fire the same callback a second
            // time.
            permissionRunnable = null;
        }
    }

    /**
     * True only if every listed permission is granted; an empty array gives true.
     */
    private boolean checkPermissionGranted(String[] permissions) {
        for (String p : permissions) {
            if (ActivityCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void requestPermission(String permissionDes, final String[] permissions) {
        boolean rationale = false;
        for (String p : permissions) {
            // OR over all entries: one permission that wants an explanation is enough to show the
            // dialog first. The request is then made only when the user taps OK.
            rationale |= ActivityCompat.shouldShowRequestPermissionRationale(this, p);
        }
        if (rationale) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage(permissionDes)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(My_BaseActivity.this, permissions, permissionRequestCode);
                        }
                    }).show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != permissionRequestCode) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result array starts as false, so it counts as denied; otherwise every entry
        // must be granted. For example, [GRANTED, DENIED] gives false.
        boolean granted = grantResults.length >= 1;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (permissionRunnable != null) {
            if (granted) {
                permissionRunnable.hasPermission();
            } else {
                MessageUtils.showShortToast(getApplication(), "暂无权限执行相关操作，请手动设置！");
                permissionRunnable.noPermission();
            }
            permissionRunnable = null;
        }
    }

    /**
     * For each request that reaches a result, exactly one of these two methods is called.
     */
    public interface PermissionCallback {
        void hasPermission();

        void noPermission();
    }
}
