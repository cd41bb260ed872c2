/*
 * Lists the exam chapters of one category and opens the question list of the chosen chapter. The
 * category id and code come from the intent and go to the presenter, whose result fills the
 * adapter through getExamSuccess. A tap passes the chapter's category and type ids and codes on to
 * ExamListActivity together with num "2".
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.adapter.ExamAdapter;
import com.study.medical.ui.entity.ExamData;
import com.study.medical.ui.frame.contract.ExamListContract;
import com.study.medical.ui.frame.model.ExamListModel;
import com.study.medical.ui.frame.presenter.ExamListPresenter;

import java.util.List;

public class QuestionChapterActivity extends BaseMvpActivity<ExamListPresenter, ExamListModel> implements ExamListContract.View {

    @BindView(R.id.lv_exam)
    ListView lvExam;
    private String category_id = "";
    private String category_code = "";
    private ExamAdapter examAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_quiestionchapter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getString(R.string.lesson_chapter));
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        Intent intent = getIntent();
        // The category id is read from the "id" extra, not from a "category_id" extra.
        category_id = intent.getStringExtra("id");
        category_code = intent.getStringExtra("code");
        examAdapter = new ExamAdapter(this);
        // The adapter is attached while empty and filled when the presenter answers.
        lvExam.setAdapter(examAdapter);
        mPresenter.getExam(category_id, category_code);
        lvExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QuestionChapterActivity.this, ExamListActivity.class);
                // Each extra comes from the tapped row's ExamData: its category id and code, and
                // its own id and code sent as type_id and type_code.
                intent.putExtra("id", examAdapter.getItem(position).getCategory_id());
                intent.putExtra("code", examAdapter.getItem(position).getCategory_code());
                intent.putExtra("type_id", examAdapter.getItem(position).getId());
                intent.putExtra("type_code", examAdapter.getItem(position).getCode());
                // num is passed as the string "2", not as an int.
                intent.putExtra("num", "2");
                startActivity(intent);
            }
        });
    }


    @Override
    public void getExamSuccess(List<ExamData> list) {
        // A null or empty result leaves the list as it was.
        if (list != null && list.size() > 0) {
            examAdapter.setData(list);
        }
    }

    @Override
    public void getExamMoreSuccess(List<ExamData> list) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }
}
