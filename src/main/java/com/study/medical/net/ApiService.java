/*
 * Declares the app's HTTP endpoints for Retrofit, one method per call, each path relative to the
 * base URL of the Retrofit instance that builds it. Most methods return an RxJava Observable of
 * ResponseData, which is subscribed with ApiSubscriber so that the flg, msg and data fields are
 * checked in one place; uploadMemberIcon instead returns a Call that its caller runs. @Query
 * values go into the URL, and @Field values form a url-encoded body under @FormUrlEncoded.
 * Retrofit leaves out any query or field whose value is null.
 */
package com.study.medical.net;

import com.study.medical.pay.wxpay.WxData;
import com.study.medical.ui.entity.AddAnswerData;
import com.study.medical.ui.entity.AnswerData;
import com.study.medical.ui.entity.AreaData;
import com.study.medical.ui.entity.AuditionLessonListData;
import com.study.medical.ui.entity.BuyExamData;
import com.study.medical.ui.entity.CollectData;
import com.study.medical.ui.entity.CourseData;
import com.study.medical.ui.entity.CourseSubData;
import com.study.medical.ui.entity.ErrorExamData;
import com.study.medical.ui.entity.ExamCardData;
import com.study.medical.ui.entity.ExamData;
import com.study.medical.ui.entity.ExamIndexData;
import com.study.medical.ui.entity.ExamInfo;
import com.study.medical.ui.entity.ExamResultsData;
import com.study.medical.ui.entity.HomeHeaderData;
import com.study.medical.ui.entity.LessonChapterData;
import com.study.medical.ui.entity.LessonChapterListData;
import com.study.medical.ui.entity.LessonData;
import com.study.medical.ui.entity.LessonDetailData;
import com.study.medical.ui.entity.MainAuditionLessonData;
import com.study.medical.ui.entity.MainData;
import com.study.medical.ui.entity.MessageData;
import com.study.medical.ui.entity.MyInfoData;
import com.study.medical.ui.entity.MyLessonDetailData;
import com.study.medical.ui.entity.MyLessonMianData;
import com.study.medical.ui.entity.MyQuestionData;
import com.study.medical.ui.entity.SearchData;
import com.study.medical.ui.entity.SetExamData;
import com.study.medical.ui.entity.VideoData;
import com.study.medical.ui.entity.VideoListData;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    /**
     * Takes no parameters; the List type makes the converter parse data as a JSON array.
     */
    @GET("api/options/homeiconlist")
    Observable<ResponseData<List<HomeHeaderData>>> getHomeHeader();

    /**
     * Sends phone number, SMS code, password and device_token as form fields; data is read back as
     * a String.
     */
    @FormUrlEncoded
    @POST("api/login/register")
    Observable<ResponseData<String>> register(@Field("mobile") String mobile, @Field("smscode") String smscode,
                                              @Field("pwd") String pwd, @Field("device_token") String device_token);

    /**
     * Login sends phone and password with the same device_token field that register uses.
     */
    @FormUrlEncoded
    @POST("api/login/sign")
    Observable<ResponseData<String>> sign(@Field("mobile") String mobile, @Field("pwd") String pwd, @Field("device_token") String device_token);

    /**
     * type is passed through as given; sendsmscode takes a field of the same name.
     */
    @FormUrlEncoded
    @POST("api/login/verifycode")
    Observable<ResponseData<String>> verifycode(@Field("mobile") String mobile, @Field("smscode") String smscode, @Field("type") String type);

    /**
     * pathid picks which set of areas the server lists.
     */
    @GET("api/area")
    Observable<ResponseData<List<AreaData>>> getArea(@Query("pathid") String pathid);

    @FormUrlEncoded
    @POST("api/login/sendsmscode")
    Observable<ResponseData<Object>> sendsmscode(@Field("mobile") String mobile, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/login/forgetpwd")
    Observable<ResponseData<Object>> forgetpwd(@Field("mobile") String mobile, @Field("smscode") String smscode, @Field("pwd") String pwd);

    /**
     * A POST with neither body nor parameters.
     */
    @POST("api/main")
    Observable<ResponseData<MainData>> getMain();

    @GET("api/category")
    Observable<ResponseData<List<CourseData>>> getCategory(@Query("isaudition") String isaudition);

    @GET("api/category/sub")
    Observable<ResponseData<CourseSubData>> getCategorySub(@Query("category_id") String category_id);

    /**
     * p is the page number, sent as an int query value; getLessonlist and getNews page the same
     * way.
     */
    @GET("api/main/lesson")
    Observable<ResponseData<List<LessonData>>> getMainLesson(@Query("view") String view, @Query("p") int p);

    @GET("api/main/audition")
    Observable<ResponseData<MainAuditionLessonData>> getMianAudition(@Query("category_id") String category_id, @Query("category_code") String category_code);

    @GET("api/main/lessonlist")
    Observable<ResponseData<List<AuditionLessonListData>>> getLessonlist(@Query("category_id") String category_id, @Query("category_code") String category_code,
                                                                         @Query("p") int p);

    @GET("api/main/exam")
    Observable<ResponseData<List<ExamData>>> getExam(@Query("category_id") String category_id, @Query("category_code") String category_code);

    /**
     * {voideoId} in the path is replaced by the URL-encoded argument; the VideoData it returns
     * holds the play-info list that DownloadController picks a download URL from.
     */
    @POST("api/lesson/getalivodinfo/{voideoId}")
    Observable<ResponseData<VideoData>> getVideo(@Path("voideoId") String voideoId);

    /**
     * video_list goes as a single query string, however many videos it names.
     */
    @GET("api/lesson/video_info")
    Observable<ResponseData<VideoListData>> getVideoList(@Query("video_list") String video_list);

    /**
     * Exams are addressed by a type_id and type_code pair, here and in the clear, error, collect,
     * result and card calls.
     */
    @GET("api/exam/exam_list")
    Observable<ResponseData<ExamInfo>> getExamIndex(@Query("type_id") String type_id, @Query("type_code") String type_code);

    @GET("api/exam/typelist")
    Observable<ResponseData<List<ExamData>>> getExamMore(@Query("category_id") String category_id, @Query("category_code") String category_code
            , @Query("type_id") String type_id, @Query("type_code") String type_code);

    /**
     * Form POST with the same type pair used to fetch the exam list.
     */
    @FormUrlEncoded
    @POST("api/user/clearcard")
    Observable<ResponseData<String>> clearCard(@Field("type_id") String type_id, @Field("type_code") String type_code);

    @GET("api/lesson/lesson_list")
    Observable<ResponseData<LessonChapterListData>> getLessonList(@Query("category_id") String category_id);


    /**
     * Needs both the lesson id and its category_id.
     */
    @GET("api/lesson/detail")
    Observable<ResponseData<LessonDetailData>> getLessonDetail(@Query("id") String id, @Query("category_id") String category_id);

    @GET("api/category/last")
    Observable<ResponseData<List<BuyExamData>>> getBuyExamList(@Query("category_code") String category_code, @Query("category_id") String category_id);

    /**
     * The reply's data is parsed as a list of strings.
     */
    @FormUrlEncoded
    @POST("api/feedback/insert")
    Observable<ResponseData<List<String>>> feedback(@Field("content") String content);

    /**
     * The combined search returns SearchData; getSearchExam and getSearchLesson take the same
     * keyword for one kind each.
     */
    @GET("api/search")
    Observable<ResponseData<SearchData>> getSearch(@Query("keyword") String keyword);

    @GET("api/search/exam")
    Observable<ResponseData<List<ExamData>>> getSearchExam(@Query("keyword") String keyword);

    @GET("api/search/lesson")
    Observable<ResponseData<List<LessonData>>> getSearchLesson(@Query("keyword") String keyword);

    @GET("api/news")
    Observable<ResponseData<MessageData>> getNews(@Query("type") String type, @Query("p") int p);

    /**
     * The path keeps its trailing slash when resolved against the base URL.
     */
    @GET("api/answer/")
    Observable<ResponseData<List<AnswerData>>> answer();

    /**
     * Posts a question title and content; the created entry comes back as AddAnswerData, the same
     * type getAnswer fetches by id.
     */
    @FormUrlEncoded
    @POST("api/answer/insert")
    Observable<ResponseData<AddAnswerData>> addAnswer(@Field("title") String title, @Field("content") String content);

    @GET("api/answer/get")
    Observable<ResponseData<AddAnswerData>> getAnswer(@Query("id") String id);

    @GET("api/user/info")
    Observable<ResponseData<MyInfoData>> getMyInfo();

    /**
     * Sends all eight profile fields in one form and receives the updated MyInfoData.
     */
    @FormUrlEncoded
    @POST("api/user/update")
    Observable<ResponseData<MyInfoData>> updateMyInfo(@Field("name") String name, @Field("nickname") String nickname, @Field("mobile") String mobile,
                                                      @Field("email") String email, @Field("sex") String sex, @Field("birthday") String birthday,
                                                      @Field("addr") String addr, @Field("signature") String signature);

    @GET("api/user/category")
    Observable<ResponseData<List<MyLessonMianData>>> getUserCategory(@Query("level") String level);

    @GET("api/user/categorysub")
    Observable<ResponseData<CourseSubData>> getUserCategorySub(@Query("category_id") String category_id, @Query("category_code") String category_code);

    @GET("api/user/lessonlist")
    Observable<ResponseData<List<LessonChapterData>>> getUserLessonList(@Query("category_id") String category_id);

    @GET("api/user/lessondetail")
    Observable<ResponseData<MyLessonDetailData>> getUserLessonDetail(@Query("id") String id);

    @GET("api/user/categoryexam")
    Observable<ResponseData<List<MyQuestionData>>> getUserQuestion();

    @GET("api/user/errorexam")
    Observable<ResponseData<List<ErrorExamData>>> getErrorExamList(@Query("category_id") String category_id, @Query("category_code") String category_code);

    @GET("api/user/errorexamdetail")
    Observable<ResponseData<List<ExamIndexData>>> getErrorExamDetail(@Query("type_id") String type_id, @Query("type_code") String type_code);

    /**
     * payAli and payWx hit the same path with the same two query values; only the declared type
     * differs, so the caller's choice decides whether data is parsed as a String or as WxData. The
     * Java parameter id is sent as paydata.
     */
    @GET("api/package")
    Observable<ResponseData<String>> payAli(@Query("paydata") String id, @Query("paytype") String paytype);

    @GET("api/package")
    Observable<ResponseData<WxData>> payWx(@Query("paydata") String id, @Query("paytype") String paytype);

    /**
     * Multipart POST whose parts the caller builds; because it returns a Call, it bypasses
     * ApiSubscriber.
     */
    @Multipart
    @POST("api/user/uploadicon")
    Call<Result<String>> uploadMemberIcon(@Part List<MultipartBody.Part> parts);

    /**
     * Same path as uploadMemberIcon, but sends icon as a form field and expects MyInfoData back.
     */
    @FormUrlEncoded
    @POST("api/user/uploadicon")
    Observable<ResponseData<MyInfoData>> uploadicon(@Field("icon") String icon);

    /**
     * The Java parameters id and code are sent as category_id and category_code.
     */
    @GET("api/user/examcollect")
    Observable<ResponseData<List<CollectData>>> getExamcollect(@Query("category_id") String id, @Query("category_code") String code);

    /**
     * Here id and code become type_id and type_code, selecting one collected exam group.
     */
    @GET("api/user/examcollectdetail")
    Observable<ResponseData<List<ExamIndexData>>> getExamCollectDetail(@Query("type_id") String id, @Query("type_code") String code);

    @GET("api/user/examresults")
    Observable<ResponseData<ExamResultsData>> getExamResults(@Query("type_id") String id, @Query("type_code") String code);

    @GET("api/user/examcard")
    Observable<ResponseData<ExamCardData>> getExamCard(@Query("type_id") String id, @Query("type_code") String code);

    /**
     * Records option_id as the answer to question id on the exam card.
     */
    @FormUrlEncoded
    @POST("api/user/setexamcard")
    Observable<ResponseData<SetExamData>> setexamcard(@Field("id") String id, @Field("option_id") String option_id);

    /**
     * setexamcollect and delexamcollect take the same id form field, and both answer with a list
     * of strings.
     */
    @FormUrlEncoded
    @POST("api/user/setexamcollect")
    Observable<ResponseData<List<String>>> setexamcollect(@Field("id") String id);

    @FormUrlEncoded
    @POST("api/user/delexamcollect")
    Observable<ResponseData<List<String>>> delexamcollect(@Field("id") String id);
}
