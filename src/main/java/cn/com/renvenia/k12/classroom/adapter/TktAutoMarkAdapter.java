/*
 * Lists student names from a DtInfo list, one plain row each. The list is kept by reference, not
 * copied.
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
import cn.com.renvenia.k12.classroom.bean.DtInfo;

import java.util.List;

/**
 * 填空题自动批改：一组学生（正确/错误/半对/未答）的姓名
 */
public class TktAutoMarkAdapter extends BaseAdapter {

    private List<DtInfo> list;
    private LayoutInflater layoutInflater;

    public TktAutoMarkAdapter(Activity paramContext, List<DtInfo> infos) {
        this.list = infos;
        this.layoutInflater = LayoutInflater.from(paramContext);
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
        // A fresh row is inflated each time and convertView is ignored.
        View view = this.layoutInflater.inflate(R.layout.tch_wdt_answer_item, null);
        TextView answerName = (TextView) view.findViewById(R.id.answer_name);
        ImageView img_wdt_flag = (ImageView) view.findViewById(R.id.img_wdt_flag);
        // The flag image in the shared row layout is hidden on every row, because only the name is
        // shown here.
        img_wdt_flag.setVisibility(View.GONE);
        answerName.setText(list.get(position).getName());
        return view;
    }
}
