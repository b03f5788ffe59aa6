/*
 * Builds a per-option answer breakdown for the teacher. For each option it scans every student's
 * answer in list, collects the names that match and shows them beneath a title. getView rebuilds
 * both strings from scratch on every bind, so the work per row grows with the number of students.
 * The title is hidden when no student picked that option. The number of rows follows options, not
 * list.
 */
package cn.com.renvenia.k12.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.bean.OptionsBean;
import cn.com.renvenia.k12.classroom.bean.TJBean;

import java.util.List;

/**
 * One row per option, listing the students who chose it; the title is highlighted when the option
 * is part of the correct answer dastr (one letter, or several for duoxt).
 */
public class Tch_Answer_Adapter extends BaseAdapter {
    private LayoutInflater mlinflater;
    private Context context;
    private String dastr;
    private String tx;
    private List<TJBean> list;
    private List<OptionsBean> options;
    public Tch_Answer_Adapter(Context context, List<TJBean> data, List<OptionsBean> options,String dastr,String tx) {
        mlinflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list= data;
        this.options= options;
        this.dastr=dastr;
        this.context=context;
        this.tx=tx;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // OName collects only a "true" marker per match and serves as a test for whether anyone
        // matched. XName collects the matching names, each followed by two spaces.
        StringBuilder OName = new StringBuilder();
        StringBuffer XName = new StringBuffer();
        if (view == null) {
            vh=new ViewHolder();
            view = mlinflater.inflate(R.layout.tch_daan_answer_item, null);
            vh.answer_name=(TextView)view.findViewById(R.id.answer_name);
            vh.answer_title=(TextView)view.findViewById(R.id.answer_title);
            view.setTag(vh);
        } else {
            vh=(ViewHolder)view.getTag();
        }
        for (int j = 0; j < list.size(); j++) {
            // For duoxt the answer is split into single characters, so a student who answered "AC"
            // is listed under both A and C. Other types must match the option exactly.
            if (tx.equals("duoxt")){
                String[] ary = list.get(j).getSxda().split("");
                for (String anAry : ary) {
                    if (anAry.equals(options.get(i).getXx())) {
                        XName.append(list.get(j).getName()).append("  ");
                        OName.append(list.get(j).getSxda().equals(options.get(i).getXx())).append("  ");
                    }
                }

            }else{
               if(list.get(j).getSxda().equals(options.get(i).getXx())){
                   OName.append(list.get(j).getSxda().equals(options.get(i).getXx())).append("  ");
                   XName.append(list.get(j).getName()).append("  ");
               }
            }

        }

        vh.answer_name.setText(XName);
        if (!OName.toString().equals("")) {
            vh.answer_title.setVisibility(View.VISIBLE);
            vh.answer_title.setText("答案" + options.get(i).getXx());
            // Uses contains, so with dastr "AC" both A and C get the green background and B gets
            // the other colour.
            if (dastr.contains(options.get(i).getXx())) {
                vh.answer_title.setBackgroundColor(context.getResources().getColor(R.color.green_button_normal_color));
            }else{
                vh.answer_title.setBackgroundColor(context.getResources().getColor(R.color.dialog_ok_button_text_color));
            }
        }else {
            vh.answer_title.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder{
        public TextView answer_name;
        public TextView answer_title;
    }
}
