/*
 * Shows one purchased lesson: a cover image with a play button, and a two-tab pager holding a
 * detail tab and a chapter tab. initView reads the "category_id" and "id" extras, attaches an
 * empty pager adapter and asks the presenter for the lesson detail by id.
 * getUserLessonDetailSuccess then fills the shared mFragments list, binds the tab layout, loads
 * the cover and sets up the play button. The pager adapter reads mFragments and mTitles directly,
 * so its page count stays 0 until the detail arrives. The bottom text views open the question
 * list, the wrong-question screen and the answer screen.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyratro.library.utils.GlideImageUtils;
import com.cyratro.library.utils.ToastUtils;
import com.cyratro.library.widget.tablayout.SlidingTabLayout;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.entity.LessonChapterData;
import com.study.medical.ui.entity.MyLessonDetailData;
import com.study.medical.ui.fragment.MyLessonChapterFragment;
import com.study.medical.ui.fragment.MyLessonDetailFragment;
import com.study.medical.ui.frame.contract.MyLessonDetailContract;
import com.study.medical.ui.frame.model.MyLessonDetailModel;
import com.study.medical.ui.frame.presenter.MyLessonDetailPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程详情
 */
public class MyLessonDetailActivity extends BaseMvpActivity<MyLessonDetailPresenter, MyLessonDetailModel> implements MyLessonDetailContract.View {

    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_video_play)
    ImageView ivVideoPlay;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.tv_wrong)
    TextView tvWrong;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.view_pager_order)
    ViewPager viewPagerOrder;
    @BindView(R.id.tv_into_question)
    TextView tvIntoQuestion;
    /**
     * Owned by this activity and read live by CustomerPagerAdapter; index 0 is the detail tab and
     * index 1 is the chapter tab.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    /**
     * Tab titles from R.array.lesson_detail, indexed by page position, so the array needs an entry
     * for each fragment in mFragments.
     */
    private String[] mTitles;
    private CustomerPagerAdapter mPagerAdapter;
    private String category_id = "";
    private String id = "";


    @Override
    protected int initLayout() {
        return R.layout.activity_mylessondetail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getString(R.string.my_lesson_detail));
        setToolbarLeftImageView(R.mipmap.ic_back_black);

        Intent intent = getIntent();
        category_id = intent.getStringExtra("category_id");
        id = intent.getStringExtra("id");

        mTitles = getResources().getStringArray(R.array.lesson_detail);


        mPagerAdapter = new CustomerPagerAdapter(getSupportFragmentManager());
        viewPagerOrder.setAdapter(mPagerAdapter);
        // Keeps up to two pages on either side of the current one alive, so with two tabs neither
        // page's view is torn down when switching.
        viewPagerOrder.setOffscreenPageLimit(2);

        mPresenter.getUserLessonDetail(id);
    }

    @Override
    public void getUserLessonDetailSuccess(final MyLessonDetailData data) {

        if(data != null){
            // The detail fragment gets the full data object, while the chapter fragment gets only
            // the category id taken from the intent.
            mFragments.add(MyLessonDetailFragment.newInstance(data));
            mFragments.add(MyLessonChapterFragment.newInstance(category_id));
            tabLayout.setViewPager(viewPagerOrder, mTitles, this, mFragments);

            GlideImageUtils.loadImage(data.getPic(),ivVideo);

            ivVideoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyLessonDetailActivity.this, PlayerActivity.class);
                    intent.putExtra("url", data.getVideo());
                    intent.putExtra("pic",data.getPic());
                    intent.putExtra("title",data.getTitle());
                    intent.putExtra("id",data.getId());
                    // Besides the video url, the player receives the cover, the title, both ids,
                    // the fixed type "mine" and the handout list.
                    intent.putExtra("category_id",data.getCategory_id());
                    intent.putExtra("type","mine");
                    // The cast requires the list returned by getHandoutlist to be Serializable;
                    // otherwise a ClassCastException is thrown when the button is tapped.
                    intent.putExtra("help", (Serializable) data.getHandoutlist());
                    startActivity(intent);
                }
            });




        }
    }

    @Override
    public void getUserLessonListSuccess(List<LessonChapterData> list) {

    }



    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this,msg);
    }


    @OnClick({R.id.tv_wrong, R.id.tv_answer,R.id.tv_into_question})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_into_question:
                Intent intent2 = new Intent(this,MyExamListActivity.class);
                intent2.putExtra("id",category_id);
                // The num extra is sent as the string "1", the same value the question list screen
                // sends there.
                intent2.putExtra("num","1");
                startActivity(intent2);
                break;

            case R.id.tv_wrong:
                // Only the category id is passed, under the "id" key; the answer screen below gets
                // no extras at all.
                Intent intent = new Intent(this,ErrorexamActivity.class);
                intent.putExtra("id",category_id);
                startActivity(intent);
                break;
            case R.id.tv_answer:
                startActivity(new Intent(this, AnswerActivity.class));
                break;
        }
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

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

}
