/*
 * Lists students for a question-and-answer item, one row per DtInfo, with the name coloured by
 * whether the student answered and an optional coloured flag icon. Each getView call inflates a
 * new row, then sets the flag and the name from the entry at that position.
 */
package cn.com.renvenia.k12.classroom.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.bean.DtInfo;

import java.util.List;

/**
 * 问答题学生答案
 */
public class WdtStuAnswerAdapter extends BaseAdapter{
  
  private List<DtInfo> list;
  private LayoutInflater layoutInflater; 
  
  /**
   * Holds infos by reference, so later changes to that list appear after the adapter is told the
   * data changed; a null list makes getCount throw.
   */
  public WdtStuAnswerAdapter(Activity paramContext ,List<DtInfo> infos){
    this.list=infos;
    this.layoutInflater=LayoutInflater.from(paramContext);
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
  public View getView(int position, View convertView, ViewGroup parent) {
    int i = 0;
    ViewHolder vh;
    View view = null;
    if(layoutInflater!=null){
      // 每次都重新加载布局，不复用 convertView
      if (i == 0){
        vh = new ViewHolder();
        view = this.layoutInflater.inflate(R.layout.tch_wdt_answer_item, null);
        vh.answerName = (TextView)view.findViewById(R.id.answer_name);
        vh.img_wdt_flag=(ImageView)view.findViewById(R.id.img_wdt_flag);
        view.setTag(vh);
      }else{
        vh=(ViewHolder)view.getTag();
      }
      // Flag "0" hides the icon, and "1", "2" and "3" pick green, red and yellow. Any other
      // non-"0" value leaves the icon visible with the layout's own image, and a null flag throws
      // here.
      if(list.get(position).getFlag().equals("0")){
        vh.img_wdt_flag.setVisibility(View.GONE);
      }else{
        vh.img_wdt_flag.setVisibility(View.VISIBLE);
        if(list.get(position).getFlag().equals("1")){
          vh.img_wdt_flag.setImageResource(R.drawable.ding_green);
        }else if(list.get(position).getFlag().equals("2")){
          vh.img_wdt_flag.setImageResource(R.drawable.ding_red);
        }else if(list.get(position).getFlag().equals("3")){
          vh.img_wdt_flag.setImageResource(R.drawable.ding_yellow);
        }
      }
      // Only getAnswered() equal to exactly 1 gets the highlight colour; 0 or any other number is
      // greyed.
      vh.answerName.setText(list.get(position).getName());
      //是否已答题
      if(list.get(position).getAnswered()==1){
        vh.answerName.setTextColor(Color.parseColor("#50b8b9"));
      }else{
        vh.answerName.setTextColor(Color.parseColor("#b2b2b2"));
      }
    }
    return view;
  }
  class ViewHolder{     //初始化显示的组件
    public TextView answerName;
    public ImageView img_wdt_flag;
  }

}
