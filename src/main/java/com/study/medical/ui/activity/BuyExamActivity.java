/*
 * Lists the exam packages on sale for the code and id taken from the launching intent, and opens
 * PayActivity for the package tapped. The presenter's getBuyExamList result arrives in
 * getBuyExamListSuccess, which fills the adapter. Errors appear as a short toast.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.adapter.BuyExamAdapter;
import com.study.medical.ui.entity.BuyExamData;
import com.study.medical.ui.frame.contract.BuyExamContract;
import com.study.medical.ui.frame.model.BuyExamModel;
import com.study.medical.ui.frame.presenter.BuyExamPresenter;

import java.util.List;

public class BuyExamActivity extends BaseMvpActivity<BuyExamPresenter, BuyExamModel> implements BuyExamContract.View {


    @BindView(R.id.lv_buyexam)
    ListView lvBuyexam;
    private BuyExamAdapter adapter;
    private String code = "";
    private String id = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_buyexam;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        setToolbarTitleText("立即购买");
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        id = intent.getStringExtra("id");
        // TAG is inherited from the base activity; this line logs the code extra received.
        Log.d(TAG, "code = " + code);
        adapter = new BuyExamAdapter(this);
        // The adapter is attached before the request, so the list starts empty and fills when the
        // callback sets data.
        lvBuyexam.setAdapter(adapter);
        mPresenter.getBuyExamList(code, id);
        lvBuyexam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BuyExamActivity.this, PayActivity.class);
                // Passes the tapped package's pay data and name to the payment screen under the
                // keys paydata and name.
                intent.putExtra("paydata", adapter.getItem(position).getPaydata());
                intent.putExtra("name", adapter.getItem(position).getPackage_name());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getBuyExamListSuccess(List<BuyExamData> list) {
        // A null or empty result keeps whatever the adapter already holds.
        if (list != null && list.size() > 0)
            adapter.setData(list);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }
}
