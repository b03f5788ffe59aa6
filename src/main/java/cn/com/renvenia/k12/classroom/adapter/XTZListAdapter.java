/*
 * Shows a numbered list of a question group's entries, each title rendered from HTML with a type
 * label and inline images, plus a delete button whose visibility depends on ctr. Tapping delete
 * passes the entry's kcid, resid and position to the listener given through
 * setmOnItemClickLitener, which must be set before the first tap.
 */
package cn.com.renvenia.k12.classroom.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.bean.XTZListBean;
import cn.com.renvenia.k12.utils.image.HtmlImageGetterUtil;

import java.util.List;

public class XTZListAdapter extends BaseAdapter {
	private LayoutInflater mlinflater;
	private List<XTZListBean> scInfo;
	private Context context;
	private String ctr;
	/**
	 * ctr is compared with "1" on every bind, so it must not be null; context is kept for the
	 * image getter.
	 */
	public XTZListAdapter(Context context,List<XTZListBean> data,String ctr){
		this.context=context;
		mlinflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.scInfo=data;
		this.ctr = ctr;
	}

	public int getCount() {
		return scInfo.size();
	}

	public Object getItem(int position) {
		return scInfo.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final XTZListBean xtzListBean = scInfo.get(position);
		ViewHolder vh;
		if (convertView==null) {
			vh = new ViewHolder();
			convertView = mlinflater.inflate(R.layout.xtz_layout_item, null);
			vh.title = (TextView)convertView.findViewById(R.id.lesson_title);
			vh.delete = (ImageView)convertView.findViewById(R.id.xtz_delete);
			convertView.setTag(vh);
		}else {
			vh= (ViewHolder)convertView.getTag();
		}
		// A ctr of "1" hides the delete button and any other value shows it; both branches set
		// visibility because a recycled row may carry the other state.
		if(ctr.equals("1")){
			vh.delete.setVisibility(View.GONE);
		}else{
			vh.delete.setVisibility(View.VISIBLE);
		}
        // A new image getter is made on each bind, tied to this row's title view so images load
        // into the right row.
        HtmlImageGetterUtil htmlImageGetterUtil = new HtmlImageGetterUtil(context,vh.title,30);
		// Numbering starts at 1, so a danxt entry at position 0 is shown as "1.【单选题】" followed by
		// its tg.
		int y = position + 1;
		// A null tx throws in the switch. A type not listed shows its question without a label.
		switch (xtzListBean.getTx()){
			case "danxt" :
				vh.title.setText(Html.fromHtml(y+".【单选题】"+xtzListBean.getTg(),htmlImageGetterUtil,null));
				break;
			case "duoxt" :
				vh.title.setText(Html.fromHtml(y+".【多选题】"+xtzListBean.getTg(),htmlImageGetterUtil,null));
				break;
			case "pdt" :
				vh.title.setText(Html.fromHtml(y+".【判断题】"+xtzListBean.getTg(),htmlImageGetterUtil,null));
				break;
			case "wendt" :
				vh.title.setText(Html.fromHtml(y+".【问答题】"+xtzListBean.getTg(),htmlImageGetterUtil,null));
				break;
			default :
				vh.title.setText(Html.fromHtml(y+"."+xtzListBean.getTg(),htmlImageGetterUtil,null));
				break;
		}
		// The click listener is replaced on every bind, so a recycled button always reports the
		// entry and position it was last bound to.
		vh.delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		    	mOnItemClickLitener.OnItemClick(xtzListBean.getKcid(), xtzListBean.getResid(),position);

			}
		});
		return convertView;
	}

	class ViewHolder {
		public TextView title;
		public ImageView delete;
	}

	/**
	 * Null until setmOnItemClickLitener is called.
	 */
	private OnItemClickListener mOnItemClickLitener;

	public interface OnItemClickListener {
		public void OnItemClick(String kcid, String resid,int position);
	}

	public void setmOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

}
