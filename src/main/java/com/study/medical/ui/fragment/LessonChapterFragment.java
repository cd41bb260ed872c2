/*
 * Shows a lesson category's chapters in an expandable list, and opens a chapter only if the
 * category is bought. initView reads the category id argument, prepares the adapter and asks the
 * presenter for the chapter index. The success callback records whether the category is bought,
 * then fills and attaches the adapter. A child tap either opens the chapter detail with its id and
 * category id or, when the category is not bought, shows a purchase prompt.
 */
package com.study.medical.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpFragment;
import com.study.medical.ui.activity.MyLessonDetailActivity;
import com.study.medical.ui.adapter.MyLessonChapterAdapter;
import com.study.medical.ui.entity.LessonChapterData;
import com.study.medical.ui.entity.LessonChapterListData;
import com.study.medical.ui.frame.contract.LessonChapterContract;
import com.study.medical.ui.frame.model.LessonChapterModel;
import com.study.medical.ui.frame.presenter.LessonChapterPresenter;
import com.study.medical.ui.widget.AlertDialog;

import java.util.List;

/**
 * 课程章节列表
 **/
public class LessonChapterFragment extends BaseMvpFragment<LessonChapterPresenter, LessonChapterModel> implements LessonChapterContract.View {
    @BindView(R.id.exl_lesson)
    ExpandableListView exlLesson;

    private MyLessonChapterAdapter adapter;
    private String category_id = "";
    /**
     * Stays false until a success callback reports purchased == 1, and is updated on every later
     * callback, even when the list is empty.
     */
    private boolean mIsPurchased = false;

    /**
     * The id goes into the arguments, which initView reads; creating the fragment any other way
     * leaves getArguments() null.
     */
    public static LessonChapterFragment newInstance(String id) {
        LessonChapterFragment f = new LessonChapterFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_lessonchapter;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        category_id = getArguments().getString("id");

        // Created before the request so the success callback can fill it; it is attached to the
        // list only in that callback.
        adapter = new MyLessonChapterAdapter(mContext);
        exlLesson.setGroupIndicator(null);
        mPresenter.getLessonIndex(category_id);

        // 三级条目点击监听
        exlLesson.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (mIsPurchased) {
                    Intent intent = new Intent(v.getContext(), MyLessonDetailActivity.class);
                    intent.putExtra("id", adapter.getChild(groupPosition, childPosition).getId());
                    intent.putExtra("category_id", adapter.getChild(groupPosition, childPosition).getCategory_id());
                    v.getContext().startActivity(intent);
                } else {
                    // Both buttons only dismiss the dialog; the confirm button does not navigate
                    // anywhere.
                    AlertDialog.newInstance(mContext, 2).setButtonPositiveText(mContext.getResources().getString(R.string.confirm)).setButtonNegativeText(mContext.getResources().getString(R.string.cancel)).setContentText(mContext.getResources().getString(R.string.goto_buy_exam), 17, 0).setOnChoiceDialogListener(new AlertDialog.OnChoiceDialogListener() {
                        @Override
                        public void onPositiveButton(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeButton(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                }

                // Returning false leaves the tap unconsumed in both branches.
                return false;
            }
        });
    }


    @Override
    public void getLessonIndexSuccess(LessonChapterListData data) {
        if (data != null) {
            List<LessonChapterData> list = data.getList();
            mIsPurchased = data.getPurchased() == 1;
            // A null or empty list keeps whatever adapter was attached before, so earlier chapters
            // stay visible.
            if (list != null && list.size() > 0) {
                adapter.setData(list);
                exlLesson.setAdapter(adapter);
                // Only the first chapter group opens; the rest stay collapsed until tapped, since
                // group clicks are not intercepted here.
                exlLesson.expandGroup(0);
            }
        }
    }

    @Override
    public void getUserLessonListSuccess(List<LessonChapterData> list) {

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(mContext, msg);
    }
}
