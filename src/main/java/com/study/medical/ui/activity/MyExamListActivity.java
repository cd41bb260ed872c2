/*
 * One activity shows three levels of an exam bank, chosen by the "num" extra. Level "1" lists
 * items and opens this same activity at level "2". Level "2" opens level "3" and also passes the
 * item name, which becomes that level's title. Level "3" lists items with MyExamPointAdapter and
 * opens ReadActivity. Every level sends the category and type ids and codes from its own intent to
 * the presenter's getExamMore, and the reply fills both adapters.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.adapter.ExamAdapter;
import com.study.medical.ui.adapter.MyExamPointAdapter;
import com.study.medical.ui.entity.ExamData;
import com.study.medical.ui.frame.contract.ExamListContract;
import com.study.medical.ui.frame.model.ExamListModel;
import com.study.medical.ui.frame.presenter.ExamListPresenter;

import java.util.List;

/**
 * 我的题库详情
 */
public class MyExamListActivity extends BaseMvpActivity<ExamListPresenter, ExamListModel> implements ExamListContract.View {
    @BindView(R.id.lv_exam)
    ListView lvExam;
    private ExamAdapter examAdapter;
    private MyExamPointAdapter examPointAdapter;
    /**
     * The initial empty strings are overwritten by intent extras in initView, so an extra the
     * caller did not send leaves its field null.
     */
    private String category_id = "";
    private String category_code = "";
    private String type_id = "";
    private String type_code = "";
    private String num = "";
    private String name = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_examlist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        Intent intent = getIntent();
        // Each level passes the clicked item's category id and code, plus the item's own id and
        // code as type_id and type_code, so the next query goes one level deeper.
        category_id = intent.getStringExtra("id");
        category_code = intent.getStringExtra("code");
        type_id = intent.getStringExtra("type_id");
        type_code = intent.getStringExtra("type_code");
        num = intent.getStringExtra("num");
        name = intent.getStringExtra("name");

        // Both adapters are built at every level, though only one is attached; getExamMoreSuccess
        // fills both with the same list.
        examAdapter = new ExamAdapter(MyExamListActivity.this);
        examPointAdapter = new MyExamPointAdapter(MyExamListActivity.this);

        switch (num) {
            case "1":
                setToolbarTitleText("题库列表");
                lvExam.setAdapter(examAdapter);
                lvExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(MyExamListActivity.this, MyExamListActivity.class);
                        intent.putExtra("id", examAdapter.getItem(position).getCategory_id());
                        intent.putExtra("code", examAdapter.getItem(position).getCategory_code());
                        intent.putExtra("type_id", examAdapter.getItem(position).getId());
                        intent.putExtra("type_code", examAdapter.getItem(position).getCode());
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
                        Intent intent = new Intent(MyExamListActivity.this, MyExamListActivity.class);
                        intent.putExtra("id", examAdapter.getItem(position).getCategory_id());
                        intent.putExtra("code", examAdapter.getItem(position).getCategory_code());
                        intent.putExtra("type_id", examAdapter.getItem(position).getId());
                        intent.putExtra("type_code", examAdapter.getItem(position).getCode());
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
                        Intent intent = new Intent(MyExamListActivity.this, ReadActivity.class);
                        // The list at this level shows examPointAdapter, but the extras are read
                        // from examAdapter. Both hold the same list from getExamMoreSuccess, so a
                        // position points to the same item in either one.
                        intent.putExtra("type_id", examAdapter.getItem(position).getId());
                        intent.putExtra("type_code", examAdapter.getItem(position).getCode());
                        intent.putExtra("name", examAdapter.getItem(position).getName());
                        intent.putExtra("list", "YES");
                        startActivity(intent);
                    }
                });
                break;
        }

        // Sent after the adapter and listener are set, so the reply lands in an adapter that is
        // already attached.
        mPresenter.getExamMore(category_id, category_code, type_id, type_code);

    }

    /**
     * This screen does not use this callback, so it is left empty.
     */
    @Override
    public void getExamSuccess(List<ExamData> list) {


    }

    @Override
    public void getExamMoreSuccess(List<ExamData> list) {
        // A null or empty reply leaves whatever the adapters already held.
        if (list != null && list.size() > 0) {
            examAdapter.setData(list);
            examPointAdapter.setData(list);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }
}
