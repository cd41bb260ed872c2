/*
 * A two-tab lesson screen: a detail page and a chapter page, each a fragment built from the "id"
 * and "category_id" extras. The pages sit in a ViewPager linked to a sliding tab layout. initView
 * hides the toolbar, loads the titles, attaches the pager adapter and reads the extras. initData
 * then creates the fragments, so the adapter's count is zero until that runs. Tab titles come from
 * a string array resource, indexed by page position.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyratro.library.utils.StatusBarUtils;
import com.cyratro.library.widget.tablayout.SlidingTabLayout;
import com.study.medical.R;
import com.study.medical.base.BaseActivity;
import com.study.medical.ui.fragment.LessonChapterFragment;
import com.study.medical.ui.fragment.LessonDetailFragment;

import java.util.ArrayList;

public class LessonDetailActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager_order)
    ViewPager viewPagerOrder;

    private CustomerPagerAdapter mPagerAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String mTitles[];
    private String id = "";
    private String category_id = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_lessondetail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setTranslucentForImageViewInFragment(this, 50, null);
        // The base toolbar is hidden, and the img_back click handler closes the screen instead.
        mToolbar.setVisibility(View.GONE);
        mTitles = this.getResources().getStringArray(R.array.lesson_detail);
        mPagerAdapter = new CustomerPagerAdapter(getSupportFragmentManager());
        viewPagerOrder.setAdapter(mPagerAdapter);
        // With two pages and a limit of 2, neither fragment is released when it is off screen.
        viewPagerOrder.setOffscreenPageLimit(2);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        category_id = intent.getStringExtra("category_id");
    }

    @Override
    protected void initData() {
        super.initData();
        // The order fixes the tab positions: index 0 is the detail page and index 1 is the chapter
        // list, matched to mTitles by position.
        mFragments.add(LessonDetailFragment.newInstance(id, category_id));
        mFragments.add(LessonChapterFragment.newInstance(category_id));
        tabLayout.setViewPager(viewPagerOrder, mTitles, this, mFragments);
    }

    public class CustomerPagerAdapter extends FragmentPagerAdapter {

        CustomerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // This assumes the lesson_detail array has at least as many entries as there are
            // fragments.
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every item as changed whenever the adapter is
            // notified, so it rebuilds its pages.
            return PagerAdapter.POSITION_NONE;
        }
    }


    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }
}
