/*
 * Lists questions from the presenter. Tapping a row opens AnswerDetailActivity with that row's id.
 * The toolbar's right-hand button opens AddAnswerActivity for a result, and a RESULT_OK return
 * triggers a fresh load, so a newly posted question appears in the list.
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
import com.study.medical.ui.adapter.AnswerListAdapter;
import com.study.medical.ui.entity.AddAnswerData;
import com.study.medical.ui.entity.AnswerData;
import com.study.medical.ui.frame.contract.AnswerContract;
import com.study.medical.ui.frame.model.AnswerModel;
import com.study.medical.ui.frame.presenter.AnswerPresenter;

import java.util.List;

/**
 * 答疑
 */

public class AnswerActivity extends BaseMvpActivity<AnswerPresenter, AnswerModel> implements AnswerContract.View {
    @BindView(R.id.lv_answer)
    ListView lvAnswer;

    private AnswerListAdapter adapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getString(R.string.answer));
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        setToolbarRightText("提问");
        // The adapter is attached before the request is made, so the reply fills an adapter that
        // is already on screen.
        adapter = new AnswerListAdapter(this);
        lvAnswer.setAdapter(adapter);
        mPresenter.answer();
        lvAnswer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(AnswerActivity.this, AnswerDetailActivity.class);
                // AnswerDetailActivity reads this extra under the same key, "id".
                intent.putExtra("id", adapter.getItem(i).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onToolbarRightClick() {
        super.onToolbarRightClick();
        Intent intent = new Intent(this, AddAnswerActivity.class);
        // The request code 1 is never checked; onActivityResult reacts to the result code alone.
        startActivityForResult(intent, 1);
    }

    @Override
    public void answerSuccess(List<AnswerData> data) {
        // A null or empty reply leaves the adapter holding whatever it showed before.
        if (data != null && data.size() > 0) {
            adapter.setData(data);
        }
    }

    @Override
    public void addAnswerSuccess(AddAnswerData data) {

    }

    @Override
    public void getAnswerSuccess(AddAnswerData answerData) {

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started for a result that returns RESULT_OK reloads the list, because the
        // request code is ignored.
        if (resultCode == RESULT_OK) {
            mPresenter.answer();
        }
    }
}
