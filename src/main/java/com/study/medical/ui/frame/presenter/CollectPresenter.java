/*
 * Drives the collected-exam screens in two steps. getExamcollect returns the collected groups for
 * a category, and getExamCollectDetail returns the exam items for one type. Both register the
 * model's Observable with mRxManager and report through the view, with any failure reduced to its
 * message.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.CollectData;
import com.study.medical.ui.entity.ExamIndexData;
import com.study.medical.ui.frame.contract.CollectContract;

import java.util.List;

public class CollectPresenter extends CollectContract.Presenter {
    @Override
    public void onAttached() {

    }

    @Override
    public void getExamcollect(String category_id, String category_code) {
        mRxManager.addIoSubscriber(mModel.getExamcollect(category_id, category_code), new ApiSubscriber<List<CollectData>>(new ResponseCallback<List<CollectData>>() {
            @Override
            public void onSuccess(String code, List<CollectData> data) {
                mView.getExamcollectSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    /**
     * Takes type_id and type_code rather than category values; its ExamIndexData result is the
     * same item type that ErrodExamPresenter's detail request shows.
     */
    @Override
    public void getExamCollectDetail(String type_id, String type_code) {
        mRxManager.addIoSubscriber(mModel.getExamCollectDetail(type_id, type_code), new ApiSubscriber<List<ExamIndexData>>(new ResponseCallback<List<ExamIndexData>>() {
            @Override
            public void onSuccess(String code, List<ExamIndexData> data) {
                mView.getExamCollectDetailSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
