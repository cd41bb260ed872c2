/*
 * Defines the MVP contract for the list of exams to buy. One Model call returns an RxJava
 * Observable of ResponseData wrapping a BuyExamData list, one abstract Presenter request takes the
 * same arguments, and the View gets that list or an error message.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.BuyExamData;

import java.util.List;

import rx.Observable;

public interface BuyExamContract {

    interface View extends BaseView{
        void getBuyExamListSuccess(List<BuyExamData> listdata);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel{
        /**
         * Category code comes before category id, the reverse of the other category calls.
         */
        Observable<ResponseData<List<BuyExamData>>> getBuyExamList(String category_code,String category_id);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getBuyExamList(String category_code,String category_id);

    }
}
