package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.ExamData;

import java.util.List;

import rx.Observable;

public interface ExamListContract {

    interface View extends BaseView{
        void getExamSuccess(List<ExamData> listdata);
        /**
         * Takes the same list type as getExamSuccess; only which callback fires tells a category's
         * list from the type list of getExamMore.
         */
        void getExamMoreSuccess(List<ExamData> listdata);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel{
        Observable<ResponseData<List<ExamData>>> getExam(String category_id,String category_code);
        /**
         * All four are strings, in the order category id, category code, type id, type code.
         */
        Observable<ResponseData<List<ExamData>>> getExamMore(String category_id,String category_code,String type_id,String type_code);


    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getExam(String category_id,String category_code);
        public abstract void getExamMore(String category_id,String category_code,String type_id, String type_code);
    }
}
