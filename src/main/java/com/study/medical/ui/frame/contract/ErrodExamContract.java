package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.ErrorExamData;
import com.study.medical.ui.entity.ExamIndexData;

import java.util.List;

import rx.Observable;

public interface ErrodExamContract {

    interface View extends BaseView{
        void getErrorExamListSuccess(List<ErrorExamData> listdata);
        /**
         * Detail items use ExamIndexData, the same type as in CollectContract.
         */
        void getErrorExamDetailSuccess(List<ExamIndexData> listdata);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel{
        Observable<ResponseData<List<ErrorExamData>>> getErrorExamList(String pagesize,String lessonid);
        /**
         * Arguments are lesson id then page size, the reverse of getErrorExamList; swapping them
         * sends the wrong values.
         */
        Observable<ResponseData<List<ExamIndexData>>> getErrorExamDetail(String lessonid,String pagesize);

    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getErrorExamList(String pagesize,String lessonid);
        /**
         * Same order as the Model: lesson id, then page size.
         */
        public abstract void getErrorExamDetail(String lessoinid,String pagesize);
    }
}
