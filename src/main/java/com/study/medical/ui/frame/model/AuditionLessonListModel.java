/*
 * Fetches one page of audition lessons for a category by forwarding category_id, category_code and
 * page to the shared service, and returns its Observable as is. Which page to ask for next is
 * tracked by the caller, not here.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.AuditionLessonListData;
import com.study.medical.ui.frame.contract.AuditionLessonListContract;

import java.util.List;

import rx.Observable;

public class AuditionLessonListModel implements AuditionLessonListContract.Model {


    @Override
    public Observable<ResponseData<List<AuditionLessonListData>>> getLessonlist(String category_id, String category_code, int page) {
        return RetrofitClient.getInstance().service.getLessonlist(category_id, category_code, page);
    }

}
