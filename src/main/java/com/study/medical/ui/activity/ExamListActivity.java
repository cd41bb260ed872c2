/*
 * Drills down through exam categories in three levels and reuses itself for the first two. The num
 * extra picks the level. "1" lists chapters and opens level "2". "2" lists lessons and opens level
 * "3" with the lesson's name. "3" lists exam points under that name and opens ReadActivity. Each
 * level fetches its rows with getExamMore using the category and type ids from the intent.
 * getExamMoreSuccess loads the same rows into both adapters, so whichever adapter the level
 * attached shows them.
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
import com.study.medical.ui.adapter.ExamPointAdapter;
import com.study.medical.ui.entity.ExamData;
import com.study.medical.ui.frame.contract.ExamListContract;
import com.study.medical.ui.frame.model.ExamListModel;
import com.study.medical.ui.frame.presenter.ExamListPresenter;

import java.util.List;

public class ExamListActivity extends BaseMvpActivity<ExamListPresenter, ExamListModel> implements ExamListContract.View {


    @BindView(R.id.lv_exam)
    ListView lvExam;
    private ExamAdapter examAdapter;
    private ExamPointAdapter examPointAdapter;
    /**
     * Each drill-down step passes the tapped row's category id and code as "id" and "code", and
     * its own id and code as type_id and type_code, so the next level queries beneath that row.
     */
    private String category_id = "";
    private String category_code = "";
    private String type_id = "";
    private String type_code = "";
    private String num = "";
    /**
     * Read at every level but shown only as the level-3 title; level 1 does not pass a name when
     * opening level 2.
     */
    private String name = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_examlist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        Intent intent = getIntent();
        category_id = intent.getStringExtra("id");
        category_code = intent.getStringExtra("code");
        type_id = intent.getStringExtra("type_id");
        type_code = intent.getStringExtra("type_code");
        num = intent.getStringExtra("num");
        name = intent.getStringExtra("name");
        examAdapter = new ExamAdapter(this);
        examPointAdapter = new ExamPointAdapter(this);
        // A num other than "1", "2" or "3" attaches no adapter and no click listener, though the
        // request at the end still runs.
        switch (num) {
            case "1":
                setToolbarTitleText(getString(R.string.lesson_chapter));
                lvExam.setAdapter(examAdapter);
                lvExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(ExamListActivity.this, ExamListActivity.class);
                        intent.putExtra("id", examAdapter.getItem(position).getCategory_id());
                        intent.putExtra("code", examAdapter.getItem(position).getCategory_code());
                        intent.putExtra("type_id", examAdapter.getItem(position).getId());
                        intent.putExtra("type_code", examAdapter.getItem(position).getCode());
                        // Example: tapping a chapter at level 1 starts a new instance with num "2"
                        // and that chapter's ids but no name.
                        intent.putExtra("num", "2");
                        startActivity(intent);
                    }
                });
                break;
            case "2":
                setToolbarTitleText(getString(R.string.lesson_lesson));
                lvExam.setAdapter(examAdapter);
                lvExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(ExamListActivity.this, ExamListActivity.class);
                        intent.putExtra("id", examAdapter.getItem(position).getCategory_id());
                        intent.putExtra("code", examAdapter.getItem(position).getCategory_code());
                        intent.putExtra("type_id", examAdapter.getItem(position).getId());
                        intent.putExtra("type_code", examAdapter.getItem(position).getCode());
                        // Level 3 shows this name as its toolbar title.
                        intent.putExtra("name", examAdapter.getItem(position).getName());
                        intent.putExtra("num", "3");
                        startActivity(intent);
                    }
                });
                break;
            case "3":
                setToolbarTitleText(name);
                lvExam.setAdapter(examPointAdapter);

                lvExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(ExamListActivity.this, ReadActivity.class);
                        intent.putExtra("type_id", examAdapter.getItem(position).getId());
                        intent.putExtra("type_code", examAdapter.getItem(position).getCode());
                        intent.putExtra("name", examAdapter.getItem(position).getName());
                        startActivity(intent);
                    }
                });
                break;
        }
        // The request is made after the adapter and listener are set, so the callback finds the
        // list already in place.
        mPresenter.getExamMore(category_id, category_code, type_id, type_code);
    }

    /**
     * This screen only calls getExamMore, so this contract callback has no effect here.
     */
    @Override
    public void getExamSuccess(List<ExamData> list) {

    }

    @Override
    public void getExamMoreSuccess(List<ExamData> list) {
        // Both adapters receive the list whatever the level; a null or empty result leaves them
        // unchanged.
        if (list != null && list.size() > 0) {
            examAdapter.setData(list);
            examPointAdapter.setData(list);
        }
    }


    @Override
    public void showErrorMsg(String msg) {

    }
}
