/*
 * Search screen. When the keyboard's editor action fires, it sends the trimmed query to the
 * presenter and shows the combined result as two sections, lessons and exams, each in its own
 * list. currenttext holds the last submitted query. When a more link is tapped, it is passed to
 * SearchMoreActivity with tag "0" for lessons or "1" for exams. The toolbar is hidden, swipe-back
 * is disabled, and a text watcher shows the clear icon only while the field has text. Of the
 * presenter callbacks, only getSearch does any work here.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyratro.library.utils.StatusBarUtils;
import com.cyratro.library.utils.ToastUtils;
import com.cyratro.library.widget.ScrollListView;
import com.cyratro.library.widget.swipeLayout.SwipeBackLayout;
import com.study.medical.R;
import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.adapter.SearchExamAdapter;
import com.study.medical.ui.adapter.SearchLessonAdapter;
import com.study.medical.ui.entity.ExamData;
import com.study.medical.ui.entity.LessonData;
import com.study.medical.ui.entity.SearchData;
import com.study.medical.ui.frame.contract.SearchContract;
import com.study.medical.ui.frame.model.SearchModel;
import com.study.medical.ui.frame.presenter.SearchPresenter;

import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseMvpActivity<SearchPresenter, SearchModel> implements SearchContract.View {
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.tv_search_clear)
    TextView tvSearchClear;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.lv_lesson)
    ScrollListView lvLesson;
    @BindView(R.id.tv_more_lesson)
    TextView tvMoreLesson;
    @BindView(R.id.ll_lesson)
    LinearLayout llLesson;
    @BindView(R.id.lv_exam)
    ScrollListView lvExam;
    @BindView(R.id.tv_more_exam)
    TextView tvMoreExam;
    @BindView(R.id.ll_exam)
    LinearLayout llExam;

    /**
     * Updated only on submit or clear, not while typing, so the more links use the last submitted
     * query even if the field was edited since.
     */
    private String currenttext = ""; //当前的搜索内容
    private SearchLessonAdapter lessonAdapter;
    private SearchExamAdapter examAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_search;
    }


    /**
     * Runs before the content view is set, so the theme applies to the inflated layout.
     */
    @Override
    protected void onBeforeSetContentView() {
        setTheme(R.style.AppTheme);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setTransparentForImageViewInFragment(this, null);
        mToolbar.setVisibility(View.GONE);
        setDragEdge(SwipeBackLayout.DragEdge.NONE);//不用滑动返回

        lessonAdapter = new SearchLessonAdapter(this);
        examAdapter = new SearchExamAdapter(this);
        lvLesson.setAdapter(lessonAdapter);
        lvExam.setAdapter(examAdapter);

        // Any editor action, whatever its actionId, hides the keyboard and submits; returning true
        // consumes the event.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ((InputMethodManager) SearchActivity.this.getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                // Trimmed so surrounding spaces do not change the query. An empty field still
                // sends a search with an empty string.
                currenttext = edtSearch.getText().toString().trim();
                mPresenter.getSearch(currenttext);
                return true;
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the untrimmed length, so a field holding only spaces still shows the clear
                // icon.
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

    @OnClick({R.id.tv_more_lesson, R.id.tv_more_exam, R.id.iv_search_clear, R.id.tv_search_clear})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Both more links open the same activity and differ only in the tag extra.
            case R.id.tv_more_lesson:
                intent = new Intent(this, SearchMoreActivity.class);
                intent.putExtra("text", currenttext);
                intent.putExtra("tag", "0");
                startActivity(intent);
                break;
            case R.id.tv_more_exam:
                intent = new Intent(this, SearchMoreActivity.class);
                intent.putExtra("text", currenttext);
                intent.putExtra("tag", "1");
                startActivity(intent);
                break;
            // Clearing empties the field and resets currenttext, but the result sections keep
            // their contents until the next search.
            case R.id.iv_search_clear:
                edtSearch.setText("");
                currenttext = edtSearch.getText().toString().trim();
                break;
            // This view closes the search screen.
            case R.id.tv_search_clear:
                finish();
                break;
        }
    }

    @Override
    public void getSearch(SearchData data) {
        // Each section is shown only when it has results; an empty result hides a section that an
        // earlier search showed.
        if (data.getLesson() != null && data.getLesson().size() > 0) {
            llLesson.setVisibility(View.VISIBLE);
            lessonAdapter.setData(data.getLesson());
        } else {
            llLesson.setVisibility(View.GONE);
        }
        if (data.getExam() != null && data.getExam().size() > 0) {
            llExam.setVisibility(View.VISIBLE);
            examAdapter.setData(data.getExam());
        } else {
            llExam.setVisibility(View.GONE);
        }
    }

    /**
     * Lesson-only and exam-only results are handled by SearchMoreActivity; this screen ignores
     * them.
     */
    @Override
    public void getSearchLesson(List<LessonData> data) {
    }

    @Override
    public void getSearchExam(List<ExamData> data) {
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showShortToast(this, msg);
    }
}
