/*
 * Pages through one type's exam questions, one question per page. Buttons reveal the current
 * answer or collect the current question. initView reads the type id, code and name from the
 * intent, sets the title and asks the presenter for the index. getExamIndexSuccess stores the list
 * and only then builds the pager adapter. Collect and uncollect results, and errors, are reported
 * as toasts. The page in view is read back from the pager, so the pager's position doubles as the
 * index into indexDataList.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.adapter.MyReaderPageAdapter;
import com.study.medical.ui.entity.ExamIndexData;
import com.study.medical.ui.entity.ExamInfo;
import com.study.medical.ui.frame.contract.ReadContract;
import com.study.medical.ui.frame.model.ReadModel;
import com.study.medical.ui.frame.presenter.ReadPresenter;
import com.study.medical.ui.widget.AlertDialog;
import com.study.medical.utils.ReadViewPager;

import java.util.ArrayList;
import java.util.List;

public class ErrorReadActivity extends BaseMvpActivity<ReadPresenter, ReadModel> implements ReadContract.View {


    @BindView(R.id.readerViewPager)
    ReadViewPager readerViewPager;
    /**
     * Replaced wholesale by the fetched list. It starts empty, which is the condition the collect
     * tap checks before indexing into it.
     */
    private List<ExamIndexData> indexDataList = new ArrayList<>();

    private MyReaderPageAdapter readerPageAdapter;
    private List<String> answersList = new ArrayList<>();
    private AlertDialog alertDialog;
    private String type_id = "";
    private String type_code = "";
    private String num = "";
    private String name = "";
    /**
     * Never written; the current page is read from the pager itself.
     */
    private int nowPosition = 0;
    /**
     * Set to true on any page selection and never reset in this class.
     */
    private boolean change = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_myread;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        Intent intent = getIntent();
        type_id = intent.getStringExtra("type_id");
        type_code = intent.getStringExtra("type_code");
        name = intent.getStringExtra("name");
        setToolbarTitleText(name);
        mPresenter.getExamIndex(type_id, type_code);
        alertDialog = new AlertDialog(this);
    }

    @Override
    protected void onToolbarRightClick() {
        super.onToolbarRightClick();
    }

    /**
     * Called only after a non-empty index arrives. Before that the pager has no adapter, and the
     * show-answer and collect taps do nothing.
     */
    private void initReadViewPager() {
        // The adapter receives indexDataList, so the list must be assigned before this runs.
        readerPageAdapter = new MyReaderPageAdapter(getSupportFragmentManager(), indexDataList);
        readerViewPager.setAdapter(readerPageAdapter);
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                change = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void getExamIndexSuccess(ExamInfo data) {
        // A null or empty list leaves the pager with no adapter.
        if (data.list != null && data.list.size() > 0) {
            indexDataList = data.list;
            initReadViewPager();
        }
    }

    @Override
    public void delexamcollectSuccess(List<String> list) {
        ToastUtils.showShortToast(this, "取消收藏成功！");
    }

    @Override
    public void setexamcollectSuccess(List<String> list) {
        ToastUtils.showShortToast(this, "收藏成功！");
    }

    @Override
    public void clearCardSuccess(String s) {
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }


    public void setReaderViewPager() {
        // Moves to the next page with a smooth scroll. The ViewPager itself limits an index past
        // the last page to the last page.
        int currentItem = readerViewPager.getCurrentItem();
        if (++currentItem < 0) {
            currentItem = 0;
        }
        readerViewPager.setCurrentItem(currentItem, true);
    }


    @OnClick({2131755249, 2131755251, 2131755253})
    public void onViewClicked(View view) {
        // Taps on any other bound view fall through the switch without effect.
        switch (view.getId()) {
            case R.id.tv_answer:
                if (readerPageAdapter != null) {
                    // Asks the fragment that the adapter reports as current to reveal its answer.
                    readerPageAdapter.getCurrentFragment().showAnswer();
                }
                break;
            case R.id.tv_collect:
                if (!indexDataList.isEmpty()) {
                    // Pager pages and indexDataList share the same order. For example, on the
                    // third page getCurrentItem() is 2, and the id of indexDataList.get(2) is
                    // sent.
                    mPresenter.setexamcollect(indexDataList.get(readerViewPager.getCurrentItem()).getId());
                }
                break;
        }
    }
}
