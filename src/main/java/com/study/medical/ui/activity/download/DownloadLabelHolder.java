/*
 * Holds a section label row inflated from item_mylesson_group and sets its single text view to the
 * given name.
 */
package com.study.medical.ui.activity.download;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.study.medical.R;
import com.study.medical.base.BaseViewHolder;

public class DownloadLabelHolder extends BaseViewHolder {
    @BindView(R.id.tv_name)
    TextView mName;

    public DownloadLabelHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_mylesson_group);
    }

    public void setName(String name) {
        mName.setText(name);
    }

}
