/*
 * Routes every data request of the app to one of two sources that share the KidDataSource
 * contract, and hands back their Flowable unchanged. Only loadCourseConfig can reach the local
 * source, and only when isHomepage is false; every other call goes to the remote source. One
 * process-wide instance is built lazily from the application context, and it in turn takes the
 * remote and local singletons. Nothing is cached here, so each call gets a fresh stream from the
 * chosen source.
 */
package com.alvimex.sekt.data;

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
import com.alvimex.sekt.data.local.KidLocalDataSource;
import com.alvimex.sekt.data.remote.KidRemoteDataSource;

import io.reactivex.Flowable;

import java.util.List;

/**
 * @description：Kid APP仓库，负责调用远程数据源和本地数据源请求数据
 */

public class KidRepository implements KidDataSource {
    /**
     * Holds the lazily created singleton; it stays null until the first getInstance call.
     */
    private static KidRepository INSTANCE;

    private final KidDataSource mKidRemoteDataSource;
    private final KidDataSource mKidLocalDataSource;

    private Context mContext;

    // 防止直接实例化
    private KidRepository(Context context) {
        mContext = context;
        // Both sources come from their own singletons, so they receive the application context
        // passed in by getInstance.
        mKidRemoteDataSource = KidRemoteDataSource.getInstance(context);
        mKidLocalDataSource = KidLocalDataSource.getInstance(context);
    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test under the class lock stops two threads from both constructing it. The context
     * given on any later call is ignored.
     */
    public static KidRepository getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (KidRepository.class) {
                if (INSTANCE == null) {
                    // The application context is kept rather than the caller's, so the long-lived
                    // instance holds no reference to an Activity or Service.
                    INSTANCE = new KidRepository(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public Flowable<Result<CourseConfigModel>> loadCourseConfig(boolean isHomepage) {
        // Example: loadCourseConfig(true) goes to the network API, while loadCourseConfig(false)
        // parses the asset JSON bundled with the app.
        if (isHomepage) {
            return mKidRemoteDataSource.loadCourseConfig(isHomepage);
        } else
            return mKidLocalDataSource.loadCourseConfig(isHomepage);
    }

    @Override
    public Flowable<Result<NewVersionModel>> checkNewVersion() {
        // This and each method below it delegate straight to the remote source with their
        // arguments unchanged.
        return mKidRemoteDataSource.checkNewVersion();
    }

    @Override
    public Flowable<Result<UserModel>> loadUserInfo() {
        return mKidRemoteDataSource.loadUserInfo();
    }

    @Override
    public Flowable<Result<List<CourseListModel>>> loadUserData(String type) {
        return mKidRemoteDataSource.loadUserData(type);
    }

    @Override
    public Flowable<Result<RankModel>> loadRankingList() {
        return mKidRemoteDataSource.loadRankingList();
    }

    @Override
    public Flowable<Result<List<CourseModel>>> loadDiscountCourse(int pageNo) {
        return mKidRemoteDataSource.loadDiscountCourse(pageNo);
    }

    @Override
    public Flowable<Result<CourseDetailModel>> getCourseDetail(long courseId) {
        return mKidRemoteDataSource.getCourseDetail(courseId);
    }

    @Override
    public Flowable<Result<VideoBean>> getVideoUrl(long chapterId) {
        return mKidRemoteDataSource.getVideoUrl(chapterId);
    }

    @Override
    public Flowable<Result<VipList>> getVipList() {
        return mKidRemoteDataSource.getVipList();
    }

    @Override
    public Flowable<Result<OrderInfo>> getOrderInfo(String productionId, String money, String payType, String openid, String groupBuyOrderNo) {
        return mKidRemoteDataSource.getOrderInfo(productionId,money,payType,openid,groupBuyOrderNo);
    }

}
