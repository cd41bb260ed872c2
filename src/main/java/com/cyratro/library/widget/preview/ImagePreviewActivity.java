/*
 * Shows a list of NineImageData in a swipeable pager with a one-based "current/total" counter
 * above it. Callers open it through launch, which puts the list and the starting index into the
 * Intent extras. onCreate inflates the layout and binds the views first, then initData reads the
 * extras. When the activity is recreated, initData uses the page saved in onSaveInstanceState
 * instead of the intent's index. The page-change listener rewrites the counter on each swipe.
 */
package com.cyratro.library.widget.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.cyratro.library.R;
import com.cyratro.library.widget.ninegridview.NineImageData;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends AppCompatActivity {
    public static final String ARGS_LIST = "args_list";
    public static final String ARGS_POSITION = "args_position";
    public static final String ARGS_DATA = "data";

    protected TextView mTextNum;
    protected HackyViewPager mViewPager;

    protected int pagerPosition;
    protected int pageSize;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // initData reads this value back ahead of the intent's starting index, so a recreated
        // activity reopens on the same page.
        outState.putInt(ARGS_DATA, mViewPager.getCurrentItem());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Must run before initData, which dereferences mViewPager and mTextNum.
        initView();
        initData(savedInstanceState);
    }

    private void initView() {
        setTitle("照片预览");
        mTextNum = (TextView) findViewById(R.id.tv_num);
        mViewPager = (HackyViewPager) findViewById(R.id.viewPager);
    }

    public static void launch(Context context, ArrayList<NineImageData> list){
        launch(context,0,list);
    }

    public static void launch(Context context, int position, ArrayList<NineImageData> list){
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as an application context,
        // start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        intent.putExtra(ARGS_LIST,list);
        intent.putExtra(ARGS_POSITION,position);
        context.startActivity(intent);
    }

    private void initData(Bundle savedInstanceState) {
        // With no list extra, the pager gets no adapter and the counter is left unset.
        List<NineImageData> list = (List<NineImageData>) getIntent().getSerializableExtra(ARGS_LIST);
        if(list != null){
            pageSize = list.size();
            if (savedInstanceState != null) {
                pagerPosition = savedInstanceState.getInt(ARGS_DATA);
            } else {
                pagerPosition = getIntent().getIntExtra(ARGS_POSITION, 0);
            }

            ImagePreviewAdapter adapter = new ImagePreviewAdapter(this, list);
            mViewPager.setAdapter(adapter);
            mViewPager.setCurrentItem(pagerPosition);
            mViewPager.addOnPageChangeListener(onPagerChangeListener);

            // Pager positions start at zero, so position 0 of 5 images shows "1/5".
            mTextNum.setText((pagerPosition + 1) + "/" + pageSize);
        }
    }

    protected ViewPager.OnPageChangeListener onPagerChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // pageSize comes from the list given to the adapter, so swiping to position 2 of 5
            // shows "3/5".
            mTextNum.setText((position + 1) + "/" + pageSize);
        }

    };
}
