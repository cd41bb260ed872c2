package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.AreaData;
import com.study.medical.ui.entity.MyInfoData;

import java.util.List;

import rx.Observable;

public interface PersonalInfoContract {

    interface View extends BaseView{
        void updateMyInfoSuccess(MyInfoData data);
        void getAreaSuccess(List<AreaData> listdata);
        void getMyInfoSuccess(MyInfoData data);
        void uploadiconSuccess(MyInfoData data);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel{
        /**
         * Eight string arguments in a fixed order: name, nickname, mobile, email, sex, birthday,
         * addr, signature. Swapping two still compiles but sends the wrong fields.
         */
        Observable<ResponseData<MyInfoData>> updateMyInfo(String name,String nickname,String mobile,String email,String sex,String birthday,String addr,String signature);
        /**
         * Looks up the areas under the one with this path id.
         */
        Observable<ResponseData<List<AreaData>>> getArea(String pathid);
        Observable<ResponseData<MyInfoData>> getMyInfo();
        /**
         * The image is passed as a single string, and the result is the same MyInfoData type.
         */
        Observable<ResponseData<MyInfoData>>uploadicon(String imagestring);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void updateMyInfo(String name,String nickname,String mobile,String email,String sex,String birthday,String addr,String signature);
        public abstract void getArea(String pathid);
        public abstract void getMyInfo();
        public abstract void uploadicon(String imagestring);
    }
}
