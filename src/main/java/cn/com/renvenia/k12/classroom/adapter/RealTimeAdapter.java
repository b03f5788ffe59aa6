/*
 * Shows each student's name in a live answer list, coloured by whether the student has answered
 * and marked with a coloured pin chosen by their flag. Each call to getView inflates a new row and
 * does not reuse the recycled view, so no state carries over between rows. Tapping an answered
 * name opens NewWdtOkAnswerActivity for that student when the question type allows it. refresh
 * swaps in a new list and redraws.
 */
package cn.com.renvenia.k12.classroom.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.activity.NewWdtOkAnswerActivity;
import cn.com.renvenia.k12.classroom.bean.DtInfo;

import java.io.Serializable;
import java.util.List;

public class RealTimeAdapter extends BaseAdapter {
	private Activity context;
	private List<DtInfo> list;
	private LayoutInflater layoutInflater;
	private String tx,is_auto;

	/**
	 * tx and is_auto are read only in the click handler, to decide whether tapping a name opens
	 * the answer screen.
	 */
	public RealTimeAdapter(Activity context, List<DtInfo> list, String tx,String is_auto) {
		this.context = context;
		this.list = list;
		this.tx = tx;
		this.is_auto=is_auto;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		View view_lay=null;
		if(null!=layoutInflater){
			view_lay=layoutInflater.inflate(R.layout.tch_realtime_item,null);
		    TextView answerName=(TextView) view_lay.findViewById(R.id.relatime_title);
		    ImageView img_wdt_flag = (ImageView) view_lay.findViewById(R.id.img_wdt_flag);
		    answerName.setText(list.get(position).getName());
		    // An answered value of 1 colours the name teal; any other value greys it.
		    if(list.get(position).getAnswered()==1){
		    	answerName.setTextColor(Color.parseColor("#50b8b9"));
		    }else{
		    	answerName.setTextColor(Color.parseColor("#b2b2b2"));
		    }
			// Flag "0" hides the pin, and "1", "2" and "3" show the green, red and yellow pin in
			// that order. Any other value leaves the image as the layout inflates it.
			if (list.get(position).getFlag().equals("0")){
				img_wdt_flag.setVisibility(View.GONE);
			}else if (list.get(position).getFlag().equals("1")){
				img_wdt_flag.setVisibility(View.VISIBLE);
				img_wdt_flag.setImageResource(R.drawable.ding_green);
			}else if (list.get(position).getFlag().equals("2")){
				img_wdt_flag.setVisibility(View.VISIBLE);
				img_wdt_flag.setImageResource(R.drawable.ding_red);
			}else if (list.get(position).getFlag().equals("3")){
				img_wdt_flag.setVisibility(View.VISIBLE);
				img_wdt_flag.setImageResource(R.drawable.ding_yellow);
			}
		    
		    answerName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the answer screen only for students who have answered: for any wendt
					// question, or for tkt when is_auto is "0". It passes this student's uid, path
					// 0 and the whole list, and the result returns to the activity with request
					// code 0.
					if((tx.equals("wendt")&&list.get(position).getAnswered()==1)||list.get(position).getAnswered()==1&&tx.equals("tkt")&&is_auto.equals("0")){
							Intent intent = new Intent(context,NewWdtOkAnswerActivity.class);
							Bundle b = new Bundle();
							b.putString("uid", list.get(position).getUid());
							b.putInt("path", 0);
							b.putSerializable("content", (Serializable) list);
							intent.putExtras(b);
							context.startActivityForResult(intent, 0);
						}
				}
			});
		}
		return view_lay;
	}
	
	/**
	 * Replaces the list reference instead of copying into it, then redraws.
	 */
	public void refresh(List<DtInfo> newlist){
		this.list = newlist;
		notifyDataSetChanged();
	}
}
