/*
 * Holds the label row above the news list; its only behavior is a more button that opens
 * MessageActivity.
 */
package com.study.medical.ui.fragment.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.study.medical.R;
import com.study.medical.base.BaseViewHolder;
import com.study.medical.ui.activity.MessageActivity;

public class HomeMessageLabel extends BaseViewHolder implements View.OnClickListener {
    @BindView(R.id.tv_more_message)
    TextView tvMoreMessage;


    public HomeMessageLabel(ViewGroup root) {
        super(root, R.layout.item_home_message_label);
        // The bound field is read right after the super constructor, which must have filled it.
        tvMoreMessage.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_message:
                getContext().startActivity(new Intent(getContext(), MessageActivity.class));
                break;
        }
    }

}
