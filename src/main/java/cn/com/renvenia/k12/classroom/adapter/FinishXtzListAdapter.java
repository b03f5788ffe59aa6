/*
 * Lists finished exercise questions, each with a numbered, type-tagged HTML title and either an
 * accuracy figure or a not-answered label. getView fills recycled rows through a ViewHolder and
 * renders the question stem with HtmlImageGetterUtil, so images embedded in the HTML load into the
 * title view. It then calls ZQX, which passes the work to accuracy. accuracy sets the shared isBig
 * field as a side effect, and getView reads isBig straight afterwards, so the colour always
 * matches the figure just computed.
 */
package cn.com.renvenia.k12.classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.bean.XTZListBean;
import cn.com.renvenia.k12.utils.image.HtmlImageGetterUtil;

import java.text.DecimalFormat;
import java.util.List;

public class FinishXtzListAdapter extends BaseAdapter {

	private LayoutInflater mlinflater;
	private Context context;
	private boolean isBig=false;

	public FinishXtzListAdapter(Context context, List<XTZListBean> data) {
		this.context=context;
		mlinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		scInfo = data;
	}

	private List<XTZListBean> scInfo;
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
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder vh;
		XTZListBean ls=scInfo.get(i);

		if (view == null) {
			vh=new ViewHolder();
			view = mlinflater.inflate(R.layout.xtz_layout_item, null);
			vh.title = (TextView)view.findViewById(R.id.lesson_title);
			vh.delete = (ImageView)view.findViewById(R.id.xtz_delete);
			vh.zql_layout = (RelativeLayout) view.findViewById(R.id.zql_layout);
			vh.zql = (TextView) view.findViewById(R.id.xtz_zql);
			vh.tv_zql = (TextView) view.findViewById(R.id.tv_zql);
			vh.notans = (TextView) view.findViewById(R.id.not_ans);
			view.setTag(vh);
		}else {
			vh=(ViewHolder)view.getTag();
		}
		HtmlImageGetterUtil o = new HtmlImageGetterUtil(context,vh.title,30);
		// The tx code picks the bracketed label that follows the 1-based number; for example, row
		// 0 of type pdt starts with "1.【判断题】" and then the stem.
		switch (ls.getTx()) {
			case "danxt":
				vh.title.setText(Html.fromHtml((i+1)+".【单选题】"+ls.getTg(),o,null));
				break;
			case "duoxt":
				vh.title.setText(Html.fromHtml((i+1)+".【多选题】"+ls.getTg(),o,null));
				break;
			case "pdt":
				vh.title.setText(Html.fromHtml((i+1)+".【判断题】"+ls.getTg(),o,null));
				break;
			case "wendt":
				vh.title.setText(Html.fromHtml((i+1)+".【问答题】"+ls.getTg(),o,null));
				break;
		}
		String ZQL = ZQX(ls.getCorrect_answers(),ls.getTotal_answers());
		// Only ZQX's sentinel "0" means there is no usable data. accuracy always returns a
		// one-decimal percentage, so a question that everyone got wrong still shows "0.0%".
		if(ZQL.equals("0")){
			vh.notans.setVisibility(View.VISIBLE);
			vh.zql_layout.setVisibility(View.GONE);
		}else {
			vh.notans.setVisibility(View.GONE);
			vh.zql_layout.setVisibility(View.VISIBLE);
			vh.zql.setText(ZQL);
			// The figure is teal at 60% or more and orange below that.
			if (isBig){
				vh.tv_zql.setTextColor(Color.parseColor("#50b8b9"));
				vh.zql.setTextColor(Color.parseColor("#50b8b9"));
			}else{
				vh.tv_zql.setTextColor(Color.parseColor("#f57f17"));
				vh.zql.setTextColor(Color.parseColor("#f57f17"));
			}
		}
		return view;
	}
	/**
	 * Returns "0" when correct_answers is -1 or total_answers is 0, and in that case accuracy is
	 * never reached, so it never divides by zero.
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
		// Divides as doubles and formats to one decimal place. For example, 3 of 4 gives 75.0,
		// returns "75.0%" and sets isBig to true; 1 of 3 gives 33.33…, returns "33.3%" and sets
		// isBig to false.
		double accu = num / total*100;
		isBig = accu >= 60 ? true : false ;
		DecimalFormat df = new DecimalFormat("0.0");
		String accuracy = df.format(accu);
		return accuracy+"%";
	}
	class ViewHolder{
		public TextView title;
		public ImageView delete;
		private TextView zql,tv_zql;
		private RelativeLayout zql_layout;
		private TextView notans;

	}
}
