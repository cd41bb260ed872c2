/*
 * Shows trial lessons as swipeable pages, one tab per category. The presenter is asked for the
 * categories of "1". Each category returned becomes a tab title and an AuditionLessonFragment
 * built from its id and code. The titles array and the fragment list are then handed to the pager
 * adapter and the sliding tab layout.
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
import com.study.medical.ui.entity.CourseData;
import com.study.medical.ui.entity.MainAuditionLessonData;
import com.study.medical.ui.fragment.AuditionLessonFragment;
import com.study.medical.ui.frame.contract.AuditionLessonContract;
import com.study.medical.ui.frame.model.AuditionLessonModel;
import com.study.medical.ui.frame.presenter.AuditionLessonPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 试听课
 */

public class AuditionLessonActivity extends BaseMvpActivity<AuditionLessonPresenter, AuditionLessonModel> implements AuditionLessonContract.View {
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private CustomerPagerAdapter mPagerAdapter;
    /**
     * Grows alongside titles in the same loop, so index i in both refers to the same category.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private String mTitles[];

    @Override
    protected int initLayout() {
        return R.layout.activity_auditionlesson;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getString(R.string.auditionLesson));
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        mPresenter.getCategory("1");
    }

    @Override
    public void getCategorySuccess(List<CourseData> courseDataList) {
        // A null or empty reply builds no pager, so the screen shows no tabs.
        if (courseDataList != null && courseDataList.size() > 0) {
            titles.clear();
            for (int i = 0; i < courseDataList.size(); i++) {
                titles.add(courseDataList.get(i).getName());

                // For example, categories [A, B] give titles ["A", "B"] and fragments [f(A),
                // f(B)], so position 1 shows "B" over f(B).
                mFragments.add(AuditionLessonFragment.newInstance(courseDataList.get(i).getId(),courseDataList.get(i).getCode()));
            }
            mTitles = titles.toArray(new String[titles.size()]);
            mPagerAdapter = new CustomerPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(mPagerAdapter);
            // Keeps up to three pages on each side of the current one alive, so swiping back to
            // them does not rebuild their fragments.
            viewPager.setOffscreenPageLimit(3);
            // The tab layout receives the same titles array and fragment list as the pager
            // adapter, so tabs and pages line up.
            tabLayout.setViewPager(viewPager, mTitles, this, mFragments);


        }
    }

    @Override
    public void getMianAuditionSuccess(MainAuditionLessonData data) {

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }


    /**
     * Reads mTitles and mFragments from the activity, so both must be filled before the adapter is
     * set on the pager.
     */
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
            // The page count comes from the fragment list, and getPageTitle indexes mTitles by the
            // same position.
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getItemPosition(Object obj) {
            return POSITION_NONE; //刷新时遍历FragmentPagerAdapter中的条目，在getItemPosition中重写返回POSITION_NONE，会把所有条目干掉重新加载。
        }


    }
}
