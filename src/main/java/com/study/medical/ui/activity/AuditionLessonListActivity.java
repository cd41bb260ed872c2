/*
 * Shows a category's trial lessons as an expandable list of groups, each holding child videos, and
 * opens the player for the video tapped. The category id and code come from the launching intent
 * and are passed to the presenter with the page number p. The presenter answers through
 * getLessonlistSuccess or showErrorMsg. Pull-to-refresh sets p back to 1 and reloads, and
 * load-more is switched off in initView. The success callback replaces the shared groupDatas list
 * on page 1, appends to it on later pages, and then stops both refresh indicators.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.cyratro.library.utils.ToastUtils;
import com.cyratro.library.widget.pulltorefresh.OnRefreshListener;
import com.cyratro.library.widget.pulltorefresh.RefreshLayout;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.adapter.AuditionLessonListAdapter;
import com.study.medical.ui.entity.AuditionLessonListData;
import com.study.medical.ui.frame.contract.AuditionLessonListContract;
import com.study.medical.ui.frame.model.AuditionLessonListModel;
import com.study.medical.ui.frame.presenter.AuditionLessonListPresenter;

import java.util.ArrayList;
import java.util.List;

public class AuditionLessonListActivity extends BaseMvpActivity<AuditionLessonListPresenter, AuditionLessonListModel> implements AuditionLessonListContract.View {


    @BindView(R.id.exl_lesson)
    ExpandableListView exlLesson;
    /**
     * Page number sent to the presenter. A value of 1 makes the success callback replace the
     * groups rather than append to them.
     */
    private int p = 1;
    @BindView(R.id.refresh_lesson_list)
    RefreshLayout refreshLayout;
    private AuditionLessonListAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on page 1 and appended to on
     * later pages.
     */
    private List<AuditionLessonListData> groupDatas = new ArrayList<>();
    private String category_id = "";
    private String category_code = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_auditionlessonlist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getString(R.string.auditionLesson_list));
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        Intent intent = getIntent();
        category_id = intent.getStringExtra("id");
        category_code = intent.getStringExtra("code");
        refreshLayout.setAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshListener);
        adapter = new AuditionLessonListAdapter(this);
        exlLesson.setGroupIndicator(null);
        // The first load runs with p = 1, so its result replaces the list and expands group 0.
        mPresenter.getLessonlist(category_id, category_code, p);
        exlLesson.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Reads the tapped child from its group in the adapter and passes its video,
                // picture, title, id and category id to PlayerActivity as extras.
                Intent intent = new Intent(AuditionLessonListActivity.this, PlayerActivity.class);
                intent.putExtra("url", adapter.getGroup(groupPosition).getList().get(childPosition).getVideo());
                intent.putExtra("pic", adapter.getGroup(groupPosition).getList().get(childPosition).getPic());
                intent.putExtra("title", adapter.getGroup(groupPosition).getList().get(childPosition).getTitle());
                intent.putExtra("id", adapter.getGroup(groupPosition).getList().get(childPosition).getId());
                intent.putExtra("category_id", adapter.getGroup(groupPosition).getList().get(childPosition).getCategory_id());
                startActivity(intent);
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
    }

    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            // Resetting p before the request makes the callback clear the old groups instead of
            // appending to them.
            p = 1;

            mPresenter.getLessonlist(category_id, category_code, p);
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Incremented before the request so that the presenter receives the next page number.
            p++;

            mPresenter.getLessonlist(category_id, category_code, p);
        }
    };

    @Override
    public void getLessonlistSuccess(List<AuditionLessonListData> list) {
        if (list != null && list.size() > 0) {
            if (p == 1) {
                groupDatas.clear();
                groupDatas.addAll(list);
                adapter.setData(groupDatas);
                // The adapter is set again after setData. expandGroup(0) then opens the first
                // group, which exists because the list is non-empty in this branch.
                exlLesson.setAdapter(adapter);
                // The refresh layout is made visible only once a first page that holds data
                // arrives.
                refreshLayout.setVisibility(View.VISIBLE);
                exlLesson.expandGroup(0);
            } else {
                groupDatas.addAll(list);
                adapter.setData(groupDatas);
                exlLesson.setAdapter(adapter);
                adapter.setData(list);
                exlLesson.setAdapter(adapter);
            }
        } else {
            // An empty or null first page leaves the list and its visibility as they were.
            if (p == 1) {

            }
        }
        // Both finish calls run on every outcome, so whichever indicator is active stops.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }
}
