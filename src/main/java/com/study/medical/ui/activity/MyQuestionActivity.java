/*
 * Lists the user's past exam papers and opens the question list for a tapped paper. The adapter is
 * attached empty in initView and the presenter is asked for the user's papers.
 * getUserQuestionSuccess fills the adapter when the result is non-empty. Two text views open the
 * wrong-question and collection screens without extras.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.adapter.MyQuestionAdapter;
import com.study.medical.ui.entity.MyQuestionData;
import com.study.medical.ui.frame.contract.MyQuestionContract;
import com.study.medical.ui.frame.model.MyQuestionModel;
import com.study.medical.ui.frame.presenter.MyQuestionPresenter;

import java.util.List;

/**
 * 我的真题
 */
public class MyQuestionActivity extends BaseMvpActivity<MyQuestionPresenter, MyQuestionModel> implements MyQuestionContract.View {
    @BindView(R.id.lv_my_question)
    ListView lvMyQuestion;
    private MyQuestionAdapter adapter;


    @Override
    protected int initLayout() {
        return R.layout.activity_myquestion;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getString(R.string.my_question));
        setToolbarLeftImageView(R.mipmap.ic_back_black);


        adapter = new MyQuestionAdapter(this);
        // Attaching before the request means the list is already bound when setData later supplies
        // rows.
        lvMyQuestion.setAdapter(adapter);
        mPresenter.getUserQuestion();

        lvMyQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyQuestionActivity.this,MyExamListActivity.class);
                // Each tapped row supplies its own id and code; num is always the string "1" from
                // this screen.
                intent.putExtra("id",adapter.getItem(position).getId());
                intent.putExtra("code",adapter.getItem(position).getCode());
                intent.putExtra("num","1");
                startActivity(intent);
            }
        });

    }

    @Override
    public void getUserQuestionSuccess(List<MyQuestionData> list) {
        // A null or empty result leaves the adapter's current rows unchanged rather than clearing
        // them.
        if (list != null && list.size() > 0) {
            adapter.setData(list);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }


    @OnClick({R.id.tv_wrong, R.id.tv_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wrong:
                // Unlike the lesson detail screen, no "id" extra is sent here, so
                // ErrorexamActivity receives none from this path.
                Intent intent = new Intent(this,ErrorexamActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_collect:
                Intent intent1 = new Intent(this,CollectActivity.class);
                startActivity(intent1);
                break;
        }
    }
}
