/*
 * Fragment base that implements the network callbacks. Each callback first dismisses the progress
 * dialog, and a failure or a lost connection also shows a toast.
 */
package com.talroro.arad.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talroro.arad.http.INetResult;
import com.talroro.arad.utils.MessageUtils;

/**
 * Fragment基类：网络回调与进度框
 */
public class BaseFragment extends Fragment implements INetResult {
    /**
     * At most one dialog exists at a time; null means none is showing.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void showProgress(boolean show) {
        if (show) {
            // Repeated show calls do not stack dialogs, and a fragment with no activity shows
            // nothing.
            if (progressDialog == null && getActivity() != null) {
                progressDialog = ProgressDialog.show(getActivity(), null, "加载中...");
            }
        } else if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so that a later showProgress(true) creates a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        showProgress(false);
        // The callback can arrive after the fragment has left its activity, so the toast needs
        // this check.
        if (getActivity() != null) {
            MessageUtils.showShortToast(getActivity(), "网络请求失败");
        }
    }

    @Override
    public void onNoConnect() {
        showProgress(false);
        if (getActivity() != null) {
            MessageUtils.showShortToast(getActivity(), "网络未连接");
        }
    }
}
