/*
 * Lists the answer options of an exam question, showing title and content on one line and
 * colouring chosen options blue with white text.
 */
package com.study.medical.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.medical.R;
import com.study.medical.base.BaseListAdapter;
import com.study.medical.ui.entity.ExamIndexData;

/**
 * 试题选项列表，已选的选项高亮
 */
public class AnswerAdapter extends BaseListAdapter<ExamIndexData.OptionBean> {

    public AnswerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused, but each call resets the text and both colours, so a recycled row
            // keeps nothing from its previous option.
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_answer, parent, false);
        }
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        ExamIndexData.OptionBean option = getItem(position);
        // 选项标题（如 "A"）后接内容，缺一则只显示另一个
        String text = option.getTitle() == null ? "" : option.getTitle();
        if (!TextUtils.isEmpty(option.getContent())) {
            // Examples: title A with content Yes gives "A. Yes"; a null title gives "Yes"; empty
            // content leaves just "A".
            text = TextUtils.isEmpty(text) ? option.getContent() : text + ". " + option.getContent();
        }
        tvContent.setText(text);
        tvContent.setBackgroundColor(option.isChoose() ? 0xFF2196F3 : 0xFFF5F5F5);
        tvContent.setTextColor(option.isChoose() ? 0xFFFFFFFF : 0xFF333333);
        return convertView;
    }
}
