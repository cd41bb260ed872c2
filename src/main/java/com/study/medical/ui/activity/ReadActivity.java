/*
 * Shows an exam's questions one per page and handles handing in and buying. initView asks the
 * presenter for the question index of type_id and type_code. getExamIndexSuccess stores the
 * purchase flag, builds the pager when there are questions, enables the answer-card and collect
 * buttons only for buyers, and for buyers asks the server to clear the answer card. Handing in
 * opens ScoreActivity; for a non-buyer the same triggers show a buy dialog instead. Those triggers
 * are the toolbar submit text, dragging past the last page and setReaderViewPager.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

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

public class ReadActivity extends BaseMvpActivity<ReadPresenter,
        ReadModel> implements ReadContract.View{


    @BindView(R.id.readerViewPager)
    ReadViewPager readerViewPager;
    @BindView(R.id.tv_answer_card)
    TextView tvAnswerCard;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    private MyReaderPageAdapter readerPageAdapter;
    /**
     * Replaced by the server list on success; empty until then, which makes the collect button do
     * nothing.
     */
    private List<ExamIndexData> indexDataList = new ArrayList<>();
    private List<String> answersList = new ArrayList<>();
    private String type_id = "";
    private String type_code = "";
    private String num = "";
    private String name = "";
    private int nowPosition = 0;
    private AlertDialog alertDialog;


    /**
     * Page-change flag: set by onPageSelected, reset when a drag starts, read when scrolling
     * settles.
     */
    private boolean change = false;
    private boolean isPurchased = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_myread;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        //设置获取界面传值的内容
        Intent intent = getIntent();
        type_id = intent.getStringExtra("type_id");
        type_code = intent.getStringExtra("type_code");
        name = intent.getStringExtra("name");
        setToolbarTitleText(name);
        mPresenter.getExamIndex(type_id,type_code);
        // A first dialog is built here so the isShowing checks in the dialog methods have an
        // object before any dialog was shown.
        alertDialog = new AlertDialog(this);
        setToolbarRightText("交卷");
    }


    private void initReadViewPager() {
        readerPageAdapter = new MyReaderPageAdapter(getSupportFragmentManager()
                , indexDataList, isPurchased);
        readerViewPager.setAdapter(readerPageAdapter);
        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //判断用户是否真正滑动了
                change = true;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Worked example with 10 questions on page 9: a drag sends state 1 (change becomes
                // false), no page is selected, and state 0 finds item 9 == 10 - 1 with change
                // still false, so the user pulled past the end. Arriving at page 9 from page 8
                // fires onPageSelected, so change is true and nothing happens.
                if (state == 1) {
                    //用户正在滑动
                    change = false;
                }
                if (state == 0) {
                    //静止状态
                    if (readerViewPager.getCurrentItem() == indexDataList.size() - 1) {
                        //停在最后一项，且没有翻页
                        if (!change) {
                            if (isPurchased) {
                                //已购，提交
                                handIn();
                            } else {
                                //未购买提示购买
                                showBuyDialog();
                            }
                        }
                    }
                }
            }
        });
    }


    @OnClick({R.id.tv_answer, R.id.tv_collect, R.id.tv_answer_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_answer:
                // The view pager adapter is null before the index loads, and after an empty one.
                if (readerPageAdapter != null) {
                    readerPageAdapter.getCurrentFragment().showAnswer();
                }
                break;
            case R.id.tv_collect:
                if (!indexDataList.isEmpty()) {
                    // Collects the question on the current page by its id.
                    mPresenter.setexamcollect(indexDataList.get(readerViewPager.getCurrentItem()).getId());
                }
                break;
            case R.id.tv_answer_card:
                Intent intent = new Intent(this, AnswerCardActivity.class);
                intent.putExtra("type_id", type_id);
                intent.putExtra("type_code", type_code);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onToolbarRightClick() {
        super.onToolbarRightClick();
        int itemCount = readerViewPager.getCurrentItem();
        // With questions loaded the current index is always below the size; with none, 0 < 0 fails
        // and the tap does nothing.
        if (itemCount < indexDataList.size()) {
            if (isPurchased) {
                showUnfinishedSubmitDialog();
            } else {
                showBuyDialog();
            }
        }
    }

    private void handIn() {
        // ScoreActivity receives the same type id and code that were used to load the questions.
        Intent intent = new Intent(this, ScoreActivity.class);
        intent.putExtra("type_id", type_id);
        intent.putExtra("type_code", type_code);
        startActivity(intent);
    }

    private void showUnfinishedSubmitDialog() {
        // Only one dialog at a time: a new one is built only when the previous one is not showing.
        if (!alertDialog.isShowing()) {

            alertDialog = AlertDialog.newInstance(this, 2)
                    .setButtonPositiveText(getResources().getString(R.string.submit))
                    .setButtonNegativeText(getResources().getString(R.string.cancel))
                    .setContentText(getResources().getString(R.string.tips_hand_in_unfinished), Gravity.CENTER, 0)
                    .setTitleText("温馨提示")
                    .setOnChoiceDialogListener(new AlertDialog.OnChoiceDialogListener() {
                        @Override
                        public void onPositiveButton(AlertDialog dialog) {
                            // Confirming hands in without dismissing the dialog here.
                            handIn();
                        }

                        @Override
                        public void onNegativeButton(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    }).showDialog();
        }
    }

    private void showBuyDialog() {
        if (!alertDialog.isShowing()) {
            alertDialog = AlertDialog.newInstance(this, 2)
                    .setButtonPositiveText(getResources().getString(R.string.confirm))
                    .setButtonNegativeText(getResources().getString(R.string.cancel))
                    .setContentText(getResources().getString(R.string.open_lesson), Gravity.CENTER, 0)
                    .setOnChoiceDialogListener(new AlertDialog.OnChoiceDialogListener() {
                        @Override
                        public void onPositiveButton(AlertDialog dialog) {
                            Intent intent = new Intent(ReadActivity.this, BuyExamActivity.class);
                            // Category code and id come from the first question, so this needs a
                            // loaded, non-empty list.
                            intent.putExtra("code", indexDataList.get(0).getCategory_code());
                            intent.putExtra("id", indexDataList.get(0).getCategory_id());
                            startActivity(intent);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeButton(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    }).showDialog();
        }
    }

    @Override
    public void getExamIndexSuccess(ExamInfo data) {
        // Only a value of 1 counts as purchased; any other value is treated as not purchased.
        isPurchased = data.getPurchased() == 1;
        //根据答题状态来设置交卷按钮的状态；
        mTvToolbarRight.setClickable(isPurchased);
        // An empty list leaves the pager without an adapter, and a later tap on "answer" or
        // "collect" then does nothing.
        if (data.list != null && data.list.size() > 0) {
            indexDataList = data.list;
            initReadViewPager();
        }
        //根据购买状态来确定
        tvAnswerCard.setEnabled(isPurchased);
        // Non-buyers see both buttons disabled and grayed out; buyers get a transparent
        // background.
        tvAnswerCard.setBackgroundColor(ContextCompat.getColor(this, isPurchased ? R.color.transparent : R.color.gray_normal));
        tvCollect.setEnabled(isPurchased);
        tvCollect.setBackgroundColor(ContextCompat.getColor(this, isPurchased ? R.color.transparent : R.color.gray_normal));
        if (isPurchased){
            // For buyers the answer card is cleared every time the index loads; clearCardSuccess
            // only shows a toast.
            mPresenter.clearCard(type_id,type_code);
        }
    }

    @Override
    public void delexamcollectSuccess(List<String> list) {
       ToastUtils.showShortToast(this,"取消收藏成功！");
    }

    @Override
    public void setexamcollectSuccess(List<String> list) {
        ToastUtils.showShortToast(this,"收藏成功！");
    }

    @Override
    public void clearCardSuccess(String s) {
        ToastUtils.showShortToast(this,"答题卡初始化成功！");
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this,msg);
    }

    /**
     * Moves forward one page with animation; from the last page it hands in or shows the buy
     * dialog instead. Example: with 5 questions on index 4, the next count is 5 >= 5, so the page
     * does not change.
     */
    public void setReaderViewPager(){
        int currentCount = readerViewPager.getCurrentItem() + 1;
        if (currentCount < 0) {
            currentCount = 0;
        }
        if (currentCount >= indexDataList.size()) {
            if (isPurchased){
                handIn();
            }else {
                showBuyDialog();
            }
        } else {
            readerViewPager.setCurrentItem(currentCount, true);
        }
    }
}
