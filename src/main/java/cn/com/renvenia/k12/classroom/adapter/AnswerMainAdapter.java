/*
 * Shows one row per student from a list of string maps, reading the keys AnswerName, AnswerMsg and
 * isTrue from the map at each position. The list is kept by reference, so changes made to it by
 * the caller appear after notifyDataSetChanged.
 */
package cn.com.renvenia.k12.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.renvenia.k12.R;

import java.util.HashMap;
import java.util.List;

/**
 * 学生答案：每个学生的姓名、答案和对错标记（isTrue "1" 对，"2" 错，其余未批）
 */
public class AnswerMainAdapter extends BaseAdapter {
    private List<HashMap<String, String>> list;
    private LayoutInflater layoutInflater;

    public AnswerMainAdapter(Context context, List<HashMap<String, String>> list) {
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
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
        // A new row is inflated on every call and convertView is ignored, so rows are never
        // recycled. A missing key gives null, which TextView shows as empty text.
        View view = layoutInflater.inflate(R.layout.tch_answer_main_item, null);
        TextView answerName = (TextView) view.findViewById(R.id.answer_name);
        TextView answerMsg = (TextView) view.findViewById(R.id.answer_msg);
        ImageView answerIcon = (ImageView) view.findViewById(R.id.answer_icon);
        answerName.setText(list.get(position).get("AnswerName"));
        answerMsg.setText(list.get(position).get("AnswerMsg"));
        // Calling equals on the literal keeps a null or missing isTrue from throwing; such a value
        // falls through to the noans icon.
        if ("1".equals(list.get(position).get("isTrue"))) {
            answerIcon.setImageResource(R.drawable.rightans);
        } else if ("2".equals(list.get(position).get("isTrue"))) {
            answerIcon.setImageResource(R.drawable.wrongans);
        } else {
            answerIcon.setImageResource(R.drawable.noans);
        }
        return view;
    }
}
