/*
 * Shows a vertical list of videos on a download screen. On start it reads an ID saved in private
 * shared preferences, asks the presenter for that ID's video list, and hands the result to
 * DownloadRcvAdapter. The adapter registers each row with the shared DownloadController while
 * binding, so onDestroy unbinds those views when the screen goes away. Errors reported by the
 * presenter appear as a short toast.
 */
package com.study.medical.ui.activity.download;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.download.DownloadController;
import com.study.medical.ui.entity.VideoListData;
import com.study.medical.ui.frame.contract.DownloadedContract;
import com.study.medical.ui.frame.model.DownloadModel;
import com.study.medical.ui.frame.presenter.DownloadPresenter;

import java.util.List;

public class DownLoadActivity extends BaseMvpActivity<DownloadPresenter, DownloadModel> implements DownloadedContract.View {
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    DownloadRcvAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_download;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getResources().getString(R.string.down_load));
        setToolbarLeftImageView(R.mipmap.ic_back_black);
        mAdapter = new DownloadRcvAdapter();
        mRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcv.setAdapter(mAdapter);
        // An absent or empty stored ID means no request is made, so the list stays empty.
        String id = getSharedPreferences("sp_downloading", MODE_PRIVATE).getString("downloaded_id", "");
        if (!TextUtils.isEmpty(id)) {
            mPresenter.getVideoList(id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindView calls the adapter makes for each row it binds.
        DownloadController.getInstance().unbindViews();
    }

    @Override
    public void onGetVideoListSuccess(List<VideoListData.VideoInfo> data) {
        mAdapter.setData(data);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }
}
