/*
 * Lets the user pick a question category from a list, shows its sub-categories in an expandable
 * list and opens the exam list for a tapped sub-category. initView builds both adapters and asks
 * the presenter for the top categories. getCategorySuccess fills the category list and requests
 * the sub-categories of the first entry. Each later tap on the list marks that entry and requests
 * its sub-categories. getCategorySubSuccess replaces the expandable list's data and expands all
 * its groups, and group clicks are consumed so they stay open.
 */
package com.study.medical.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpFragment;
import com.study.medical.ui.activity.ExamListActivity;
import com.study.medical.ui.activity.MyQuestionActivity;
import com.study.medical.ui.activity.SearchActivity;
import com.study.medical.ui.adapter.CoureseAdapter;
import com.study.medical.ui.adapter.CourseDetailAdapter;
import com.study.medical.ui.entity.CourseData;
import com.study.medical.ui.entity.CourseSubData;
import com.study.medical.ui.frame.contract.CourseContract;
import com.study.medical.ui.frame.model.CourseModel;
import com.study.medical.ui.frame.presenter.CoursePresenter;

import java.util.List;

public class QuestionsFragment extends BaseMvpFragment<CoursePresenter, CourseModel> implements CourseContract.View {
    @BindView(R.id.tv_my_questions)
    TextView tvMyQuestions;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.lv_question)
    ListView lvQuestion;
    @BindView(R.id.exl_question)
    ExpandableListView exlQuestion;
    Unbinder unbinder;

    private CourseDetailAdapter courseDetailAdapter;
    private CoureseAdapter coureseAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_questions;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        coureseAdapter = new CoureseAdapter(mContext);
        courseDetailAdapter = new CourseDetailAdapter(mContext);
        lvQuestion.setAdapter(coureseAdapter);
        // The category request is sent with an empty string. Its reply triggers the first
        // sub-category load.
        mPresenter.getCategory("");
        exlQuestion.setGroupIndicator(null);
        lvQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is passed to setItem and the list is redrawn before the
                // sub-category request goes out.
                coureseAdapter.setItem(position);
                coureseAdapter.notifyDataSetChanged();
                // Each tap sends a new request, and its reply replaces the expandable list's
                // contents.
                mPresenter.getCategorySub(coureseAdapter.getItem(position).getId());
            }
        });
        exlQuestion.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes group clicks, so the groups expanded in
                // getCategorySubSuccess cannot be collapsed by tapping.
                return true;
            }
        });
        exlQuestion.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                Intent intent = new Intent(mContext, ExamListActivity.class);
                // The child's category id is read from the sub list of group groupPosition at
                // index childPosition.
                intent.putExtra("id",
                        courseDetailAdapter.getGroup(groupPosition).getSub().get(childPosition).getCategory_id());
                // "num" is sent as the string "1" rather than an int, so the receiver has to read
                // it as a string.
                intent.putExtra("num", "1");
                mContext.startActivity(intent);
                // Returning false leaves the child click unconsumed after the exam list is
                // started.
                return false;
            }
        });
    }

    @Override
    public void getCategorySuccess(List<CourseData> list) {
        // A null or empty reply leaves both lists empty, and no sub-category request is made.
        if (list != null && list.size() > 0) {
            coureseAdapter.setData(list);
            // The first category's sub-categories load straight away, so the screen shows content
            // before any tap.
            mPresenter.getCategorySub(coureseAdapter.getItem(0).getId());
        }
    }

    @Override
    public void getCategorySubSuccess(CourseSubData data) {
        if (data != null) {
            // Each reply sets new data and attaches the adapter again, which replaces whatever
            // groups were shown before.
            courseDetailAdapter.setData(data.getSub());
            exlQuestion.setAdapter(courseDetailAdapter);
            // Every group is expanded after the adapter is attached, so each sub-category's
            // children show at once.
            for (int i = 0; i < data.getSub().size(); i++) {
                exlQuestion.expandGroup(i);
            }
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(mContext, msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.tv_my_questions, R.id.edt_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_my_questions:
                startActivity(new Intent(mContext, MyQuestionActivity.class));
                break;
            // A tap on the search field opens SearchActivity instead of taking input here.
            case R.id.edt_search:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
        }
    }
}
