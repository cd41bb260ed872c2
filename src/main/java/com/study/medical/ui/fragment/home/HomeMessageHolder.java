/*
 * Binds one home news item into the item_home_message row and makes the whole row open the item's
 * url in WebActivity.
 */
package com.study.medical.ui.fragment.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyratro.library.utils.GlideImageUtils;
import com.study.medical.R;
import com.study.medical.base.BaseViewHolder;
import com.study.medical.ui.activity.WebActivity;
import com.study.medical.ui.entity.MainData;

/**
 * 首页资讯行，点击打开资讯网页
 */
public class HomeMessageHolder extends BaseViewHolder {
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;

    public HomeMessageHolder(ViewGroup root) {
        super(root, R.layout.item_home_message);
    }

    /**
     * Sets a new click listener on every bind, replacing the previous one, so a recycled row
     * always opens the url of the item bound last. item is final so the anonymous listener can
     * capture it.
     */
    public void onBindData(final MainData.NewsBean item) {
        tvTitle.setText(item.getTitle());
        tvTime.setText(item.getTime());
        GlideImageUtils.loadImage(item.getPic(), ivPic);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(getContext(), item.getUrl());
            }
        });
    }
}
