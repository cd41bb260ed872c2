/*
 * Lists the sub-courses of one category in an expandable list and opens a chapter screen when a
 * child is tapped. initView reads the category id and code and consumes group clicks so groups
 * cannot be collapsed. It then asks the presenter for the category's sub-items.
 * getUserCategorySubSuccess fills the adapter, attaches it and expands every group. A child click
 * finds its category id through the adapter's group data and passes it on as the "id" extra.
 */
package com.study.medical.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.cyratro.library.utils.ToastUtils;
import com.study.medical.R;
import com.study.medical.base.BaseMvpFragment;
import com.study.medical.ui.activity.MyLessonChapterActivity;
import com.study.medical.ui.adapter.MyLessonAdapter;
import com.study.medical.ui.entity.CourseSubData;
import com.study.medical.ui.entity.MyLessonMianData;
import com.study.medical.ui.frame.contract.MyLessonContract;
import com.study.medical.ui.frame.model.MyLessonModel;
import com.study.medical.ui.frame.presenter.MyLessonPresenter;

import java.util.List;

public class MyLessonFragment extends BaseMvpFragment<MyLessonPresenter, MyLessonModel> implements MyLessonContract.View {
    @BindView(R.id.exl_course)
    ExpandableListView exlCourse;
    private MyLessonAdapter courseDetailAdapter;
    private String category_id;
    private String category_code;
    /**
     * Both values go into the arguments under "id" and "code", the keys initView reads them back
     * from.
     */
    public static MyLessonFragment newInstance(String id, String code) {
        MyLessonFragment f = new MyLessonFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("code",code);
        f.setArguments(b);
        return f;
    }
    @Override
    protected int initLayout() {
        return R.layout.fragment_mylesson;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        category_id = getArguments().getString("id");
        category_code = getArguments().getString("code");
        courseDetailAdapter = new MyLessonAdapter(mContext);
        exlCourse.setGroupIndicator(null);
        // Returning true consumes every group click, so tapping a header never collapses the
        // groups opened in getUserCategorySubSuccess.
        exlCourse.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        exlCourse.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                Intent intent = new Intent(mContext, MyLessonChapterActivity.class);
                // The child's category id comes from the sub list of group groupPosition at index
                // childPosition. For example, the second child of the first group is
                // getGroup(0).getSub().get(1).
                intent.putExtra("id",courseDetailAdapter.getGroup(groupPosition).getSub().get(childPosition).getCategory_id());
                mContext.startActivity(intent);
                return false;
            }
        });
        // Both the id and the code from the arguments go with the sub-item request.
        mPresenter.getUserCategorySub(category_id, category_code);
    }

    @Override
    public void getUserCategorySuccess(List<MyLessonMianData> list) {

    }

    @Override
    public void getUserCategorySubSuccess(CourseSubData data) {
        // A null reply leaves the list unchanged. A non-null one has its sub list's size read, so
        // that list is expected to be present.
        if (data != null) {

            courseDetailAdapter.setData(data.getSub());
            exlCourse.setAdapter(courseDetailAdapter);
            // Groups are expanded only after the adapter is attached, so the indexes 0 to size - 1
            // refer to its groups.
            for (int i = 0; i < data.getSub().size(); i++) {
                exlCourse.expandGroup(i);
            }
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(getContext(), msg);
    }
}
