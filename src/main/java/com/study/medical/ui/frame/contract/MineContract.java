/*
 * Defines the MVP contract for the user's own profile: one argument-free Model call yielding
 * MyInfoData in ResponseData, mirrored by one abstract Presenter request.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.MyInfoData;

import rx.Observable;

public interface MineContract {

    interface View extends BaseView{
        void getMyInfoSuccess(MyInfoData data);

        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel{
        Observable<ResponseData<MyInfoData>>getMyInfo();
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getMyInfo();

    }
}
