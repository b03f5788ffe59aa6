package cn.com.renvenia.k12.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.com.renvenia.k12.R;

/**
 * 确认对话框：确定/取消都交给OnClick处理
 */
public class MyDialog2 extends Dialog implements View.OnClickListener {
	private OnClick listener;

	public MyDialog2(Context context) {
		super(context, R.style.customDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_my2);
		findViewById(R.id.positiveButton).setOnClickListener(this);
		findViewById(R.id.negativeButton).setOnClickListener(this);
	}

	public void setOnclickListener(OnClick listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
	}

	public interface OnClick {
		public void onClick(View view);
	}
}
