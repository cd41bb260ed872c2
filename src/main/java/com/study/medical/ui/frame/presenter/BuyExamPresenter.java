/*
 * Fetches the purchasable exam list for a category and forwards it to the view, or only the
 * failure message to showErrorMsg.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.BuyExamData;
import com.study.medical.ui.frame.contract.BuyExamContract;

import java.util.List;

public class BuyExamPresenter extends BuyExamContract.Presenter {
    @Override
    public void onAttached() {

    }

    /**
     * The argument order is category_code then category_id, the reverse of the other presenters,
     * and the model receives it in that same order.
     */
    @Override
    public void getBuyExamList(String category_code, String category_id) {
        mRxManager.addIoSubscriber(mModel.getBuyExamList(category_code,category_id), new ApiSubscriber<List<BuyExamData>>(new ResponseCallback<List<BuyExamData>>() {
            @Override
            public void onSuccess(String code, List<BuyExamData> data) {
                mView.getBuyExamListSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
