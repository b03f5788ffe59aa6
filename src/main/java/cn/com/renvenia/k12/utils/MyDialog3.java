package cn.com.renvenia.k12.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.com.renvenia.k12.R;

/**
 * 资源发送成功的提示框
 */
public class MyDialog3 extends Dialog {

    public MyDialog3(Context context) {
        super(context, R.style.customDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_success);
    }
}
