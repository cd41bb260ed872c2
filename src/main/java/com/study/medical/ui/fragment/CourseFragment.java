/*
 * Two-pane course browser: a category list, and for the selected category an expandable list of
 * its sub-categories and their entries. initView asks the presenter for categories, and when they
 * arrive the first one is loaded automatically. Tapping another category selects it and loads its
 * sub-data. Each sub-data result replaces the expandable adapter's data, reattaches the adapter
 * and expands every group. Tapping an entry opens the lesson detail screen with that entry's
 * category id.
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
import com.study.medical.ui.activity.LessonDetailActivity;
import com.study.medical.ui.activity.MyLessonActivity;
import com.study.medical.ui.activity.SearchActivity;
import com.study.medical.ui.adapter.CoureseAdapter;
import com.study.medical.ui.adapter.CourseDetailAdapter;
import com.study.medical.ui.entity.CourseData;
import com.study.medical.ui.entity.CourseSubData;
import com.study.medical.ui.frame.contract.CourseContract;
import com.study.medical.ui.frame.model.CourseModel;
import com.study.medical.ui.frame.presenter.CoursePresenter;

import java.util.List;

/**
 * 首页课程列表
 * **/
public class CourseFragment extends BaseMvpFragment<CoursePresenter, CourseModel> implements CourseContract.View {
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.tv_my_class)
    TextView tvMyClass;
    @BindView(R.id.lv_course)
    ListView lvCourse;
    @BindView(R.id.exl_course)
    ExpandableListView exlCourse;
    Unbinder unbinder;

    Unbinder unbinder1;
    private CoureseAdapter coureseAdapter;
    private CourseDetailAdapter courseDetailAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_course;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        // The detail adapter is created here but is attached to the expandable list only once
        // sub-data arrives.
        coureseAdapter = new CoureseAdapter(mContext);
        courseDetailAdapter =new CourseDetailAdapter(mContext);
        lvCourse.setAdapter(coureseAdapter);
        mPresenter.getCategory("");

        exlCourse.setGroupIndicator(null); // 去掉默认带的箭头

        lvCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setItem passes the tapped position to the adapter, and notifyDataSetChanged
                // redraws the list before the sub-data request returns.
                coureseAdapter.setItem(position);
                coureseAdapter.notifyDataSetChanged();

                mPresenter.getCategorySub(coureseAdapter.getItem(position).getId());


            }
        });
        exlCourse.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so the user can never collapse the groups
                // expanded after loading.
                return true;
            }
        });
//         三级条目点击监听
        exlCourse.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(mContext,LessonDetailActivity.class);
                // Reads the child through the adapter's group data, so positions must match the
                // data set by the latest getCategorySubSuccess.
                intent.putExtra("category_id",courseDetailAdapter.getGroup(groupPosition).getSub().get(childPosition).getCategory_id());
                mContext.startActivity(intent);
                return false;
            }
        });
    }

    @Override
    public void getCategorySuccess(List<CourseData> list) {
        // A null or empty category list changes nothing, and no sub-data is requested.
        if (list != null && list.size() > 0) {
            coureseAdapter.setData(list);
            // Loads the first category's sub-data right away, so the right pane fills without a
            // tap.
            mPresenter.getCategorySub(coureseAdapter.getItem(0).getId());

        }
    }

    @Override
    public void getCategorySubSuccess(CourseSubData data) {
        if (data != null) {
            courseDetailAdapter.setData(data.getSub());
            // Reattaching the adapter after setData makes the list rebuild its groups from the new
            // data.
            exlCourse.setAdapter(courseDetailAdapter);
            // Expands every group; with three sub-categories, groups 0, 1 and 2 open. The
            // group-click handler above then keeps them open.
            for (int i = 0; i < data.getSub().size(); i++) {
                exlCourse.expandGroup(i);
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

    @OnClick({R.id.tv_my_class, R.id.edt_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_my_class:
                startActivity(new Intent(mContext, MyLessonActivity.class));
                break;
            case R.id.edt_search:
                // 搜索
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
        }
    }
}
