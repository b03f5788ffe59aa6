/*
 * Lists lesson items (SCInfo) with an optional selection checkbox, an accuracy figure and either a
 * send button or a sent label. Checkbox changes and send taps go to two separate listeners. The
 * first item's isShow flag gates both the checkbox and the accuracy panel for every row. getView
 * fills recycled rows through a ViewHolder and resets each view's visibility and listeners on
 * every bind. ZQX and accuracy compute the percentage; accuracy also sets the shared isBig field,
 * which getView reads straight afterwards to pick the colour.
 */
package cn.com.renvenia.k12.classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.bean.SCInfo;
import cn.com.renvenia.k12.classroom.bean.XtanswersBean;

import java.text.DecimalFormat;
import java.util.List;

public class LessonListAdapter extends BaseAdapter {

	private LayoutInflater mlinflater;
	private int k=0;
	private boolean isChecked = false;
	private boolean isBig=false;
	private Context context;
	private String lx;
	private List<XtanswersBean> xtanswersList;

	/**
	 * lx is compared with "2" in getView to decide whether the send controls can appear at all.
	 */
	public LessonListAdapter(Context context, List<SCInfo> data, String lx) {
		mlinflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		scInfo = data;
		this.lx=lx;
		this.context=context;
	}

	private List<SCInfo> scInfo;
	@Override
	public int getCount() {
		return scInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return scInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder vh;
		SCInfo ls=scInfo.get(i);

		if (view == null) {
			vh=new ViewHolder();
			view = mlinflater.inflate(R.layout.lesson_list_item, null);
			vh.title = (TextView)view.findViewById(R.id.lesson_titles);
			vh.checkBox = (CheckBox)view.findViewById(R.id.xtz_checkbox);
			vh.zql_layout = (RelativeLayout) view.findViewById(R.id.zql_layout);
			vh.zql = (TextView) view.findViewById(R.id.xtz_zql);
			vh.tv_zql = (TextView) view.findViewById(R.id.tv_zql);
			vh.sendOut = (Button) view.findViewById(R.id.sendOut);
			vh.sended = (TextView) view.findViewById(R.id.tv_Sended);
			vh.linearLayout = (LinearLayout) view.findViewById(R.id.bt_layout);
			view.setTag(vh);
		}else {
			vh=(ViewHolder)view.getTag();
		}
		vh.title.setText(ls.getTitle());
		// Checkbox visibility is driven by the first item's isShow flag for every row, not this
		// row's; zyqf "2" rows are the only ones that can be selected.
		// The recycled row's listener is dropped first, so setChecked below reports nothing.
		vh.checkBox.setOnCheckedChangeListener(null);
		if(scInfo.get(0).isShow() && ls.getZyqf().equals("2")){
			// isShowBox sets the checkbox's visibility and isCheck sets its ticked state. Both
			// come from this item, so a recycled row never shows a previous item's tick.
			if(ls.isShowBox()){
                vh.checkBox.setVisibility(View.VISIBLE);
				if(ls.isCheck()){
					vh.checkBox.setChecked(true);
				}else {
					vh.checkBox.setChecked(false);
				}
			}else {
                vh.checkBox.setVisibility(View.GONE);
			}
		}else {
            vh.checkBox.setVisibility(View.GONE);
        }
		// The figure shows only when data exists (correct is not -1 and total is not 0) and the
		// type is neither wendt nor tkt. For example, 3 correct of 5 shows "60.0%" in teal,
		// because 60 meets the threshold.
		if (scInfo.get(0).isShow() && ls.getCorrect_answers() != -1 && ls.getTotal_answers() != 0 && !ls.getTx().equals("wendt") && !ls.getTx().equals("tkt")){
            vh.zql_layout.setVisibility(View.VISIBLE);
            String ZQL = ZQX(ls.getCorrect_answers(),ls.getTotal_answers());
            vh.zql.setText(ZQL);
			if (isBig){
				vh.tv_zql.setTextColor(Color.parseColor("#50b8b9"));
				vh.zql.setTextColor(Color.parseColor("#50b8b9"));
			}else{
				vh.tv_zql.setTextColor(Color.parseColor("#f57f17"));
				vh.zql.setTextColor(Color.parseColor("#f57f17"));
			}
        }else{
            vh.zql_layout.setVisibility(View.GONE);
        }
		// Both views are hidden first, so a recycled row keeps neither of its old states.
		vh.linearLayout.setVisibility(View.GONE);
		vh.sended.setVisibility(View.GONE);
		// The send controls apply only when lx is "2" and the item's zyqf is "1". send "1" shows
		// the sent label, send "0" shows the button layout, and any other value leaves both
		// hidden.
		if (lx.equals("2") && ls.getZyqf().equals("1")){
            if (ls.getSend().equals("1")){
                vh.linearLayout.setVisibility(View.GONE);
                vh.sended.setVisibility(View.VISIBLE);
            }else if(ls.getSend().equals("0")){
                vh.linearLayout.setVisibility(View.VISIBLE);
            }
        }
		// Replaced on every bind, after setChecked above.
		vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Looks up the id through the captured position, so the callback receives the id
				// of the item this row is bound to.
				mOnItemClickLitener.OnItemClick(isChecked,scInfo.get(i).getId());
			}
		});
		vh.sendOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes only the position to the listener, not the item itself.
				mOnItemClickLitener2.OnItemClick(i);
			}
		});
        // These two handlers are empty, so a tap on the sent label or on the button layout is
        // handled by that view and does nothing else.
        vh.sended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        vh.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

		return view;
	}

	public void setmOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	
	}

	public void setmOnItemClickLitener2(OnItemClickListener2 mOnItemClickLitener2) {
		this.mOnItemClickLitener2 = mOnItemClickLitener2;

	}
	/**
	 * Called with the new checked state and the item's id when a row's checkbox changes after
	 * binding.
	 */
	public interface OnItemClickListener {
		public void OnItemClick(boolean isChecked, String xzyId);
	}

	public interface OnItemClickListener2 {
		public void OnItemClick(int i);
	}
	private OnItemClickListener mOnItemClickLitener;
	private OnItemClickListener2 mOnItemClickLitener2;

	class ViewHolder{
		public TextView title;
		public RelativeLayout zql_layout;
		private TextView zql,tv_zql,sended;
		private Button sendOut;
		public LinearLayout linearLayout;
		public CheckBox checkBox;
	}
	/**
	 * Returns "0" when correct_answers is -1 or total_answers is 0; otherwise it returns the
	 * formatted percentage from accuracy.
	 */
	private String ZQX( int correct_answers, int total_answers){
		String zql = "0";
		if (correct_answers == -1 || total_answers == 0){
			return zql;
		}else {
			zql = accuracy(correct_answers,total_answers);
			return zql;
		}
	}
	//计算正确率
	public String accuracy(double num, double total) {
		// For example, 1 of 3 gives "33.3%" and sets isBig to false. Any result of 60 or above
		// sets isBig to true.
		double accu = num / total*100;
		isBig = accu >= 60 ? true : false ;
		DecimalFormat df = new DecimalFormat("0.0");
		String accuracy = df.format(accu);
		return accuracy+"%";
	}
}
