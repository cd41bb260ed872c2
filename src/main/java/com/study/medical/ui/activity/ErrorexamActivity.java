/*
 * Lists the user's wrong-answer groups for the category named in the launching intent and opens
 * ReadActivity for the group chosen. initView reads the id and code extras and requests the list
 * from the presenter. getErrorExamListSuccess then fills the adapter, and errors show as a toast.
 * The detail callback from the contract is left empty here.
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
import com.study.medical.ui.adapter.ErrorExamAdapter;
import com.study.medical.ui.entity.ErrorExamData;
import com.study.medical.ui.entity.ExamIndexData;
import com.study.medical.ui.frame.contract.ErrodExamContract;
import com.study.medical.ui.frame.model.ErrodExamModel;
import com.study.medical.ui.frame.presenter.ErrodExamPresenter;

import java.util.List;

public class ErrorexamActivity extends BaseMvpActivity<ErrodExamPresenter, ErrodExamModel> implements ErrodExamContract.View {


    @BindView(R.id.lv_error_exam)
    ListView lvErrorExam;
    private ErrorExamAdapter errorExamAdapter;
    private String category_id = "";
    private String category_code = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_errorexam;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        setToolbarTitleText("我的错题");
        Intent intent = getIntent();
        // The extras keyed "id" and "code" become the category filter passed to getErrorExamList.
        category_id = intent.getStringExtra("id");
        category_code = intent.getStringExtra("code");
        errorExamAdapter = new ErrorExamAdapter(this);
        // Attached before the request, so the list stays empty until the success callback supplies
        // rows.
        lvErrorExam.setAdapter(errorExamAdapter);
        mPresenter.getErrorExamList(category_id, category_code);
        lvErrorExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ErrorexamActivity.this, ReadActivity.class);
                // Uses the same three keys as CollectActivity, so ReadActivity is opened the same
                // way from both lists.
                intent.putExtra("type_id", errorExamAdapter.getItem(position).getId());
                intent.putExtra("type_code", errorExamAdapter.getItem(position).getCode());
                intent.putExtra("name", errorExamAdapter.getItem(position).getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getErrorExamListSuccess(List<ErrorExamData> list) {
        // A null or empty result keeps the current rows instead of clearing them.
        if (list != null && list.size() > 0) {
            errorExamAdapter.setData(list);
        }
    }

    @Override
    public void getErrorExamDetailSuccess(List<ExamIndexData> list) {

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }
}
