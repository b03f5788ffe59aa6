/*
 * Shows a list of ClassInfoBean entries as single-text rows and reports taps back to its owner by
 * row position. getView reuses recycled rows through a ViewHolder kept as the view's tag, and each
 * row's text joins xdtitle, njmc and classname with no separator. A listener must be passed to
 * setmOnItemClickLitener before the user taps a row, because the click handler calls it directly.
 */
package cn.com.renvenia.k12.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.bean.ClassInfoBean;

import java.util.List;

public class ChooseClassAdapter extends BaseAdapter {

	private LayoutInflater mlinflater;
	private Context context;
	private List<ClassInfoBean> classInfoBeanList;

	public ChooseClassAdapter(Context context,List<ClassInfoBean> classInfoBeanList) {
		this.context=context;
		this.classInfoBeanList=classInfoBeanList;
		mlinflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return classInfoBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return classInfoBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder vh;
		ClassInfoBean ls=classInfoBeanList.get(i);
		if (view == null) {
			vh=new ViewHolder();
			view = mlinflater.inflate(R.layout.chooseclass_adapter_item, null);
			vh.className=(TextView)view.findViewById(R.id.className);
			view.setTag(vh);
		}else {
			vh=(ViewHolder)view.getTag();
		}
		vh.className.setText(ls.getXdtitle()+ls.getNjmc()+ls.getClassname());
		vh.className.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnItemClickLitener.OnItemClick(i);
			}
		});

		return view;
	}
	public void setmOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}
	public interface OnItemClickListener {
		public void OnItemClick(int i);
	}
	/**
	 * Set only through setmOnItemClickLitener and called from each row's text view when it is
	 * tapped.
	 */
	private OnItemClickListener mOnItemClickLitener;
	class ViewHolder{
		public TextView className;
	}
}
