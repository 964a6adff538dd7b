/*
 * Holds the server base address and, for each server action, a numeric id and a full endpoint URL
 * made by appending a path to that base. Ids and URL names share their number, so ID_2002 pairs
 * with URL_2002_COURSES. Numbers are grouped by area: 1000s for account actions, 2000s for
 * courses, 3000 for rankings, 4000s for orders and group buys, 5000s for hot words and search,
 * 6000s for study records and user data, and 7001 for the new-version check. Being interface
 * fields, all of them are implicitly public static final compile-time constants.
 */
package com.alvimex.sekt.base;

/**
 * 接口
 */

public interface KApi {

    /**
     * 项目地址
     */
    String BASE = "https://api.courseapp.example";

    /**
     * action
     */

    int ID_1000_REGISTER = 1000;
    /**
     * Only ID_1000 names its action; for the rest, the URL constant carrying the same number gives
     * the endpoint, e.g. ID_1001 with URL_1001_LOGIN.
     */
    int ID_1001 = 1001;
    int ID_1002 = 1002;
    int ID_1003 = 1003;
    int ID_1004 = 1004;
    int ID_1005 = 1005;
    int ID_1006 = 1006;
    /**
     * ID_1011 sits before 1007 in the list; the order has no effect, since each constant stands
     * alone.
     */
    int ID_1011 = 1011;
    int ID_1007 = 1007;
    int ID_1008 = 1008;
    int ID_1009 = 1009;
    int ID_1010 = 1010;
    int ID_2000 = 2000;
    int ID_2001 = 2001;
    int ID_2002 = 2002;
    int ID_2003 = 2003;
    int ID_2004 = 2004;
    int ID_3000 = 3000;
    int ID_4000 = 4000;
    int ID_4001 = 4001;
    int ID_5000 = 5000;
    int ID_5001 = 5001;
    int ID_6000 = 6000;
    int ID_6001 = 6001;
    int ID_7001 = 7001;

    /**
     * 0. 注册
     */
    String URL_1000_REGISTER = BASE + "/register";

    /**
     * 1. 登录
     */
    String URL_1001_LOGIN = BASE + "/login";
    /**
     * 2. 快速登录
     */
    String URL_1002_QUICKLOGIN = BASE + "/quickLogin";
    /**
     * 3. 退出
     */
    String URL_1003_LOGOUT = BASE + "/logout";
    /**
     * 4. 第三方登录
     */
    String URL_1004_THIRDLOGIN = BASE + "/thirdLogin";
    /**
     * 5. 绑定手机号
     */
    String URL_1005_BINDPHONE = BASE + "/bindPhone";
    /**
     * 6. 修改密码
     */
    String URL_1006_MODIFYPASSWORD = BASE + "/modifyPassword";
    /**
     * 7. 发送短信验证码
     */
    String URL_1007_SENDSMS = BASE + "/sendSms";
    /**
     * 8. 获取短信发送信息
     */
    String URL_1008_GETSENDSMS = BASE + "/getSendSms";
    /**
     * 9. 修改用户信息
     */
    String URL_1009_MODIFYUSERINFO = BASE + "/modifyUserInfo";
    /**
     * 10. 上传头像
     */
    String URL_1010_UPLOADAVATAR = BASE + "/uploadAvatar";
    /**
     * 11. 同步用户数据
     */
    String URL_1011_SYNCUSERINFO = BASE + "/syncUserInfo";

    /**
     * 2000. 获取分类配置
     */
    String URL_2000_CONFIG_COURSE = BASE + "/config/course";
    /**
     * 2001. 获取分类列表
     */
    String URL_2001_ATTRS = BASE + "/attrs";
    /**
     * 2002. 获取课程列表
     */
    String URL_2002_COURSES = BASE + "/courses";
    /**
     * 2003. 获取课程详情
     */
    String URL_2003_COURSEDETAIL = BASE + "/courseDetail";
    /**
     * 2004. 获取课程地址
     */
    String URL_2004_URL = BASE + "/url";

    /**
     * 3000. 获取排行榜
     */
    String URL_3000_RANKINGLIST = BASE + "/rankingList";

    /**
     * 4000. 获取用户订单
     */
    String URL_4000_ORDERINFO = BASE + "/orderInfo";
    /**
     * 4001. 获取拼团详情
     */
    String URL_4001_GROUPBUYDETAIL = BASE + "/groupBuyDetail";

    /**
     * 5000. 获取热词
     */
    String URL_5000_HOTWORD = BASE + "/hotWord";
    /**
     * 5001. 搜索
     */
    String URL_5001_SEARCH = BASE + "/search";

    /**
     * 6000. 提交用户学习记录
     */
    String URL_6000_ADDSTUDYHISTORY = BASE + "/addStudyHistory";
    /**
     * 6001. 获取用户数据
     */
    String URL_6001_GETUSERDATA = BASE + "/getUserData";

    /**
     * 7001. 获取新版本
     */
    String URL_7001_NEW_VERSION = BASE + "/newVersion";

}
