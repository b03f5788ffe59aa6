/*
 * Shows live answering progress per student in a class: each row has the student's name and an
 * "answered/total" count, coloured to show who has started and who has finished. totalxt is one
 * total shared by all rows, and refresh swaps in a new list and redraws.
 */
package cn.com.renvenia.k12.classroom.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.classroom.bean.XtzRelaTimeBean;

import java.util.List;

/**
 * 实时课堂悬题作答页面
 *
 */
public class XtzRealTimeAdapter extends BaseAdapter {

    public String totalxt = "";
    private LayoutInflater layoutInflater;
    private List<XtzRelaTimeBean> list;

    /**
     * totalxt is public, so it can be changed later; rows pick up the new total on their next
     * bind.
     */
    public XtzRealTimeAdapter(Activity paramContext, List<XtzRelaTimeBean> infos, String totalxt) {
        this.list = infos;
        this.layoutInflater = LayoutInflater.from(paramContext);
        this.totalxt = totalxt;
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

        final XtzRelaTimeBean rt = list.get(position);

        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = this.layoutInflater.inflate(
                    R.layout.tch_xtzrealtime_item, null);
            vh.answerName = (TextView) convertView
                    .findViewById(R.id.relatime_title);
            vh.das_tv = (TextView) convertView.findViewById(R.id.xtz_dts);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.answerName.setText(rt.getRealname());
        // With answered "2" and totalxt "5" the count reads "2/5".
        vh.das_tv.setText(rt.getAnswered() + "/" + totalxt);
        // The counts are compared as strings, so "03" would not match "3".
        // A recycled row gets the layout's colours back when it is not highlighted.
        if (!rt.getAnswered().equals("0"))
            vh.das_tv.setTextColor(Color.parseColor("#50b8b9"));
        else
            vh.das_tv.setTextColor(Color.parseColor("#999999"));

        // Only an exact string match with totalxt marks the name as finished, so "5" against "5"
        // is highlighted and "4" is not.
        if (rt.getAnswered().equals(totalxt))
            vh.answerName.setTextColor(Color.parseColor("#50b8b9"));
        else
            vh.answerName.setTextColor(Color.parseColor("#333333"));

        return convertView;

    }

    private class ViewHolder {
        TextView answerName, das_tv;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes the caller makes to
     * newList also change what is shown.
     */
    public void refresh(List<XtzRelaTimeBean> newList) {
        this.list = newList;
        notifyDataSetChanged();
    }

}
