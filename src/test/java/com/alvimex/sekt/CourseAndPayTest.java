/*
 * Robolectric tests on course detail, buying and web pages. Each test enters as a link would,
 * through RouterUtils.route, opens the started activity with openStarted and waits on visible
 * text. course(id) is the shared entry point and leaves the first chapter loaded in the player.
 * pay() runs a screen started for a result and hands its outcome back to the caller. Course 1002
 * is one the seed user has not bought; 1001 is one the seed user owns.
 */
package com.alvimex.sekt;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvimex.sekt.adapter.ChapterAdapter;
import com.alvimex.sekt.bean.AliPayInfo;
import com.alvimex.sekt.bean.CourseDetailModel;
import com.alvimex.sekt.bean.ProductionBean;
import com.alvimex.sekt.bean.WXEventBean;
import com.alvimex.sekt.third.wxpay.WxPayActivity;
import com.alvimex.sekt.ui.activity.AliPayActivity;
import com.alvimex.sekt.ui.activity.CommonPayActivity;
import com.alvimex.sekt.ui.activity.CourseVideoDetailActivity;
import com.alvimex.sekt.ui.activity.VipListActivity;
import com.alvimex.sekt.ui.activity.WeChatPayActivity;
import com.alvimex.sekt.ui.login.LoginActivity;
import com.alvimex.sekt.ui.webview.JavaScriptMethod;
import com.alvimex.sekt.ui.webview.WebViewAct;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.RouterUtils;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Course detail and playback, buying and web pages, each from where the user starts
 * it, against the stand-in server; then the course detail's chapter and recommendation branches.
 */
public class CourseAndPayTest extends AppTestBase {

    /** Opens a course link as a banner would and waits until its first chapter is playing. */
    private CourseVideoDetailActivity course(long id) {
        // route returns true only when it handled the link, which here means it started the detail
        // screen.
        assertTrue(RouterUtils.route("sekt://course?id=" + id));
        CourseVideoDetailActivity detail = openStarted(CourseVideoDetailActivity.class, nextStarted());
        // The player title gets the first-chapter prefix only once the detail has loaded and
        // chapter one is selected.
        waitFor(() -> title(detail).startsWith("第1节"));
        return detail;
    }

    private static String title(CourseVideoDetailActivity detail) {
        return detail.getGSYVideoPlayer().getTitleTextView().getText().toString();
    }

    private static void tapItem(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // RecyclerView creates no view holders until it is measured and laid out. The width is
        // fixed at 720 and the height capped at 2000, so only positions that fit in that space can
        // be tapped; any other position gives a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Runs a pay screen the caller started for a result until it closes on its own. */
    private <T extends Activity> T pay(Activity from, Class<T> cls) {
        // Takes, and so consumes, the for-result intent the caller started.
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        T screen = openStarted(cls, next.intent);
        waitFor(screen::isFinishing);
        // Robolectric does not deliver results by itself; passing the pay screen's code and intent
        // here runs the caller's result handling.
        shadowOf(from).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    @Test
    public void courseLinkShowsDetailAndPlaysFirstChapter() {
        // A course link without an id is refused and starts nothing.
        assertFalse(RouterUtils.route("sekt://course"));
        assertNull(nextStarted());

        CourseVideoDetailActivity detail = course(1002);

        assertEquals("第1节 Hello Song", title(detail));
        // These values are the server's data for course 1002: price from 39.9, 88 joined, ages
        // 3-6, single price 59.9 and group price 39.9.
        assertEquals("¥39.9起", text(detail.getWindow().getDecorView(), R.id.tv_min_price));
        assertEquals("等88人参加", text(detail.getWindow().getDecorView(), R.id.tv_join_count));
        assertEquals("3-6岁", text(detail.getWindow().getDecorView(), R.id.tv_attr1));
        assertEquals("¥59.9", text(detail.getWindow().getDecorView(), R.id.tv_single_price));
        assertEquals("¥39.9", text(detail.getWindow().getDecorView(), R.id.tv_groupon_price));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_buy).getVisibility());
    }

    @Test
    public void buyBarPaysByAlipayAndWeChatButNothingUnlocks() throws Exception {
        CourseVideoDetailActivity guest = course(1002);
        // A guest who taps buy is sent to LoginActivity instead of the pay choice.
        guest.findViewById(R.id.ll_buy).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        loginSeedUser();
        CourseVideoDetailActivity detail = course(1002);
        detail.findViewById(R.id.ll_buy).performClick();
        CommonPayActivity choice = openStarted(CommonPayActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        assertEquals("英文儿歌唱跳", text(choice.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("实付：¥59.9", text(choice.getWindow().getDecorView(), R.id.tv_real_price));

        // The first pay tap goes to AliPayActivity. It fails in the test environment, and the
        // choice screen must stay open.
        choice.findViewById(R.id.tv_pay).performClick();
        pay(choice, AliPayActivity.class);
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertFalse(choice.isFinishing());

        // Switches the method before paying again; the idle on the next line lets the click
        // handler accept the following tap.
        choice.findViewById(R.id.ll_wx_pay).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        choice.findViewById(R.id.tv_pay).performClick();
        WeChatPayActivity weChat = pay(choice, WeChatPayActivity.class);
        // No WeChat client is installed under Robolectric, so the pay screen reports that and
        // closes.
        assertTrue(ShadowToast.showedToast("您还没有安装微信"));
        assertFalse(choice.isFinishing());
        // The success broadcast sent after destroy must produce no success toast, which shows the
        // receiver was removed with the screen.
        destroy(weChat); // a closed pay screen hears no later result
        weChat.sendBroadcast(new Intent(WxPayActivity.ACTION_WX_PAY_RESULT).setPackage(weChat.getPackageName())
                .putExtra(WxPayActivity.KEY_CODE, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast("支付成功"));

        // The group-buy button opens a web page whose url carries type=3 and the course id.
        detail.findViewById(R.id.ll_groupon).performClick();
        String page = openStarted(WebViewAct.class, nextStarted()).getIntent().getStringExtra("url");
        assertTrue(page, page.contains("?type=3&id=1002#"));
    }

    @Test
    public void vipListOrdersTheChosenPlan() throws Exception {
        loginSeedUser();
        CourseVideoDetailActivity detail = course(1002);
        detail.findViewById(R.id.ll_open_vip).performClick();
        VipListActivity vip = openStarted(VipListActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        RecyclerView plans = vip.findViewById(R.id.rv_vip_list);
        // Plans load asynchronously; three is the server's plan count.
        waitFor(() -> plans.getAdapter().getItemCount() == 3);

        // Selecting the first plan makes the open button pass that plan, id V1, to the pay screen
        // as "production".
        tapItem(vip, R.id.rv_vip_list, 0);
        vip.findViewById(R.id.btn_open_vip).performClick();
        AliPayActivity ali = pay(vip, AliPayActivity.class);

        assertEquals("V1", ((ProductionBean) ali.getIntent().getSerializableExtra("production")).getId());
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertFalse(vip.isFinishing());
    }

    @Test
    public void webLinksLoadAndCoursePageGetsTokenAndPays() throws Exception {
        // Plain https links are routed into WebViewAct.
        assertTrue(RouterUtils.route("https://www.example.org/help.html"));
        WebViewAct help = openStarted(WebViewAct.class, nextStarted());
        WebView helpView = help.findViewById(R.id.web_view);
        assertEquals("https://www.example.org/help.html", shadowOf(helpView).getLastLoadedUrl());
        // The page bridge is registered under the name "javaInterface".
        JavaScriptMethod helpBridge = (JavaScriptMethod) shadowOf(helpView).getJavascriptInterface("javaInterface");
        helpBridge.share("G1"); // a page with no course detail has nothing to share
        shadowOf(Looper.getMainLooper()).idle();
        // No share event is posted when there is no course detail.
        assertNull(EventBus.getDefault().getStickyEvent(WXEventBean.class));
        helpBridge.back();
        assertTrue(help.isFinishing());
        destroy(open(WebViewAct.class)); // a screen opened with no url closes cleanly

        loginSeedUser();
        String url = "https://www.example.org/kid/?type=3&id=1002";
        assertTrue(RouterUtils.route(url));
        WebViewAct course = openStarted(WebViewAct.class, nextStarted());
        WebView view = course.findViewById(R.id.web_view);
        // The course page must refuse mixed http content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // No page really loads, so the finished callback is fired by hand; the app answers by
        // injecting setSys with KidApplication.SYSINFO.
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        assertEquals("javascript:setSys(\"" + KidApplication.SYSINFO + "\")", shadowOf(view).getLastLoadedUrl());

        JavaScriptMethod bridge = (JavaScriptMethod) shadowOf(view).getJavascriptInterface("javaInterface");
        // An amount of 1 against a price of 59.9 is rejected by the server. The correct amount
        // gets through to payment, which then fails.
        bridge.payWx("P1002", "1", 1);
        waitFor(() -> ShadowToast.showedToast("订单金额与商品价格不符"));
        bridge.payWx("P1002", "59.9", 1);
        waitFor(() -> ShadowToast.showedToast("支付失败"));
        // Sharing from a course page posts a sticky WXEventBean.
        bridge.share("G1002");
        waitFor(() -> EventBus.getDefault().getStickyEvent(WXEventBean.class) != null);
    }

    @Test
    public void detailAndAlipayOrderAnswersCanBeSerialized() throws Exception {
        loginSeedUser();
        // Only the "data" object is parsed for the detail, while the order answer is parsed whole.
        CourseDetailModel detail = GsonUtil.GsonToBean(JsonParser.parseString(answer("/courseDetail", "id", "1002"))
                .getAsJsonObject().get("data").toString(), CourseDetailModel.class);
        AliPayInfo order = GsonUtil.GsonToBean(answer("/orderInfo", "productionId", "P1002", "money", "59.9",
                "payType", "alipay"), AliPayInfo.class);
        assertNotNull(detail.getRecommend().get(0).getGroupBuyInfo());
        assertNotNull(order.data);
        // writeObject walks the whole object graph, so any nested type that is not Serializable
        // makes the test fail with an exception.
        for (Object serializable : new Object[]{detail, order}) {
            new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(serializable);
        }
    }

    @Test
    public void unboughtCourseLocksPaidChaptersAndPlaysFreeOnes() {
        CourseVideoDetailActivity detail = course(1002);
        ChapterAdapter chapters = (ChapterAdapter) ((RecyclerView) detail.findViewById(R.id.rv_catalog)).getAdapter();
        // Clears the title so the wait below can only pass once chapter one has been set again.
        detail.getGSYVideoPlayer().getTitleTextView().setText("");

        // Chapter two is paid, so tapping it on an unbought course must not make it play.
        tapItem(detail, R.id.rv_catalog, 1);
        assertFalse(chapters.getItem(1).isPlaying());
        tapItem(detail, R.id.rv_catalog, 0);

        waitFor(() -> title(detail).equals("第1节 Hello Song"));
        // The free chapter plays, and the locked-chapter toast is not expected in this flow.
        assertFalse(ShadowToast.showedToast("购买课程后才能观看此章节"));
    }

    @Test
    public void boughtCoursePlaysPaidChapters() throws Exception {
        loginSeedUser();
        CourseVideoDetailActivity detail = course(1001);
        // The buy bar is hidden for a course the user owns.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_buy).getVisibility());

        // Position 2 is the third chapter, which is paid but playable because the course is
        // bought.
        tapItem(detail, R.id.rv_catalog, 2);

        waitFor(() -> title(detail).equals("第3节 字母K到O"));
    }

    @Test
    public void recommendedCourseOpensItsDetail() {
        CourseVideoDetailActivity detail = course(1002);

        // Tapping a recommendation finishes this detail screen and starts a new one for the
        // recommended course.
        tapItem(detail, R.id.rv_recommend, 1);

        assertTrue(detail.isFinishing());
        CourseVideoDetailActivity next = openStarted(CourseVideoDetailActivity.class, nextStarted());
        waitFor(() -> title(next).startsWith("第1节 字母"));
    }
}
