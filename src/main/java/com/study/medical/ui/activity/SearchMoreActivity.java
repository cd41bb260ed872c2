/*
 * Shows the full result list for one category, lessons or exams. The category comes from the tag
 * extra that SearchActivity passes along with the query text: "0" means lessons and any other
 * value means exams. initView attaches the matching adapter to the single list view and runs the
 * first search immediately. Later editor actions re-run the same category's search with the edited
 * text. Results arrive through getSearchLesson or getSearchExam, and both toggle the llLesson
 * container. The tag never changes, so one instance searches only one category.
 */
package com.study.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyratro.library.utils.StatusBarUtils;
import com.cyratro.library.utils.ToastUtils;
import com.cyratro.library.widget.swipeLayout.SwipeBackLayout;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.adapter.SearchMoreExamAdapter;
import com.study.medical.ui.adapter.SearchMoreLessonAdapter;
import com.study.medical.ui.entity.ExamData;
import com.study.medical.ui.entity.LessonData;
import com.study.medical.ui.entity.SearchData;
import com.study.medical.ui.frame.contract.SearchContract;
import com.study.medical.ui.frame.model.SearchModel;
import com.study.medical.ui.frame.presenter.SearchPresenter;

import java.util.List;

/**
 * 搜索更多课程和试题
 */
public class SearchMoreActivity extends BaseMvpActivity<SearchPresenter, SearchModel> implements SearchContract.View {
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.tv_search_clear)
    TextView tvSearchClear;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.ll_lesson)
    LinearLayout llLesson;
    @BindView(R.id.ll_exam)
    LinearLayout llExam;

    private String currenttext = ""; //当前的搜索内容
    private String tag = ""; //0标识课程，1考试
    private SearchMoreLessonAdapter lessonAdapter;
    private SearchMoreExamAdapter examAdapter;


    @Override
    protected int initLayout() {
        return R.layout.activity_searchmore;
    }


    @Override
    protected void onBeforeSetContentView() {
        setTheme(R.style.AppTheme);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setTransparentForImageViewInFragment(this, null);
        mToolbar.setVisibility(View.GONE);
        setDragEdge(SwipeBackLayout.DragEdge.NONE);//不用滑动返回
        Intent intent = getIntent();
        currenttext = intent.getStringExtra("text");
        tag = intent.getStringExtra("tag");
        // The watcher is attached further down, so this prefill does not run onTextChanged and
        // does not update the clear icon.
        edtSearch.setText(currenttext);
        lessonAdapter = new SearchMoreLessonAdapter(this);
        examAdapter = new SearchMoreExamAdapter(this);

        // Any tag other than "0" selects exams, for example "1" from the exam link.
        if (tag.equals("0")) {
            listView.setAdapter(lessonAdapter);
            mPresenter.getSearchLesson(currenttext);
        } else {
            listView.setAdapter(examAdapter);
            mPresenter.getSearchExam(currenttext);
        }
        // Any editor action hides the keyboard and re-runs the search for the fixed category with
        // the trimmed text, consuming the event.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ((InputMethodManager) SearchMoreActivity.this.getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(SearchMoreActivity.this.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                currenttext = edtSearch.getText().toString().trim();
                if (tag.equals("0")) {
                    mPresenter.getSearchLesson(currenttext);
                } else {
                    mPresenter.getSearchExam(currenttext);
                }
                return true;
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the untrimmed length, so spaces alone still show the clear icon.
                if (s.length() != 0) {
                    ivSearchClear.setVisibility(View.VISIBLE);
                } else {
                    ivSearchClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.iv_search_clear, R.id.tv_search_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clearing empties the field and currenttext but leaves the current list on screen.
            case R.id.iv_search_clear:
                edtSearch.setText("");
                currenttext = edtSearch.getText().toString().trim();
                break;
            case R.id.tv_search_clear:
                finish();
                break;
        }
    }


    /**
     * Combined results belong to SearchActivity; this screen only calls the per-category searches.
     */
    @Override
    public void getSearch(SearchData data) {
    }

    @Override
    public void getSearchLesson(List<LessonData> data) {
        // Empty or null results hide the previous rows.
        if (data != null && data.size() > 0) {
            llLesson.setVisibility(View.VISIBLE);
            lessonAdapter.setData(data);
        } else {
            llLesson.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors getSearchLesson for exam rows: non-empty data fills the exam adapter, and null or
     * empty data hides the container.
     */
    @Override
    public void getSearchExam(List<ExamData> data) {
        if (data != null && data.size() > 0) {
            llLesson.setVisibility(View.VISIBLE);
            examAdapter.setData(data);
        } else {
            llLesson.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }
}
