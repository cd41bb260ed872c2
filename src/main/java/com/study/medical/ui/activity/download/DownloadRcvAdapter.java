/*
 * Feeds a list of video records to DownloadItemHolder rows, one row per record, all of a single
 * view type.
 */
package com.study.medical.ui.activity.download;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.study.medical.download.DownloadController;
import com.study.medical.ui.entity.VideoListData;

import java.util.ArrayList;
import java.util.List;

public class DownloadRcvAdapter extends RecyclerView.Adapter<DownloadItemHolder> {
    List<VideoListData.VideoInfo> mData = new ArrayList<>();

    public void setData(List<VideoListData.VideoInfo> data) {
        // The caller's list is kept by reference, and a full refresh is requested.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public DownloadItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(DownloadItemHolder holder, int position) {
        holder.bindData(mData.get(position));
        // After the visible fields are bound, the holder is registered with DownloadController
        // under the item's video value, so a recycled holder is re-registered for its new item on
        // every bind.
        DownloadController.getInstance().bindView(mData.get(position).getVideo(), holder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
