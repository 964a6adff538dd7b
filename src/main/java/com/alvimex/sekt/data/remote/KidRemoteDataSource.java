/*
 * Fulfils each KidDataSource request over the network by forwarding it to the API interface
 * obtained from ApiServiceImpl's singleton. Each method looks up that service at call time and
 * returns the Flowable it builds without adding operators. When and where the request runs is
 * therefore decided by that interface and by the subscriber. Arguments pass through without
 * conversion. One instance per process is kept.
 */
package com.alvimex.sekt.data.remote;

import android.content.Context;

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
import com.alvimex.sekt.data.KidDataSource;
import com.alvimex.sekt.net.ApiServiceImpl;
import com.alvimex.sekt.utils.Preconditions;

import io.reactivex.Flowable;

import java.util.List;

/**
 * @description：远程数据源
 */

public class KidRemoteDataSource implements KidDataSource {

    /**
     * Holds the lazily created singleton; it stays null until the first getInstance call.
     */
    private static KidRemoteDataSource INSTANCE;

    private Context mContext;

    private KidRemoteDataSource(Context context) {
        mContext = Preconditions.checkNotNull(context, "context cannot be null");
    }

    /**
     * Double-checked creation under the class lock. The context given on any later call is
     * ignored.
     */
    public static KidRemoteDataSource getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (KidRemoteDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new KidRemoteDataSource(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 加载首页导学配置
     *
     * @param isHomepage
     * @return
     */
    @Override
    public Flowable<Result<CourseConfigModel>> loadCourseConfig(boolean isHomepage) {
        // The isHomepage flag is dropped because the API method takes no argument, so every call
        // through here fetches the same configuration.
        return ApiServiceImpl.getInstance().getApiService().loadCourseConfig();
    }

    @Override
    public Flowable<Result<NewVersionModel>> checkNewVersion() {
        return ApiServiceImpl.getInstance().getApiService().checkNewVersion();
    }

    @Override
    public Flowable<Result<UserModel>> loadUserInfo() {
        return ApiServiceImpl.getInstance().getApiService().loadUserInfo();
    }

    @Override
    public Flowable<Result<List<CourseListModel>>> loadUserData(String type) {
        // type is forwarded as given, with no checks here.
        return ApiServiceImpl.getInstance().getApiService().loadUserData(type);
    }

    @Override
    public Flowable<Result<RankModel>> loadRankingList() {
        return ApiServiceImpl.getInstance().getApiService().loadRankingList();
    }

    @Override
    public Flowable<Result<List<CourseModel>>> loadDiscountCourse(int pageNo) {
        // pageNo is sent as given, with no range or base adjustment made here.
        return ApiServiceImpl.getInstance().getApiService().loadDiscountCourse(pageNo);
    }

    @Override
    public Flowable<Result<VideoBean>> getVideoUrl(long chapterId) {
        return ApiServiceImpl.getInstance().getApiService().getVideoUrl(chapterId);
    }

    @Override
    public Flowable<Result<VipList>> getVipList() {
        return ApiServiceImpl.getInstance().getApiService().getVipList();
    }

    @Override
    public Flowable<Result<OrderInfo>> getOrderInfo(String productionId, String money, String payType, String openid, String groupBuyOrderNo) {
        // All five parameters are Strings, so swapping two of them would still compile. Their
        // order must match the API method's parameter order exactly.
        return ApiServiceImpl.getInstance().getApiService().getOrderInfo(productionId,money,payType,openid,groupBuyOrderNo);
    }

    @Override
    public Flowable<Result<CourseDetailModel>> getCourseDetail(long courseId) {
        // courseId stays a long all the way to the API call.
        return ApiServiceImpl.getInstance().getApiService().getCourseDetail(courseId);
    }
}
