/*
 * Serves the course configuration from a JSON file bundled in the app's assets instead of the
 * network. It wraps that data in the same Result envelope that remote calls return.
 * loadCourseConfig builds a cold Flowable: on each subscription it reads the asset and parses it
 * with Gson. It then emits one Result with code 200 followed by completion, or an error when
 * parsing yields no object. One instance per process is kept, built from the first context
 * supplied.
 */
package com.alvimex.sekt.data.local;

import android.content.Context;

import com.google.gson.Gson;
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
import com.alvimex.sekt.utils.FileUtils;
import com.alvimex.sekt.utils.Preconditions;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.List;

/**
 * @description：本地数据源
 */

public class KidLocalDataSource implements KidDataSource {

    /**
     * Holds the lazily created singleton; it stays null until the first getInstance call.
     */
    private static KidLocalDataSource INSTANCE;

    private Context mContext;

    private KidLocalDataSource(Context context) {
        // The stored context is what loadCourseConfig uses to read the assets.
        mContext = Preconditions.checkNotNull(context, "context cannot be null");
    }

    /**
     * Double-checked creation under the class lock. The context given on any later call is
     * ignored.
     */
    public static KidLocalDataSource getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (KidLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new KidLocalDataSource(context);
                }
            }
        }
        return INSTANCE;
    }


    /**
     * App的导学模块布局数据来源于本地assets文件内容
     * @return
     */
    @Override
    public Flowable<Result<CourseConfigModel>> loadCourseConfig(boolean isHomepage) {
        // Flowable.create defers all work until subscription, so each subscriber reads and parses
        // the file again, on whatever scheduler it subscribes on.
        return Flowable.create(new FlowableOnSubscribe<Result<CourseConfigModel>>() {
            @Override
            public void subscribe(FlowableEmitter<Result<CourseConfigModel>> emitter) {
                // The file name is fixed, and isHomepage plays no part in what is read.
                String json = FileUtils.getAssetsFile("home_course_config.json", mContext);

                // Gson returns null when the input is null or holds no JSON, which leads to the
                // error branch. Malformed JSON throws instead, and Flowable.create passes that
                // exception on to onError.
                CourseConfigModel bean = new Gson().fromJson(json, CourseConfigModel.class);

                if (bean == null) {
                    // The exception carries no message, so subscribers learn only that loading
                    // failed.
                    emitter.onError(new Exception());
                } else {
                    Result<CourseConfigModel> result = new Result<CourseConfigModel>();
                    // The envelope is filled by hand, with code 200 and the parsed bean, so it
                    // matches the shape of remote results and callers can treat both alike.
                    result.setCode(200);
                    result.setData(bean);
                    emitter.onNext(result);
                    // Exactly one item is emitted and then the stream completes. The BUFFER
                    // strategy holds that item until downstream requests it.
                    emitter.onComplete();
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    //region==============================不实现的接口==============================
    @Override
    public Flowable<Result<NewVersionModel>> checkNewVersion() {
        return null;
    }

    @Override
    public Flowable<Result<UserModel>> loadUserInfo() {
        return null;
    }

    @Override
    public Flowable<Result<List<CourseListModel>>> loadUserData(String type) {
        return null;
    }

    @Override
    public Flowable<Result<RankModel>> loadRankingList() {
        return null;
    }

    @Override
    public Flowable<Result<List<CourseModel>>> loadDiscountCourse(int pageNo) {
        return null;
    }

    @Override
    public Flowable<Result<VideoBean>> getVideoUrl(long chapterId) {
        return null;
    }

    @Override
    public Flowable<Result<VipList>> getVipList() {
        return null;
    }

    @Override
    public Flowable<Result<OrderInfo>> getOrderInfo(String productionId, String money, String payType, String openid, String groupBuyOrderNo) {
        return null;
    }

    @Override
    public Flowable<Result<CourseDetailModel>> getCourseDetail(long courseId) {
        return null;
    }

    //endregion

}
