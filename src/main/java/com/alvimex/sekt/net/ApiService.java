/*
 * Declares the app's HTTP endpoints as a Retrofit interface, which RetrofitHelper.create turns
 * into a working implementation. Each call is a POST whose arguments travel as URL query
 * parameters, and each path is resolved against the base address in ApiConstants. Each result is a
 * Flowable of Result wrapping the expected payload. The custom Gson converter decodes it and
 * reports any non-success code to the error callback before the Flowable emits.
 */
package com.alvimex.sekt.net;

import com.alvimex.sekt.bean.CourseConfigModel;
import com.alvimex.sekt.bean.CourseDetailModel;
import com.alvimex.sekt.bean.CourseListModel;
import com.alvimex.sekt.bean.CourseModel;
import com.alvimex.sekt.bean.NewVersionModel;
import com.alvimex.sekt.bean.OrderInfo;
import com.alvimex.sekt.bean.RankModel;
import com.alvimex.sekt.bean.Result;
import com.alvimex.sekt.bean.UserModel;
import com.alvimex.sekt.bean.VideoBean;
import com.alvimex.sekt.bean.VipList;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    @POST("config/course")
    Flowable<Result<CourseConfigModel>> loadCourseConfig();


    @POST("getUserData")
    Flowable<Result<List<CourseListModel>>> loadUserData(@Query("type")String type);




    @POST("rankingList")
    Flowable<Result<RankModel>> loadRankingList();

    @POST("courseDetail")
    Flowable<Result<CourseDetailModel>> getCourseDetail(@Query("id") long id);

    @POST("url")
    Flowable<Result<VideoBean>> getVideoUrl(@Query("chapterId") long chapterId);

    @POST("syncUserInfo")
    Flowable<Result<UserModel>> loadUserInfo();


    @POST("vipList")
    Flowable<Result<VipList>> getVipList();

    /**
     * Every argument is a String sent as a query parameter, and Retrofit leaves out a query
     * parameter whose value is null, so an absent group-buy order number can be passed as null.
     */
    @POST("orderInfo")
    Flowable<Result<OrderInfo>> getOrderInfo(@Query("productionId") String id,@Query("money") String money,@Query("payType") String payType,@Query("openid") String openid,
    @Query("groupBuyOrderNo") String groupBuyOrderNo);


    @POST("newVersion")
    Flowable<Result<NewVersionModel>> checkNewVersion();


    /**
     * pageNo selects which page of discounted courses comes back.
     */
    @POST("discount")
    Flowable<Result<List<CourseModel>>> loadDiscountCourse(@Query("pageNo")int pageNo);


}
