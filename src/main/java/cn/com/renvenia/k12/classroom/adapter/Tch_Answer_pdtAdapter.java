/*
 * Builds a true/false answer breakdown with exactly two rows, 对 and 错. Under each row it lists the
 * students whose description matches that label exactly. getView fills a recycled ViewHolder row,
 * rebuilds the name list on every bind and hides the title when nobody chose that row. The row
 * whose label equals dastr gets the green background, and the other row gets the second colour.
 */
package cn.com.renvenia.k12.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.bean.TJBean;

import java.util.List;

public class Tch_Answer_pdtAdapter extends BaseAdapter {
    /**
     * The order is fixed: position 0 is 对 and position 1 is 错, and getCount, getItem and getView
     * all index into this array.
     */
    private String[] options = {"对","错"};
    private LayoutInflater mlinflater;
    private Context context;
    private String dastr;
    private String tx;
    private List<TJBean> list;
    public Tch_Answer_pdtAdapter(Context context, List<TJBean> data,String dastr,String tx) {
        mlinflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list= data;
        this.dastr=dastr;
        this.context=context;
        this.tx=tx;
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        return options[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // OName only records that at least one student matched. XName gets each matching name
        // followed by two spaces, so two matches give "A  B  ".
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
                if (list.get(j).getDescription().equals(options[i])){
                    OName.append(list.get(j).getDescription().equals(options[i])).append("  ");
                    XName.append(list.get(j).getName()).append("  ");
                }
        }

        vh.answer_name.setText(XName);
        if (!OName.toString().equals("")) {
            vh.answer_title.setVisibility(View.VISIBLE);
            vh.answer_title.setText("答案" + options[i]);
            // Requires an exact match with dastr, so at most one of the two rows can be green.
            if (options[i].equals(dastr)) {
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
