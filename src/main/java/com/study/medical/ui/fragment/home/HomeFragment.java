/*
 * Shows the home screen as one RecyclerView fed by HomeRcvAdapter, with pull-to-refresh. refresh
 * asks the presenter for the main news, a page of lessons and the header entries. The presenter
 * answers through getMainSuccess, getMainLessonSuccess and onGetHeader, and each hands its list to
 * the adapter. The page field tracks which lesson page is showing: a "home_change_lessons" event
 * asks for the next page, and a short or empty page resets the field so the next request starts
 * over at page 1.
 */
package com.study.medical.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.study.medical.R;
import com.study.medical.base.BaseMvpFragment;
import com.study.medical.ui.activity.SearchActivity;
import com.study.medical.ui.entity.HomeHeaderData;
import com.study.medical.ui.entity.LessonData;
import com.study.medical.ui.entity.MainData;
import com.study.medical.ui.frame.contract.HomeContract;
import com.study.medical.ui.frame.model.HomeModel;
import com.study.medical.ui.frame.presenter.HomePresenter;

import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class HomeFragment extends BaseMvpFragment<HomePresenter, HomeModel> implements HomeContract.View {

    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private HomeRcvAdapter mAdapter;
    /**
     * The lesson page shown now; 0 means the last page was reached, and the next change goes to 1.
     */
    private int page = 1;
    @Override
    protected int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {

        mAdapter = new HomeRcvAdapter();
        mRcv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRcv.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // The first load starts here. setRefreshing(true) below shows the spinner while it runs,
        // and only getMainSuccess turns the spinner off.
        refresh();

        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.foreground));
        mSwipeRefreshLayout.setRefreshing(true);
    }

    private void refresh() {
        mPresenter.getMain();
        // Uses the current page rather than page 1, so a pull-to-refresh reloads the lessons
        // already shown.
        mPresenter.getMainLesson("index",page);
        mPresenter.getHomeHeader();
    }

    @Override
    public void showErrorMsg(String msg) {
    }


    @Override
    public void getMainSuccess(MainData data) {
        mSwipeRefreshLayout.setRefreshing(false);
        if(data!=null) {

            List<MainData.NewsBean> newsBeans = data.getNews();
            // A list of 11 or more is cut to its first 10 items.
            if(newsBeans.size()>10) {
                // subList returns a view backed by the received list, not a copy.
                newsBeans = newsBeans.subList(0,10);
            }
            mAdapter.setMessageData(newsBeans);
        }
    }

    @Override
    public void getMainLessonSuccess(List<LessonData> list) {
        if(list!=null&&list.size()>0) {
            mAdapter.setLessonData(list);
            // The lessons row holds 3 slots, so fewer than 3 lessons marks the last page. For
            // example, page 4 returning 2 lessons sets page to 0, and the next change requests
            // page 1.
            if(list.size()<3) {
                page = 0;
            }
        } else {
            // A page past the end (the last one was full): the next change asks for page 1 again.
            page = 0;
        }

    }

    @Override
    public void onGetHeader(List<HomeHeaderData> data) {
        mAdapter.setHomeHeaderData(data);
    }


    @Subscriber(mode = ThreadMode.MAIN, tag = "home_change_lessons")
    public void onChangeLessons(String message) {

        // The message is ignored; page is raised before the request, so from page 1 this asks for
        // page 2.
        mPresenter.getMainLesson("index",++page);
    }

    @OnClick(R.id.edt_search)
    public void onClickSearch() {
        Intent intent = new Intent(mContext, SearchActivity.class);
        startActivity(intent);
    }
}
