/*
 * Shows the user's collected exam items and opens ReadActivity for the item tapped. No intent
 * extras are read, so the category id and code stay empty strings and are passed unchanged to the
 * presenter's getExamcollect. getExamcollectSuccess then fills the adapter. The detail callback
 * required by the contract does nothing on this screen.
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
import com.study.medical.ui.adapter.CollectAdapter;
import com.study.medical.ui.entity.CollectData;
import com.study.medical.ui.entity.ExamIndexData;
import com.study.medical.ui.frame.contract.CollectContract;
import com.study.medical.ui.frame.model.CollectModel;
import com.study.medical.ui.frame.presenter.CollectPresenter;

import java.util.List;

public class CollectActivity extends BaseMvpActivity<CollectPresenter, CollectModel> implements CollectContract.View {


    @BindView(R.id.lv_collect)
    ListView lvCollect;
    private CollectAdapter collectAdapter;
    /**
     * Both fields stay "" for the activity's lifetime, because nothing in this class assigns them.
     */
    private String category_id = "";
    private String category_code = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        setToolbarTitleText("我的收藏");
        collectAdapter = new CollectAdapter(this);
        lvCollect.setAdapter(collectAdapter);
        mPresenter.getExamcollect(category_id, category_code);
        lvCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item's id, code and name go out as type_id, type_code and name, the
                // same keys ErrorReadActivity reads in initView.
                Intent intent = new Intent(CollectActivity.this, ReadActivity.class);
                intent.putExtra("type_id", collectAdapter.getItem(position).getId());
                intent.putExtra("type_code", collectAdapter.getItem(position).getCode());
                intent.putExtra("name", collectAdapter.getItem(position).getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getExamcollectSuccess(List<CollectData> list) {
        // A null or empty result leaves the list unchanged rather than clearing it.
        if (list != null && list.size() > 0) {
            collectAdapter.setData(list);
        }
    }

    @Override
    public void getExamCollectDetailSuccess(List<ExamIndexData> list) {

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }
}
