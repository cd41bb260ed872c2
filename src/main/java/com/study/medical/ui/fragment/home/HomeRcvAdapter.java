/*
 * Lays out the home list as fixed rows: position 0 is the header, 1 the lessons row, 2 the news
 * label, and 3 onward one row per news item. Three setters replace the stored lists and redraw the
 * whole list. getItemViewType maps a position to a row kind, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder hands it its data.
 */
package com.study.medical.ui.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.study.medical.base.BaseViewHolder;
import com.study.medical.ui.entity.HomeHeaderData;
import com.study.medical.ui.entity.LessonData;
import com.study.medical.ui.entity.MainData;

import java.util.ArrayList;
import java.util.List;

public class HomeRcvAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * 课程头部样式
     */
    public static final int ITEM_TYPE_HEADER = 1;
    /**
     * 课题课程
     */
    public static final int ITEM_TYPE_LESSONS = 2;
    /**
     * 消息标签布局
     */
    public static final int ITEM_TYPE_LABEL_MSG = 3;

    /**
     * 消息样式
     */
    public static final int ITEM_TYPE_MESSAGE = 4;

    /**
     * The lists start empty, so binds before any data arrives show a header with all slots hidden.
     */
    private List<MainData.NewsBean> mMessageData = new ArrayList<>();
    private List<LessonData> mLessonData = new ArrayList<>();
    private List<HomeHeaderData> mHomeHeaderData = new ArrayList<>();

    /**
     * A null or empty list is ignored and the previous data kept. Otherwise the caller's list is
     * stored by reference and every row is redrawn.
     */
    public void setMessageData(List<MainData.NewsBean> messageData) {
        if (messageData != null&&messageData.size()>0) {
            mMessageData = messageData;
            notifyDataSetChanged();
        }

    }

    public void setLessonData(List<LessonData> lessonData) {
        if (lessonData != null&&lessonData.size()>0) {
            mLessonData = lessonData;
            notifyDataSetChanged();
        }
    }

    public void setHomeHeaderData(List<HomeHeaderData> homeHeaderData) {
        if(homeHeaderData!=null&&homeHeaderData.size()>0) {
            mHomeHeaderData = homeHeaderData;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return ITEM_TYPE_HEADER;

            case 1:
                return ITEM_TYPE_LESSONS;
            default:
                // Without news, positions from 2 on return type 0; getItemCount then stops at 2
                // rows, so these positions are not reached.
                if(mMessageData.size()==0) {
                    return 0;
                }
                if (position == 2) {
                    return ITEM_TYPE_LABEL_MSG;
                } else {
                    // With 4 news items, positions 3 to 6 are message rows, and position 5 binds
                    // news index 2.
                    return ITEM_TYPE_MESSAGE;
                }


        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder vh = null;
        switch (viewType) {
            case ITEM_TYPE_HEADER:
                vh = new HomeHeaderHolder(parent);
                break;
            case ITEM_TYPE_LESSONS:
                vh = new HomeLessonsHolder(parent);
                break;
            case ITEM_TYPE_LABEL_MSG:
                vh = new HomeMessageLabel(parent);
                break;
            case ITEM_TYPE_MESSAGE:
                vh = new HomeMessageHolder(parent);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The label row has no case because it has no data to bind.
        switch (getItemViewType(position)) {
            case ITEM_TYPE_HEADER:
                ((HomeHeaderHolder) holder).onBindData(mHomeHeaderData);
                break;
            case ITEM_TYPE_LESSONS:
                ((HomeLessonsHolder) holder).onBindData(mLessonData);
                break;
            case ITEM_TYPE_MESSAGE:
                // Offset 3 skips header, lessons and label; the lesson row is counted with the news.
                ((HomeMessageHolder) holder).onBindData(mMessageData.get(position - 3));
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The header row is always counted; with 5 lessons and 4 news the count is 1 plus 1 plus 1
        // plus 4, which is 7. The lessons row stands before the news even while it is empty.
        int count = 1;
        // With 3 lessons and no news the count is 2, the header and lessons rows; with no data at
        // all it is 1.
        if (mLessonData != null && mLessonData.size() > 0 || mMessageData != null && mMessageData.size() > 0) {
            count += 1;
        }
        if(mMessageData!=null&&mMessageData.size()>0) {
            count += 1 + mMessageData.size();
        }

        return count;
    }
}
