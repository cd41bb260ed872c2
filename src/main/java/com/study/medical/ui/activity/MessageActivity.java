/*
 * Shows message categories as swipeable tabs. initView asks the presenter for news with an empty
 * string and 1. When getNewsSuccess returns a type list, it creates one MessageFragment per type
 * and one title per type name, then attaches the pager and the SlidingTabLayout to those same
 * lists. Errors are only shown as a toast.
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
import com.study.medical.ui.entity.MessageData;
import com.study.medical.ui.fragment.MessageFragment;
import com.study.medical.ui.frame.contract.MessageContract;
import com.study.medical.ui.frame.model.MessageModel;
import com.study.medical.ui.frame.presenter.MessagePresenter;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseMvpActivity<MessagePresenter, MessageModel> implements MessageContract.View {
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
        return R.layout.actvity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getString(R.string.message));
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        mPresenter.getNews("", 1);
    }


    @Override
    public void getNewsSuccess(MessageData data) {
        // A null type list leaves the pager without an adapter; an empty list gives an adapter
        // with zero pages.
        if (data.getType() != null) {
            titles.clear();
            for (int i = 0; i < data.getType().size(); i++) {
                titles.add(data.getType().get(i).getName());
                mFragments.add(MessageFragment.newInstance(data.getType().get(i).getType()));
            }
            mTitles = titles.toArray(new String[titles.size()]);
            mPagerAdapter = new CustomerPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(mPagerAdapter);
            // Keeps up to three pages on each side of the current one alive, so their fragments
            // are not destroyed while swiping.
            viewPager.setOffscreenPageLimit(3);
            tabLayout.setViewPager(viewPager, mTitles, this, mFragments);
        }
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
         * POSITION_NONE makes the pager treat every existing page as gone on notifyDataSetChanged,
         * so items are fetched again from mFragments and not kept by position.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }
}
