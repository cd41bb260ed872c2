/*
 * Pages through a list of ExamIndexData with one MyReadFragment per entry, passing each page its
 * item, its index, the total count and the purchase flag. It also remembers the fragment the pager
 * last marked as primary, so callers can reach the visible page.
 */
package com.study.medical.ui.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.study.medical.ui.entity.ExamIndexData;
import com.study.medical.ui.fragment.MyReadFragment;

import java.util.List;

public class MyReaderPageAdapter extends FragmentStatePagerAdapter {

    private List<ExamIndexData> mList;

    private MyReadFragment mCurrentFragment;

    //是否已经购买
    private boolean isPurchased = true;

    public MyReaderPageAdapter(FragmentManager fm, List<ExamIndexData> list) {
        // The two-argument form treats the content as purchased.
        this(fm, list, true);
    }

    public MyReaderPageAdapter(FragmentManager fm, List<ExamIndexData> list, boolean isPurchased) {
        super(fm);
        this.mList = list;
        this.isPurchased = isPurchased;
    }

    @Override
    public MyReadFragment getItem(int position) {
        // The state adapter calls this only when no saved fragment exists for the position.
        return MyReadFragment.newInstance(mList.get(position), position, mList.size(), isPurchased);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mCurrentFragment = (MyReadFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public MyReadFragment getCurrentFragment() {
        // Null until the pager first calls setPrimaryItem.
        return mCurrentFragment;
    }
}
