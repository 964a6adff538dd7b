/*
 * Drives MainActivity under Robolectric and checks what each tap starts, which dialog or toast
 * appears and what the tab fragments show. Every test but the first opens MainActivity through
 * openMain, which logs the seed user in before building the intent for a tab. Started intents are
 * read one at a time with nextStarted, so each click is followed by reading its own intent before
 * the next click. Lists are emptied and then refreshed, so only a fresh load from the server can
 * fill them again.
 */
package com.alvimex.sekt;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvimex.sekt.bean.WXEventBean;
import com.alvimex.sekt.adapter.CommonFragmentAdapter;
import com.alvimex.sekt.adapter.HomeCourseListAdapter;
import com.alvimex.sekt.adapter.HomeUnlockCourseAdapter;
import com.alvimex.sekt.base.NavFragment;
import com.alvimex.sekt.bean.NewVersionModel;
import com.alvimex.sekt.bean.UserModel;
import com.alvimex.sekt.ui.MyFragment;
import com.alvimex.sekt.ui.activity.CourseVideoDetailActivity;
import com.alvimex.sekt.ui.activity.MainActivity;
import com.alvimex.sekt.ui.all.AllKidActivity;
import com.alvimex.sekt.ui.me.AboutActivity;
import com.alvimex.sekt.ui.me.SettingActivity;
import com.alvimex.sekt.ui.search.SearchActivity;
import com.alvimex.sekt.ui.webview.WebViewAct;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.UserUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen, home tab, unlock tab and me tab, with the tab and version rules. */
public class MainScreenTest extends AppTestBase {

    /**
     * Logs in before building the intent, so MainActivity starts with a session; tab may be null,
     * as the home-tab test passes it.
     */
    private MainActivity openMain(String tab) throws IOException {
        loginSeedUser();
        return open(MainActivity.class, MainActivity.getCallingIntent(RuntimeEnvironment.getApplication(), tab));
    }

    /**
     * Reads the explicit component's class name; an intent built only from a data URI has no
     * component, which is why the store-link checks read getDataString instead.
     */
    private static String targetOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void mainScreenPromptsUpdateSyncsUserAndLeavesOnSecondBack() throws IOException {
        // Replaces the stored user with one named old that keeps the real token, so a later change
        // of name can only come from the sync MainActivity runs when it opens.
        loginSeedUser();
        String token = UserUtils.getInstance().token;
        UserUtils.getInstance().setCurrentUser(
                GsonUtil.GsonToBean("{\"userName\":\"old\",\"token\":\"" + token + "\"}", UserModel.class));
        MainActivity main = open(MainActivity.class, null);

        // Two effects of opening are awaited in one condition, the server's user name and a
        // dialog, because they can arrive in either order.
        waitFor(() -> "小明妈妈".equals(UserUtils.getInstance().getCurrentUser().getUserName())
                && ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The first back press is consumed (onKeyDown returns true) and only shows the press-again
        // toast; the activity must keep running.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出APP", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Sent straight after the first press, so this is the second-back case and the activity
        // must now finish.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * Home tab: waits for the server's course groups, checks each tap target in turn, then checks
     * that pull-to-refresh reloads the groups.
     */
    @Test
    public void homeTabShowsServerConfigRoutesTapsAndRefreshes() throws IOException {
        MainActivity main = openMain(null);
        RecyclerView groups = main.findViewById(R.id.rv_course_list);
        // The first group's title must match the server data before any tap, so the clicks below
        // act on loaded rows and not on an empty list.
        waitFor(() -> groups.getChildCount() > 0 && "热门推荐".equals(text(groups.getChildAt(0), R.id.tv_name)));

        ((RecyclerView) main.findViewById(R.id.rv_module)).getChildAt(0).performClick();
        // The first module entry opens AllKidActivity.
        assertEquals(AllKidActivity.class.getName(), targetOf(nextStarted()));
        ((RecyclerView) groups.getChildAt(0).findViewById(R.id.rv_course1)).getChildAt(0).performClick();
        // The first course card of the first group carries course id 1002 from the server data.
        assertEquals("1002", nextStarted().getStringExtra("id"));
        ((RecyclerView) ((Banner) main.findViewById(R.id.banner)).getViewPager2().getChildAt(0))
                .getChildAt(0).performClick();
        // Banner wraps a ViewPager2 whose first child is its inner RecyclerView, so clicking that
        // RecyclerView's first child taps the first banner page, which should carry id 1001.
        assertEquals("1001", nextStarted().getStringExtra("id"));
        main.findViewById(R.id.imgCenter).performClick();
        // The centre image opens CourseVideoDetailActivity for id 1005.
        Intent ad = nextStarted();
        assertEquals(CourseVideoDetailActivity.class.getName(), targetOf(ad));
        assertEquals("1005", ad.getStringExtra("id"));
        main.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchActivity.class.getName(), targetOf(nextStarted()));

        HomeCourseListAdapter adapter = (HomeCourseListAdapter) groups.getAdapter();
        // Emptying the adapter first makes the refresh observable: only a new load can bring the
        // count back to the 4 groups.
        adapter.setNewInstance(new ArrayList<>());
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        settle(() -> adapter.getItemCount() == 4);
    }

    /**
     * Unlock tab: the course the seed user bought appears as one group holding one course.
     */
    @Test
    public void unlockTabListsBoughtCourseRoutesTapAndRefreshes() throws IOException {
        MainActivity main = openMain(NavFragment.MAIN_UNLOCK);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The bought-courses page is at pager index 2.
        pager.setCurrentItem(2);
        Fragment unlocked = ((CommonFragmentAdapter) pager.getAdapter()).getItem(2);
        // Waits until the fragment has a view and exactly one row, which guards the getView()
        // calls that follow.
        waitFor(() -> unlocked.getView() != null
                && ((RecyclerView) unlocked.getView().findViewById(R.id.rv_course)).getChildCount() == 1);

        RecyclerView rows = unlocked.getView().findViewById(R.id.rv_course);
        RecyclerView courses = rows.getChildAt(0).findViewById(R.id.rv_course1);
        // The row holds only the bought course, and tapping it passes its id 1001.
        assertEquals(1, courses.getAdapter().getItemCount());
        assertEquals("自然拼读入门", text(courses.getChildAt(0), R.id.txtTitle));
        courses.getChildAt(0).performClick();
        assertEquals("1001", nextStarted().getStringExtra("id"));

        HomeUnlockCourseAdapter adapter = (HomeUnlockCourseAdapter) rows.getAdapter();
        // As on the home tab, clearing the rows first means only the refresh can restore the
        // single row.
        adapter.setNewInstance(new ArrayList<>());
        ((SmartRefreshLayout) unlocked.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        settle(() -> adapter.getItemCount() == 1);
    }

    /**
     * Me tab: the user name, each menu row's target, the version row's dialog and the share row's
     * event.
     */
    @Test
    public void meTabShowsUserAndOpensPagesStoreVersionAboutAndSettings() throws IOException {
        MainActivity main = openMain(NavFragment.MAIN_USERINFO);
        // A dialog appears on start; it is kept as startPrompt and dismissed, so it neither covers
        // the menu nor passes for the version row's dialog later.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog startPrompt = ShadowDialog.getLatestDialog();
        startPrompt.dismiss();
        // The me fragment is found by its tab tag, and its view shows the seed user's name.
        View me = main.getSupportFragmentManager().findFragmentByTag(NavFragment.MAIN_USERINFO).getView();
        assertEquals("小明妈妈", text(me, R.id.tv_name));

        // Each row is clicked and its intent read before the next click, which keeps nextStarted
        // in step with the rows.
        main.findViewById(R.id.ll_user_protocol).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewAct.class.getName(), targetOf(page));
        assertEquals("https://web.example/app/user_protocol.html", page.getStringExtra("url"));
        main.findViewById(R.id.ll_privacy).performClick();
        assertEquals("https://web.example/app/privacy.html", nextStarted().getStringExtra("url"));
        main.findViewById(R.id.ll_good_eva).performClick();
        // Rating opens a store URI for the app's package, carried as the intent's data.
        assertEquals("market://details?id=com.alvimex.sekt", nextStarted().getDataString());
        main.findViewById(R.id.ll_about).performClick();
        assertEquals(AboutActivity.class.getName(), targetOf(nextStarted()));
        main.findViewById(R.id.img_set).performClick();
        assertEquals(SettingActivity.class.getName(), targetOf(nextStarted()));

        main.findViewById(R.id.ll_version).performClick();
        // The version row's dialog is known to be new because it is a different object from the
        // dismissed start prompt.
        waitFor(() -> ShadowDialog.getLatestDialog() != startPrompt);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        main.findViewById(R.id.ll_share).performClick();
        // Sharing should post a sticky WXEventBean with code 3000 on the default EventBus; because
        // it is sticky, getStickyEvent can read it after it was posted.
        waitFor(() -> EventBus.getDefault().getStickyEvent(WXEventBean.class) != null);
        assertEquals("3000", EventBus.getDefault().getStickyEvent(WXEventBean.class).getCode());
    }

    /**
     * When no app handles the store URI, the rate row must fall back to the web store page.
     */
    @Test
    public void rateFallsBackToWebPageWhenNoStoreApp() throws IOException {
        MainActivity main = openMain(NavFragment.MAIN_USERINFO);
        String web = "http://play.google.com/store/apps/details?id=com.alvimex.sekt";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL gets a resolver, a made-up browser activity; with activity checking on,
        // starting the unresolved store URI fails, and the fallback runs.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        main.findViewById(R.id.ll_good_eva).performClick();
        // Checking is switched off right after the click, so the rest of the test runs without it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        assertEquals(web, nextStarted().getDataString());
    }

    /**
     * Tabs: the intent's tab is shown first, a tap switches tabs, and tapping the current tab
     * again changes nothing.
     */
    @Test
    public void navTabsFollowIntentAndTapsAndIgnoreTheSameTabAgain() throws IOException {
        MainActivity main = openMain(NavFragment.MAIN_USERINFO);
        FragmentManager fragments = main.getSupportFragmentManager();
        assertTrue(fragments.findFragmentByTag(NavFragment.MAIN_USERINFO).isVisible());
        assertFalse(fragments.findFragmentByTag(NavFragment.MAIN_HOME).isVisible());
        // The nav view for the shown tab is marked selected.
        assertTrue(main.findViewById(R.id.nav_userinfo).isSelected());

        View unlockTab = main.findViewById(R.id.nav_unlock);
        unlockTab.performClick();
        // Runs the tab switch's fragment transaction now, so visibility can be checked at once.
        fragments.executePendingTransactions();
        Fragment unlock = fragments.findFragmentByTag(NavFragment.MAIN_UNLOCK);
        assertTrue(unlock.isVisible());
        assertFalse(fragments.findFragmentByTag(NavFragment.MAIN_USERINFO).isVisible());
        // mCurrentIndex is static and holds the tag of the current tab.
        assertEquals(NavFragment.MAIN_UNLOCK, MainActivity.mCurrentIndex);

        // A marker value proves the second tap is ignored: a handled tap would write MAIN_UNLOCK
        // back.
        MainActivity.mCurrentIndex = "unchanged";
        unlockTab.performClick();
        fragments.executePendingTransactions();
        assertEquals("unchanged", MainActivity.mCurrentIndex);
        // The same fragment instance stays under the tag, so no new fragment was made.
        assertSame(unlock, fragments.findFragmentByTag(NavFragment.MAIN_UNLOCK));
        assertTrue(unlock.isVisible());
    }

    /**
     * Version rule: a dialog appears only for a code above the installed 330, whether it comes
     * from MainActivity or from the me fragment.
     */
    @Test
    public void versionCheckPromptsOnlyAboveInstalledCode330() throws IOException {
        MainActivity main = openMain(NavFragment.MAIN_USERINFO);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog serverPrompt = ShadowDialog.getLatestDialog();
        // The prompt from start is dismissed and kept, so a new dialog can be told apart by
        // identity.
        serverPrompt.dismiss();

        main.showNewVersion(GsonUtil.GsonToBean("{\"versionCode\":330}", NewVersionModel.class));
        // 330 equals the installed code, so no dialog is made and the latest dialog is still the
        // one from start.
        assertSame(serverPrompt, ShadowDialog.getLatestDialog());
        // 331 is one above the installed code, so a new dialog is shown.
        main.showNewVersion(GsonUtil.GsonToBean("{\"versionCode\":331}", NewVersionModel.class));
        assertNotSame(serverPrompt, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Dialog shown = ShadowDialog.getLatestDialog();
        MyFragment me = (MyFragment) main.getSupportFragmentManager().findFragmentByTag(NavFragment.MAIN_USERINFO);
        // Feeds the fragment's callback directly with tag 7001 and a 200 reply holding code 330;
        // the result must be the up-to-date toast and no new dialog.
        me.onKSuccess("{\"code\":200,\"data\":{\"versionCode\":330}}", 7001);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertSame(shown, ShadowDialog.getLatestDialog());
    }
}
