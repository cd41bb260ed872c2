package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.CollectData;
import com.study.medical.ui.entity.ExamIndexData;

import java.util.List;

import rx.Observable;

public interface CollectContract {

    interface View extends BaseView{
        /**
         * List callbacks receive the unwrapped list, never the ResponseData wrapper.
         */
        void getExamcollectSuccess(List<CollectData> listdata);
        void getExamCollectDetailSuccess(List<ExamIndexData> listdata);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel {
        /**
         * Paging values are strings, page first and then page size.
         */
        Observable<ResponseData<List<CollectData>>> getExamcollect(String page,String pagesize);
        /**
         * Returns the same element type as the detail call in ErrodExamContract.
         */
        Observable<ResponseData<List<ExamIndexData>>> getExamCollectDetail(String examid,String examNumber);

    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getExamcollect(String page,String pagesize);
        public abstract void getExamCollectDetail(String examid,String examNumber);
    }
}
