/*
 * Shows a paged list of news items of one type and opens a tapped item's URL in WebActivity.
 * initView reads the type, shows a loading view and asks the presenter for page 1. The adapter's
 * scroll-to-last callback asks for the next page while isEnd is false. getNewsSuccess replaces the
 * list on page 1, appends on later pages and sets isEnd from the size of each reply, while
 * showErrorMsg steps page back after a failure. The page counter and isEnd are shared by these
 * callbacks and every presenter request.
 */
package com.study.medical.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpFragment;
import com.study.medical.ui.activity.WebActivity;
import com.study.medical.ui.adapter.MessageAdapter;
import com.study.medical.ui.entity.MessageData;
import com.study.medical.ui.frame.contract.MessageContract;
import com.study.medical.ui.frame.model.MessageModel;
import com.study.medical.ui.frame.presenter.MessagePresenter;

public class MessageFragment extends BaseMvpFragment<MessagePresenter,MessageModel> implements MessageContract.View {
    @BindView(R.id.lv_message)
    ListView lvMessage;
    private String type;
    private int page = 1;
    private MessageAdapter messageAdapter;
    private boolean isEnd = false;
    /**
     * The type goes into the argument bundle under "type", the key initView reads it back from.
     */
    public static MessageFragment newInstance(String type) {
        MessageFragment f = new MessageFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        type = getArguments().getString("type");
        // The adapter is handed the list view, the context and the paging callback declared below.
        // That callback is a field initialized at construction, so it already exists when initView
        // runs.
        messageAdapter = new MessageAdapter(lvMessage, mContext, scrollToLastCallBack);
        lvMessage.setAdapter(messageAdapter);
        showLoadingView(getResources().getString(R.string.loading));
        mPresenter.getNews(type, page);
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent =new Intent(mContext, WebActivity.class);
                intent.putExtra("url", messageAdapter.getItem(position).getUrl());
                startActivity(intent);
            }
        });
    }
    MessageAdapter.ScrollToLastCallBack scrollToLastCallBack = new MessageAdapter.ScrollToLastCallBack() {
        @Override
        public void onScrollToLast(Integer pos) {
            // page is raised before the request is sent, so getNewsSuccess compares against the
            // page that was asked for.
            if (!isEnd) {
                page ++;
                mPresenter.getNews(type,page);
            }else{
                // Once paging has ended, the toast appears only if a later page had been reached.
                if (page != 1)
                    ToastUtils.showShortToast(mContext, "没有更多咨询  ");
            }
        }
    };
    @Override
    public void getNewsSuccess(MessageData data) {
        showDataView();
        if (data.getList() != null && data.getList().size() > 0) {
            if (page == 1) {
                messageAdapter.setData(data.getList());
            }else{
                messageAdapter.addData(data.getList());
            }
            // A page with fewer than 15 items counts as the last one. For example, a reply of 12
            // items sets isEnd and stops further requests, while a full 15 lets the next scroll
            // ask for page + 1.
            if (data.getList().size() < 15) {
                isEnd = true;
            }else {
                isEnd = false;
            }
        }else{
            // An empty or missing list ends the paging and leaves the shown data as it was.
            isEnd = true;
            if (page == 1) {

            }

        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(mContext, msg);
        // A later page that failed is asked for again on the next scroll to the end.
        if (page > 1) {
            page--;
        }
    }
}
