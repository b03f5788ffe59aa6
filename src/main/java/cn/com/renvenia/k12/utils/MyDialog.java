/*
 * Fills a styled dialog with a QQ number and a phone number fetched through a KfDao, which is
 * handed this dialog as its INetResult. onCreate binds the two text views before starting the
 * request. onRequestSuccess writes the dao's values into them, and a tap on either view passes the
 * matching value to the OnClick listener if one is set.
 */
package cn.com.renvenia.k12.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.login.dao.KfDao;

import com.talroro.arad.http.INetResult;

public class MyDialog extends Dialog implements INetResult{	
	
	private TextView tvQQ;
	public KfDao dao=new KfDao(this);
	private TextView tvPhone;
	private OnClick listener;

	public MyDialog(Context context) {
		super(context,R.style.customDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_callus);
		initView();
		// Runs after initView so both text views are bound before any result can be written to
		// them.
		getData();		
	}	
	private void getData() {
		dao.getKfInfo();	
	}
	
	public void setOnclickListener(OnClick listener) {
		this.listener=listener;
	}
	
	private void initView() {
		tvQQ=(TextView) findViewById(R.id.kfqq);
		tvPhone=(TextView) findViewById(R.id.kfdh);
		findViewById(R.id.kfqq).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onClick(v,dao.qq);
				}
			}
		});
		findViewById(R.id.kfdh).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null){
					// Hyphens are removed first, so "010-1234" reaches the listener as "0101234".
					listener.onClick(v,dao.phone.replace("-",""));
				}
				
			}
		});
	}
	
	public interface OnClick{
		public void onClick(View view,String content); 
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		// Any ret other than 0 leaves both texts unchanged and shows the dao's msg in a short
		// toast.
		if(dao.ret==0){
			tvQQ.setText("客服 Q Q： "+dao.qq);
			tvPhone.setText("客服电话： "+dao.phone);
		}else{
			Toast.makeText(getContext(), dao.msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRequestFaild(String errorNo, String errorMessage) {
		
	}

	@Override
	public void onNoConnect() {		
		
	}
}
