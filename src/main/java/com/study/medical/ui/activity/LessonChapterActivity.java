/*
 * Shows a course's chapters as an expandable list, loaded through the presenter using the "id"
 * extra as the category id. On success the adapter receives the chapter list and the first group
 * is expanded. Tapping a lesson opens the player with that lesson's video URL, picture, title, ids
 * and category code. If the lesson has no video, a dialog is shown instead, and its positive
 * button opens the lesson detail screen for that lesson's category. The adapter is created in
 * initView but attached to the list only when a non-empty chapter list arrives.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.adapter.LessonChapterAdapter;
import com.study.medical.ui.entity.LessonChapterData;
import com.study.medical.ui.entity.LessonChapterListData;
import com.study.medical.ui.frame.contract.LessonChapterContract;
import com.study.medical.ui.frame.model.LessonChapterModel;
import com.study.medical.ui.frame.presenter.LessonChapterPresenter;
import com.study.medical.ui.widget.AlertDialog;

import java.util.List;

public class LessonChapterActivity extends BaseMvpActivity<LessonChapterPresenter, LessonChapterModel> implements LessonChapterContract.View {
    @BindView(R.id.exl_lesson)
    ExpandableListView exlLesson;
    private LessonChapterAdapter adapter;
    /**
     * getStringExtra overwrites the empty default, so this becomes null if the intent has no "id"
     * extra. It is passed straight to getLessonIndex.
     */
    private String category_id = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_lessonchapter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getString(R.string.lesson_chapter));
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        Intent intent = getIntent();
        category_id = intent.getStringExtra("id");
        adapter = new LessonChapterAdapter(this);
        // Passing null removes the default expand/collapse arrow from the groups.
        exlLesson.setGroupIndicator(null);
        mPresenter.getLessonIndex(category_id);
        exlLesson.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
                // TextUtils.isEmpty treats a null and an empty video URL alike, and either one
                // sends the tap to the dialog branch.
                if (!TextUtils.isEmpty(adapter.getGroup(groupPosition).getLesson().get(childPosition).getVideo())) {
                    // Every extra below comes from the same lesson, looked up in the adapter by
                    // groupPosition and childPosition.
                    Intent intent = new Intent(LessonChapterActivity.this, PlayerActivity.class);
                    intent.putExtra("url", adapter.getGroup(groupPosition).getLesson().get(childPosition).getVideo());
                    intent.putExtra("pic", adapter.getGroup(groupPosition).getLesson().get(childPosition).getPic());
                    intent.putExtra("title", adapter.getGroup(groupPosition).getLesson().get(childPosition).getTitle());
                    intent.putExtra("id", adapter.getGroup(groupPosition).getLesson().get(childPosition).getId());
                    intent.putExtra("category_id", adapter.getGroup(groupPosition).getLesson().get(childPosition).getCategory_id());
                    // The lesson's category code travels under the key "code", not
                    // "category_code".
                    intent.putExtra("code", adapter.getGroup(groupPosition).getLesson().get(childPosition).getCategory_code());
                    startActivity(intent);
                } else {
                    AlertDialog.newInstance(LessonChapterActivity.this, 2)
                            .setButtonPositiveText(getResources().getString(R.string.goto_buy))
                            .setButtonNegativeText(getResources().getString(R.string.cancel))
                            .setContentText(getResources().getString(R.string.buy_exam), Gravity.CENTER, 0)
                            .setTitleText("温馨提示")
                            .setOnChoiceDialogListener(new AlertDialog.OnChoiceDialogListener() {
                                @Override
                                public void onPositiveButton(AlertDialog dialog) {
                                    Intent intent = new Intent(LessonChapterActivity.this, LessonDetailActivity.class);
                                    // groupPosition and childPosition are final so this later
                                    // callback can use them. The lesson is looked up again from
                                    // the adapter when the button is pressed.
                                    intent.putExtra("category_id", adapter.getGroup(groupPosition).getLesson().get(childPosition).getCategory_id());
                                    startActivity(intent);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegativeButton(AlertDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });
    }

    @Override
    public void getLessonIndexSuccess(LessonChapterListData data) {
        // If data is null or the list is empty, the list stays without an adapter, so nothing is
        // shown and no message appears.
        if (data != null) {
            List<LessonChapterData> list = data.getList();
            if (list != null && list.size() > 0) {
                adapter.setData(list);
                exlLesson.setAdapter(adapter);
                // Index 0 exists here because the list was checked to be non-empty just above.
                exlLesson.expandGroup(0);//默认展开第一个
            }
        }
    }

    /**
     * Part of the view contract; this screen does nothing with the result.
     */
    @Override
    public void getUserLessonListSuccess(List<LessonChapterData> data) {

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }
}
