/*
 * Fills a list with one row per blank, showing the answer text from list, a numbered label and a
 * correct or wrong icon. The row count and getItem come from optionsBeanList, but the text shown
 * comes from list at the same position, so the two lists are read in parallel and compared entry
 * by entry.
 */
package cn.com.renvenia.k12.classroom.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.bean.TktOptionsBean;

import java.util.List;

public class TktItemAnswerAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater; 		//转换器
	private List<String> list; //  选项描述
	private List<TktOptionsBean> optionsBeanList;
	private String strUTF8 ;				//获得的字符串
	private String strAns;
	private int strSub;
	/**
	 * Keeps both lists by reference; list must hold at least as many entries as optionsBeanList,
	 * or getView throws on the extra rows.
	 */
	public TktItemAnswerAdapter(Activity paramContext, List<String> list, List<TktOptionsBean> optionsBeanList) {
		super();
		this.list = list;
		this.layoutInflater=LayoutInflater.from(paramContext);
		this.optionsBeanList = optionsBeanList;
	}

	@Override
	public int getCount() {
		return optionsBeanList.size();
	}

	/**
	 * Returns the expected option bean, not the answer string shown in the row.
	 */
	@Override
	public Object getItem(int position) {
		return optionsBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int i = 0;
		ViewHolder vh;
		View view = null;
		if(layoutInflater!=null){
		// 每次都重新加载布局，不复用 convertView
		if (i == 0){
			vh = new ViewHolder();
			view = this.layoutInflater.inflate(R.layout.tkt_item_adapter_layout, null);

			vh.item = (TextView)view.findViewById(R.id.tv_tkt_item);
			vh.item_num = (TextView)view.findViewById(R.id.item_num);
			vh.itemIcon = (ImageView)view.findViewById(R.id.img_tkt_item);
			view.setTag(vh);
		}else{
			vh = (ViewHolder)view.getTag();
		}
			vh.item.setText(list.get(position));
			// Position 0 gives the label "空1：" and position 2 gives "空3：".
			vh.item_num.setText("空"+(position+1)+"："); // 空格下标
			// Spaces are removed from both sides before the exact comparison, so "a b" matches
			// "ab"; case still matters, and a null description throws.
			if (list.get(position).replaceAll(" ","").equals(optionsBeanList.get(position).getDescription().replaceAll(" ",""))){ // 正确
				vh.itemIcon.setImageResource(R.drawable.ding_correct);
			}else {
				vh.itemIcon.setImageResource(R.drawable.ding_err);
			}
		}
		return view;
		}
	class ViewHolder{			//初始化显示的组件
		private TextView item,item_num;
		private ImageView itemIcon;
	}

}
