package com.alvimex.sekt.data;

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

/**
 * @description：Kid APP的数据源，数据仓库包含远程数据源和本地数据源
 */

public interface KidDataSource {
    //region ==============================导学Frg的数据==============================

    /**
     * 首页导学列表
     *
     * @return
     */
    Flowable<Result<CourseConfigModel>> loadCourseConfig(boolean isHomepage);

    //endregion

    //region ==============================请求主界面的数据==============================

    /**
     * 检查更新
     *
     * @return
     */
    Flowable<Result<NewVersionModel>> checkNewVersion();

    /**
     * 获取用户信息
     *
     * @return
     */
    Flowable<Result<UserModel>> loadUserInfo();
    //endregion


    //region ==============================Ranking数据==============================

    /**
     * 获取用户信的息数据
     *
     * @param type
     * @return
     */
    Flowable<Result<List<CourseListModel>>> loadUserData(String type);

    /**
     * 获取排行榜数据
     *
     * @return
     */
    Flowable<Result<RankModel>> loadRankingList();

    //endregion

    //region ==============================专辑数据==============================

    /**
     * 获取专辑列表
     *
     * @param pageNo
     * @return
     */
    Flowable<Result<List<CourseModel>>> loadDiscountCourse(int pageNo);

    /**
     * 获取专辑详情
     *
     * @param courseId
     * @return
     */
    Flowable<Result<CourseDetailModel>> getCourseDetail(long courseId);

    /**
     * 获取视频列表
     *
     * @return
     */
    Flowable<Result<VideoBean>> getVideoUrl(long chapterId);

    //endregion

    //region ==============================订单数据==============================

    /**
     * 获取支付方式列表
     *
     * @return
     */
    Flowable<Result<VipList>> getVipList();

    /**
     * 获取下单信息
     *
     * @param productionId
     * @param money
     * @param payType
     * @param openid
     * @param groupBuyOrderNo
     * @return
     */
    Flowable<Result<OrderInfo>> getOrderInfo(String productionId, String money, String payType, String openid, String groupBuyOrderNo);
    //endregion
}
