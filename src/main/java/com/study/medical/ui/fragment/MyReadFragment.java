/*
 * Shows one exam question as a page of a reader, with its position in the list, title, answer
 * options and analysis. newInstance puts the question, position, list size and a purchased flag
 * into the arguments, and initView reads them back and fills the views. Tapping an option calls
 * the host activity's setReaderViewPager and remembers the tap. When the question is purchased,
 * the tap is also submitted through the presenter, and setexamcardSuccess then marks that option
 * alone as chosen. showAnswer is public and flips the analysis panel each time it is called.
 */
package com.study.medical.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyratro.library.utils.ToastUtils;
import com.cyratro.library.widget.ScrollListView;
import com.study.medical.R;
import com.study.medical.base.BaseMvpFragment;
import com.study.medical.ui.activity.ErrorReadActivity;
import com.study.medical.ui.activity.ReadActivity;
import com.study.medical.ui.adapter.AnswerAdapter;
import com.study.medical.ui.entity.ExamIndexData;
import com.study.medical.ui.entity.SetExamData;
import com.study.medical.ui.frame.contract.SetExamCardContract;
import com.study.medical.ui.frame.model.SetExamCardModel;
import com.study.medical.ui.frame.presenter.SetExamCardPresenter;

public class MyReadFragment extends BaseMvpFragment<SetExamCardPresenter, SetExamCardModel> implements SetExamCardContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_answer)
    ScrollListView lvAnswer;
    @BindView(R.id.ll_answer)
    LinearLayout llAnswer;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    /**
     * This is the bundle key for the question object.
     */
    private static final String ARG_PARAM1 = "param1";

    private ExamIndexData examIndexData;
    private int position = 0;
    private int listSize = 0;

    public MyReadFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a fragment for the given question that counts as purchased.
     *
     * @param examIndexData the question to show
     * @return A new instance of fragment MyReadFragment.
     */
    public static MyReadFragment newInstance(ExamIndexData examIndexData, int position, int listSize) {
        return newInstance(examIndexData, position, listSize, true);
    }
    public static MyReadFragment newInstance(ExamIndexData examIndexData, int position, int listSize, boolean isPurchased) {
        MyReadFragment fragment = new MyReadFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, examIndexData);
        // initView reads the position back under this same key, so the two strings must stay
        // identical.
        args.putInt("positon", position);
        args.putInt("listSize", listSize);
        args.putBoolean("isPurchased", isPurchased);
        fragment.setArguments(args);
        return fragment;
    }
/**
 * This defaults to true and is replaced from the arguments in initView.
 */
private boolean isPurchased = true ;
    private AnswerAdapter answerAdapter;


    @Override
    protected int initLayout() {
        return R.layout.frament_read;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        // Without arguments nothing is set up, and no click listener is added.
        if (getArguments() != null) {
            examIndexData = (ExamIndexData) getArguments().getSerializable(ARG_PARAM1);
            position = getArguments().getInt("positon");
            listSize = getArguments().getInt("listSize");
            isPurchased = getArguments().getBoolean("isPurchased");
            answerAdapter = new AnswerAdapter(mContext);
            // The position is zero-based, so the title shows it plus one. For example, position 2
            // with listSize 10 gives "3/10 " followed by the title.
            tvTitle.setText((position + 1) + "/" + listSize + " " + examIndexData.getTitle());
            lvAnswer.setAdapter(answerAdapter);
            answerAdapter.setData(examIndexData.getOption());
            tvAnswer.setText(examIndexData.getAnalysis());
            lvAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // ErrorReadActivity hosts these pages too, with its own setReaderViewPager.
                    if (getActivity() instanceof ErrorReadActivity)
                        ((ErrorReadActivity) getActivity()).setReaderViewPager();
                    else
                        ((ReadActivity) getActivity()).setReaderViewPager();
                    // The tapped index is kept so that setexamcardSuccess can mark that option
                    // once the submission succeeds.
                    choose = i;
                    // On an unpurchased page a tap reaches only the host activity and sends
                    // nothing to the presenter.
                    if (isPurchased)
                        mPresenter.setexamcard(examIndexData.getId(), examIndexData.getOption().get(i).getId());
                }
            });
        }
    }

    /**
     * This is the index of the most recently tapped option, starting at 0.
     */
    private int choose = 0;
    /**
     * This tracks whether the analysis panel is showing. It starts false, so the first call to
     * showAnswer makes the panel visible and the next one hides it.
     */
    private boolean showAnswer = false;

    public void showAnswer() {
        if (showAnswer) {
            llAnswer.setVisibility(View.GONE);
            showAnswer = false;
        }else{
            llAnswer.setVisibility(View.VISIBLE);
            showAnswer = true;
        }
    }

    @Override
    public void setexamcardSuccess(SetExamData data) {
        // Every option is cleared before the tapped one is set, so only one option is marked
        // chosen after each successful submission.
        for (int i = 0; i < answerAdapter.getCount(); i++)
            answerAdapter.getItem(i).setChoose(false);
        answerAdapter.getItem(choose).setChoose(true);
        answerAdapter.notifyDataSetChanged();
        ToastUtils.showShortToast(mContext, "已提交");
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(mContext, msg);
    }
}
