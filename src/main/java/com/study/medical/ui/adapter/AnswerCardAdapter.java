/*
 * Grid adapter for answer-card cells: each element's toString value is its mark, and the cell
 * shows the 1-based question number with a background chosen from that mark.
 */
package com.study.medical.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.study.medical.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡格子：题号，背景表示作答情况。每题一个标记："" 未做，"0" 答错，其它（如 "1"）答对。
 * setData 收 List<?>，答题卡与成绩页的两种列表都可传入。
 */
public class AnswerCardAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The wildcard type lets lists of any element type be passed in; only toString is used on each
     * element.
     */
    private List<?> mData = new ArrayList<>();

    public AnswerCardAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<?> data) {
        // Null becomes an empty list; otherwise the caller's list is kept by reference.
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_answer_card, parent, false);
        }
        TextView tvNum = (TextView) convertView.findViewById(R.id.tv_num);
        Object item = getItem(position);
        // A null element counts the same as an empty mark.
        String mark = item == null ? "" : item.toString();
        // The number comes from the position, not from the data, so the first cell reads 1.
        tvNum.setText(String.valueOf(position + 1));
        // An empty mark gives a grey background with dark text; "0" gives red, and any other
        // non-empty value, such as "1", gives green, both with white text.
        if (TextUtils.isEmpty(mark)) {
            tvNum.setBackgroundColor(0xFFEEEEEE);
            tvNum.setTextColor(0xFF333333);
        } else {
            tvNum.setBackgroundColor("0".equals(mark) ? 0xFFF44336 : 0xFF4CAF50);
            tvNum.setTextColor(0xFFFFFFFF);
        }
        return convertView;
    }
}
