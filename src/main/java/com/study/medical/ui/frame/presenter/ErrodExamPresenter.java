/*
 * Drives the wrong-answer review in the same two-step flow as CollectPresenter. getErrorExamList
 * returns the error groups for a category, and getErrorExamDetail returns the exam items for one
 * type. Each request is registered with mRxManager and answered through a callback that forwards
 * the data, or only the error message.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.ErrorExamData;
import com.study.medical.ui.entity.ExamIndexData;
import com.study.medical.ui.frame.contract.ErrodExamContract;

import java.util.List;

public class ErrodExamPresenter extends ErrodExamContract.Presenter {
    @Override
    public void onAttached() {

    }

    /**
     * Keyed by category_id and category_code, passed to the model in that order.
     */
    @Override
    public void getErrorExamList(String category_id, String category_code) {
        mRxManager.addIoSubscriber(mModel.getErrorExamList(category_id, category_code), new ApiSubscriber<List<ErrorExamData>>(new ResponseCallback<List<ErrorExamData>>() {
            @Override
            public void onSuccess(String code, List<ErrorExamData> data) {
                mView.getErrorExamListSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    /**
     * Keyed by type rather than by category; the results use ExamIndexData, the same item type
     * that CollectPresenter's detail request returns.
     */
    @Override
    public void getErrorExamDetail(String type_id, String type_code) {
        mRxManager.addIoSubscriber(mModel.getErrorExamDetail(type_id, type_code), new ApiSubscriber<List<ExamIndexData>>(new ResponseCallback<List<ExamIndexData>>() {
            @Override
            public void onSuccess(String code, List<ExamIndexData> data) {
                mView.getErrorExamDetailSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
