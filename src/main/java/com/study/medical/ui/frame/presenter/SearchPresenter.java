/*
 * Runs keyword searches through three separate model calls: a combined search, a lesson search and
 * an exam search. Each call forwards the keyword unchanged and registers its own subscriber. The
 * result goes to a view method named like the request, not with a Success suffix. Every failure
 * goes to showErrorMsg.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.ExamData;
import com.study.medical.ui.entity.LessonData;
import com.study.medical.ui.entity.SearchData;
import com.study.medical.ui.frame.contract.SearchContract;

import java.util.List;

public class SearchPresenter extends SearchContract.Presenter {


    @Override
    public void onAttached() {
    }

    @Override
    public void getSearch(String keyword) {
        // The combined search returns one SearchData object, passed to the view's getSearch.
        mRxManager.addIoSubscriber(mModel.getSearch(keyword), new ApiSubscriber<SearchData>(new ResponseCallback<SearchData>() {
            @Override
            public void onSuccess(String code, SearchData searchData) {
                mView.getSearch(searchData);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    @Override
    public void getSearchLesson(String keyword) {
        // The lesson search returns a List of LessonData, handed to the view's getSearchLesson
        // without filtering.
        mRxManager.addIoSubscriber(mModel.getSearchLesson(keyword), new ApiSubscriber<List<LessonData>>(new ResponseCallback<List<LessonData>>() {
            @Override
            public void onSuccess(String code, List<LessonData> lessonDataList) {
                mView.getSearchLesson(lessonDataList);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    @Override
    public void getSearchExam(String keyword) {
        // The exam search returns a List of ExamData, handed to the view's getSearchExam as
        // received.
        mRxManager.addIoSubscriber(mModel.getSearchExam(keyword), new ApiSubscriber<List<ExamData>>(new ResponseCallback<List<ExamData>>() {
            @Override
            public void onSuccess(String code, List<ExamData> examData) {
                mView.getSearchExam(examData);
            }

            @Override
            public void onFailure(String code, String msg) {
                // Failures from all three searches reach the same showErrorMsg, so the view cannot
                // tell from this call which search failed.
                mView.showErrorMsg(msg);
            }
        }));
    }
}
