/*
 * Shows the user's lesson categories as swipeable tabs. initView requests categories with "1".
 * getUserCategorySuccess builds one MyLessonFragment per category from its id and code, takes the
 * titles from the category names, and attaches the pager and the SlidingTabLayout to those lists.
 * Errors are only shown as a toast.
 */
package com.study.medical.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.cyratro.library.utils.ToastUtils;
import com.cyratro.library.widget.tablayout.SlidingTabLayout;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.entity.CourseSubData;
import com.study.medical.ui.entity.MyLessonMianData;
import com.study.medical.ui.fragment.MyLessonFragment;
import com.study.medical.ui.frame.contract.MyLessonContract;
import com.study.medical.ui.frame.model.MyLessonModel;
import com.study.medical.ui.frame.presenter.MyLessonPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyLessonActivity extends BaseMvpActivity<MyLessonPresenter, MyLessonModel> implements MyLessonContract.View {
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private CustomerPagerAdapter mPagerAdapter;
    /**
     * Indexed in parallel with mTitles; the adapter reads both by the same page position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;
    private List<String> titles = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_mylesson;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getString(R.string.my_lesson));
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        mPresenter.getUserCategory("1");

    }

    @Override
    public void getUserCategorySuccess(List<MyLessonMianData> list) {
        // A null or empty list leaves the pager without an adapter.
        if (list != null && list.size() > 0) {
            titles.clear();
            for (int i = 0; i < list.size(); i++) {
                titles.add(list.get(i).getName());
                mFragments.add(MyLessonFragment.newInstance(list.get(i).getId(),list.get(i).getCode()));
            }
            mTitles = titles.toArray(new String[titles.size()]);
            mPagerAdapter = new CustomerPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(mPagerAdapter);
            // Keeps up to three pages on each side of the current one alive while swiping.
            viewPager.setOffscreenPageLimit(3);
            tabLayout.setViewPager(viewPager, mTitles, this, mFragments);
        }
    }

    /**
     * This screen does not use the sub-category callback, so it is left empty.
     */
    @Override
    public void getUserCategorySubSuccess(CourseSubData data) {

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    public class CustomerPagerAdapter extends FragmentPagerAdapter {
        CustomerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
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

        /**
         * POSITION_NONE makes notifyDataSetChanged fetch every page again from mFragments rather
         * than keep it by position.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }
}
