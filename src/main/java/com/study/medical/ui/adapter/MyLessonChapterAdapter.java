/*
 * Backs an expandable list of course chapters, where each group is a chapter and its children are
 * that chapter's lessons. Group rows show the chapter name and an up or down arrow for the
 * expanded state. Child rows show the lesson title and, when the lesson has a video, a download
 * label whose text comes from the DownloadController task status. Both kinds of row reuse recycled
 * views through a holder stored in the view tag, and a tap on the label asks the controller to
 * queue the video.
 */
package com.study.medical.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.okdownload.StatusUtil;
import com.study.medical.R;
import com.study.medical.download.DownloadController;
import com.study.medical.ui.entity.LessonChapterData;

import java.util.List;

public class MyLessonChapterAdapter extends BaseExpandableListAdapter {

    /**
     * Null until setData is called; getGroupCount treats null as zero groups.
     */
    private List<LessonChapterData> lessonChapterDatas;
    private Context mContext;

    public MyLessonChapterAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<LessonChapterData> data) {
        lessonChapterDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return lessonChapterDatas != null ? lessonChapterDatas.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter with a null lesson list has no children, so it shows as a header only.
        return lessonChapterDatas.get(groupPosition).getLesson() == null ? 0 : lessonChapterDatas.get(groupPosition).getLesson().size();
    }

    @Override
    public LessonChapterData getGroup(int groupPosition) {
        return lessonChapterDatas.get(groupPosition);
    }

    @Override
    public LessonChapterData.LessonBean getChild(int groupPosition, int childPosition) {
        return lessonChapterDatas.get(groupPosition).getLesson().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list does not rely on ids
        // to track rows across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A fresh view gets a holder stored in its tag, and a recycled view reuses that holder, so
        // findViewById runs once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mylessonchapter_group, parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        LessonChapterData group = getGroup(groupPosition);
        groupViewHolder.bindView(group, isExpanded, groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mylessonchapter_child, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        LessonChapterData.LessonBean child = getChild(groupPosition, childPosition);
        childViewHolder.bindView(child);
        return convertView;
    }

    class GroupViewHolder {
        TextView tvName;//名称
        ImageView ivShow;//显示/隐藏
        public GroupViewHolder(View convertView) {
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            ivShow = (ImageView) convertView.findViewById(R.id.iv_show);
        }
        void bindView(LessonChapterData group, boolean isExpanded, int groupPosition) {
            tvName.setText(group.getName());
            // Up arrow while expanded, down while collapsed. It is set on every bind because a
            // recycled view keeps the previous row's icon.
            if (isExpanded) {
                ivShow.setImageResource(R.mipmap.ic_gray_up);
            } else {
                ivShow.setImageResource(R.mipmap.ic_gray_down);
            }
        }
    }

    class ChildViewHolder {
        TextView tvTitle;//名称
        TextView tvState;//状态
        public ChildViewHolder(View convertView) {
            tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            tvState = (TextView) convertView.findViewById(R.id.tv_state);
        }
        void bindView(final LessonChapterData.LessonBean data) {
            tvTitle.setText(data.getTitle());
            // Lessons without a video hide the label entirely, and no status lookup runs for them.
            if (TextUtils.isEmpty(data.getVideo())) {
                tvState.setVisibility(View.GONE);
            } else {
                tvState.setVisibility(View.VISIBLE);
                StatusUtil.Status status = DownloadController.getInstance().getTaskStatus(data.getVideo());
                String statusStr = "";
                // UNKNOWN reads as "下载" (download), COMPLETED as "已下载" (downloaded), and every
                // other status as "下载中" (in progress).
                switch (status) {
                    case UNKNOWN:
                        statusStr = "下载";
                        break;
                    case COMPLETED:
                        statusStr = "已下载";
                        break;
                    default:
                        statusStr = "下载中";
                        break;
                }
                tvState.setText(statusStr);
                // Only the UNKNOWN status leaves the label enabled. A disabled view does not call
                // its click listener, so finished or active downloads cannot be queued again from
                // here.
                tvState.setEnabled(status == StatusUtil.Status.UNKNOWN);
                // The listener is replaced on each bind, so a recycled row acts on its current
                // lesson's video.
                tvState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isSuccess = DownloadController.getInstance().addTaskByVideoID(data.getVideo());
                        // On a false return the label stays unchanged and still tappable.
                        if (isSuccess) {
                            tvState.setText("下载中");
                            tvState.setEnabled(false);
                        }
                    }
                });
            }
        }
    }
}
