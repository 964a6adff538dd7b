/*
 * Drives the catalog screens end to end under Robolectric against the shared test server, and
 * relies on AppTestBase for per-test cleanup and for the open, waitFor and settle helpers. Each
 * test opens a screen and runs the main looper until server answers fill its views. It then taps
 * rows or fires editor actions and checks the intents started, the toasts shown and the adapters'
 * item counts. Links go through RouterUtils from a blank activity in front. Tests that check
 * search history clear it first, because cleanState does not reset HistoryManager.
 */
package com.alvimex.sekt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvimex.sekt.adapter.DiscountAdapter;
import com.alvimex.sekt.adapter.RemAdapter;
import com.alvimex.sekt.bean.CourseModel;
import com.alvimex.sekt.ui.activity.CourseVideoDetailActivity;
import com.alvimex.sekt.ui.activity.DiscountActivity;
import com.alvimex.sekt.ui.activity.RankingListActivity;
import com.alvimex.sekt.ui.all.AllKidActivity;
import com.alvimex.sekt.ui.search.HistoryManager;
import com.alvimex.sekt.ui.search.SearchActivity;
import com.alvimex.sekt.ui.search.SearchLstActivity;
import com.alvimex.sekt.ui.webview.WebViewAct;
import com.alvimex.sekt.utils.GsonUtil;
import com.alvimex.sekt.utils.RouterUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Search, all courses, ranking list and group buys, with the history and link rules. */
public class CatalogTest extends AppTestBase {

    /** Routes a link from a screen in front, as a banner or list tap does, and opens the result. */
    private <T extends Activity> T route(String link, Class<T> expected) {
        open(Activity.class, null);
        assertTrue(RouterUtils.route(link));
        // nextStarted pops the application's queue of started intents, so each call consumes one
        // intent and a second call would return the next one or null.
        Intent intent = nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /** Pulls up for the next page and waits until the footer has opened and closed again. */
    private static void loadMore(SmartRefreshLayout refresh) {
        refresh.autoLoadMore();
        // Waiting first for any state other than None, then for None again, proves the load
        // actually began; a single wait for None would pass at once, before the footer opens.
        settle(() -> refresh.getState() != RefreshState.None);
        settle(() -> refresh.getState() == RefreshState.None);
    }

    private static int count(RecyclerView list) {
        // -1 tells a list with no adapter yet apart from an empty one (0), so a wait on a count
        // cannot pass before data has arrived.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void searchShowsHotWordsKeepsHistoryAndOpensResult() {
        Context app = RuntimeEnvironment.getApplication();
        // Cleared first so that the exact-list assertions below start from nothing.
        HistoryManager.getInstance().clearAll(app);
        SearchActivity search = open(SearchActivity.class, null);
        ViewGroup hot = search.findViewById(R.id.flow_hot);
        // The wait ends only once the flow layout holds all six hot words from the server's
        // answer.
        waitFor(() -> hot.getChildCount() == 6);
        EditText blank = search.findViewById(R.id.edit_search);
        blank.setText("  ");
        // A whitespace-only keyword is refused on the spot: no intent is started, only a toast is
        // shown, and the history stays unchanged, as the single-entry list below confirms.
        blank.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(nextStarted());
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());

        // Tapping the second hot word starts the result screen with the word as the "keyw" extra
        // and also records it as the only history entry.
        hot.getChildAt(1).performClick();
        Intent results = nextStarted();
        assertEquals("数独", results.getStringExtra("keyw"));
        assertEquals(Arrays.asList("数独"), HistoryManager.getInstance().getList(app));

        SearchLstActivity list = open(SearchLstActivity.class, results);
        RecyclerView found = list.findViewById(R.id.recyview);
        // This keyword has exactly one match, and tapping its row starts a detail screen carrying
        // course id "1004" as a string extra.
        waitFor(() -> found.getChildCount() == 1);
        assertEquals("趣味数独", text(found.getChildAt(0), R.id.txtTitle));
        found.getChildAt(0).performClick();
        assertEquals("1004", nextStarted().getStringExtra("id"));

        EditText box = list.findViewById(R.id.edit_search);
        box.setText("简笔画");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> "儿童简笔画".equals(text(((RecyclerView) list.findViewById(R.id.recyview)).getChildAt(0), R.id.txtTitle)));
        // A search made from the result screen goes into the same history at the front, so the
        // list reads newest first.
        assertEquals(Arrays.asList("简笔画", "数独"), HistoryManager.getInstance().getList(app));
    }

    @Test
    public void emptySearchIsRefusedAndKeepsResults() {
        // The keyword arrives through the intent, just as the search screen passes it.
        Intent intent = new Intent().putExtra("keyw", "数独");
        SearchLstActivity list = open(SearchLstActivity.class, intent);
        RecyclerView found = list.findViewById(R.id.recyview);
        waitFor(() -> found.getChildCount() == 1);

        EditText box = list.findViewById(R.id.edit_search);
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast()); // said at once, not by the server
        // The refused search left the earlier single result in place, so the adapter still counts
        // one.
        assertEquals(1, count(list.findViewById(R.id.recyview)));
    }

    @Test
    public void historyMovesRepeatedTermToFrontKeepsThirtyAndClears() {
        Context app = RuntimeEnvironment.getApplication();
        HistoryManager history = HistoryManager.getInstance();
        history.clearAll(app);
        // Thirty-one adds into a list capped at 30: the newest, t31, comes first and the oldest,
        // t1, has dropped off the end.
        for (int i = 1; i <= 31; i++) {
            history.add("t" + i, app);
        }
        assertEquals(30, history.getList(app).size());
        assertEquals("t31", history.getList(app).get(0));
        assertFalse(history.getList(app).contains("t1"));

        // Re-adding t10 moves it to the front rather than duplicating it, so the size stays 30 and
        // t10 appears once.
        history.add("t10", app);
        assertEquals("t10", history.getList(app).get(0));
        assertEquals(30, history.getList(app).size());
        assertEquals(1, history.getList(app).stream().filter("t10"::equals).count());

        history.clearAll(app);
        assertTrue(history.getList(app).isEmpty());
    }

    @Test
    public void allCoursesFilterAndSortChangeListAndLoadMoreKeepsPageOne() {
        // The classify link carries categoryId=1, and the screen then loads three filter groups
        // and three courses.
        AllKidActivity all = route("sekt://classify?categoryId=1", AllKidActivity.class);
        ViewGroup filters = all.findViewById(R.id.l_screen);
        waitFor(() -> filters.getChildCount() == 3 && count(all.findViewById(R.id.recyviewKid)) == 3);

        // The second option of the first filter group narrows the list from 3 courses to 2.
        ViewGroup ages = filters.getChildAt(0).findViewById(R.id.l_content);
        ages.getChildAt(1).performClick(); // 3-6岁
        waitFor(() -> count(all.findViewById(R.id.recyviewKid)) == 2);
        RecyclerView list = all.findViewById(R.id.recyviewKid);
        assertEquals("自然拼读入门", text(list.getChildAt(0), R.id.txtTitle));

        ((ViewGroup) all.findViewById(R.id.l_topmenu)).getChildAt(1).performClick(); // 上新
        // The second top-menu tab changes the sort: there are still 2 courses, but a different one
        // comes first.
        waitFor(() -> count(all.findViewById(R.id.recyviewKid)) == 2
                && "英文儿歌唱跳".equals(text(((RecyclerView) all.findViewById(R.id.recyviewKid)).getChildAt(0), R.id.txtTitle)));

        // The adapter is captured before load-more so the check below can show that the same
        // adapter stays set, while the count staying at 2 shows that nothing was appended.
        RecyclerView.Adapter<?> shown = ((RecyclerView) all.findViewById(R.id.recyviewKid)).getAdapter();
        loadMore(all.findViewById(R.id.refreshLayout));
        assertEquals(2, count(all.findViewById(R.id.recyviewKid)));
        assertSame(shown, ((RecyclerView) all.findViewById(R.id.recyviewKid)).getAdapter()); // keeps its place
        ((RecyclerView) all.findViewById(R.id.recyviewKid)).getChildAt(0).performClick();
        // After the re-sort, the first row opens course 1002.
        assertEquals("1002", nextStarted().getStringExtra("id"));
    }

    @Test
    public void rankingListShowsHotThenBestSellingAndRoutesTaps() {
        RankingListActivity ranking = route("sekt://ranking_list", RankingListActivity.class);
        RecyclerView list = ranking.findViewById(R.id.rv_course);
        // The list opens on the hot courses; tv_hot_sale then switches it to the best-selling
        // order, and settle also moves the clock on while the switch happens.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("英文儿歌唱跳", text(list.getChildAt(0), R.id.txtTitle));

        ranking.findViewById(R.id.tv_hot_sale).performClick();
        settle(() -> "儿童简笔画".equals(text(list.getChildAt(0), R.id.txtTitle)));
        // The tap goes to the row's btn child rather than the row itself, and it starts the detail
        // screen for course 1007.
        list.getChildAt(0).findViewById(R.id.btn).performClick();
        assertEquals("1007", nextStarted().getStringExtra("id"));
    }

    @Test
    public void groupBuysPageAppendStopAtEndAndRefresh() throws IOException {
        DiscountActivity discount = route("sekt://discount", DiscountActivity.class);
        RecyclerView list = discount.findViewById(R.id.rv_course);
        SmartRefreshLayout refresh = discount.findViewById(R.id.refreshLayout);
        // Pages hold 5 items and then 3: the first load shows 5, and one load-more appends 3 to
        // make 8.
        waitFor(() -> count(list) == 5);

        refresh.autoLoadMore();
        settle(() -> count(list) == 8);
        loadMore(refresh); // page 3 is past the end: the server answers 100 and the list stays
        assertEquals(8, count(list));

        // A refresh goes back to page one and replaces the 8 rows with 5.
        refresh.autoRefresh();
        settle(() -> count(list) == 5);
        list.getChildAt(0).performClick();
        assertEquals(CourseVideoDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The port is kept so the server can be restarted on the same one, because the app's
        // Retrofit keeps the host it first saw.
        int port = server.port();
        server.stop(); // unreachable: the refresh fails, closes, and the next page is still page 2
        try {
            refresh.autoRefresh();
            settle(() -> refresh.getState() == RefreshState.None);
        } finally {
            // Restarted in finally so that a failure here cannot leave the shared server down for
            // later tests.
            server = StandInServer.start(port);
        }
        // Growth from 5 to 8 here is what proves the failed refresh left the page counter alone.
        refresh.autoLoadMore();
        settle(() -> count(list) == 8);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void recycledRowsShowNoPriceOfThePreviousCourse() {
        Context app = RuntimeEnvironment.getApplication();
        // The priced course has a regular price of 99 and a group-buy price of 79; both adapters
        // show the 79, each in its own format.
        CourseModel priced = GsonUtil.GsonToBean("{\"id\":1,\"name\":\"a\",\"saleCount\":7,"
                + "\"production\":{\"price\":99},\"groupBuyInfo\":{\"price\":79}}", CourseModel.class);
        CourseModel unpriced = GsonUtil.GsonToBean("{\"id\":2,\"name\":\"b\"}", CourseModel.class);
        RemAdapter recommend = new RemAdapter();
        recommend.setList(Arrays.asList(priced, unpriced));
        // Raw arrays and types let two unrelated adapter classes share one loop, which is why the
        // warnings are suppressed.
        RecyclerView.Adapter[] adapters = {new DiscountAdapter(new ArrayList<>(Arrays.asList(priced, unpriced)), app), recommend};
        // texts[i] lists the view ids checked for adapter i, and only the first id is checked on
        // the priced row.
        int[][] texts = {{R.id.tv_price}, {R.id.kidPrice, R.id.tvBuy}};
        for (int i = 0; i < adapters.length; i++) {
            RecyclerView list = new RecyclerView(app);
            list.setLayoutManager(new LinearLayoutManager(app));
            list.setAdapter(adapters[i]);
            // Views are created and bound directly, without a layout pass, so one row object is
            // reused for both binds, as recycling would do.
            RecyclerView.ViewHolder row = adapters[i].createViewHolder(list, adapters[i].getItemViewType(0));
            adapters[i].bindViewHolder(row, 0);
            assertEquals(i == 0 ? "79.00" : "¥79.0", text(row.itemView, texts[i][0]));
            // Binding the unpriced course into the same row must blank every checked text rather
            // than keep the first course's values.
            adapters[i].bindViewHolder(row, 1);
            for (int id : texts[i]) {
                assertEquals("", text(row.itemView, id));
            }
        }
    }

    @Test
    public void routerOpensTheScreenEachLinkNames() {
        open(Activity.class, null);
        // Each route call is followed by one nextStarted, so every started intent is matched to
        // its own link.
        assertTrue(RouterUtils.route("sekt://course?id=1003"));
        Intent course = nextStarted();
        assertEquals(CourseVideoDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1003", course.getStringExtra("id"));
        assertTrue(RouterUtils.route("sekt://classify?categoryId=2"));
        Intent classify = nextStarted();
        assertEquals(AllKidActivity.class.getName(), classify.getComponent().getClassName());
        // categoryId travels as an int extra, unlike the course id, which is a string.
        assertEquals(2, classify.getIntExtra("categoryId", 0));
        assertTrue(RouterUtils.route("sekt://ranking_list"));
        assertEquals(RankingListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(RouterUtils.route("sekt://discount"));
        assertEquals(DiscountActivity.class.getName(), nextStarted().getComponent().getClassName());
        // An https link opens the in-app web view with the full link in the "url" extra.
        assertTrue(RouterUtils.route("https://www.courseapp.example/parents.html"));
        Intent web = nextStarted();
        assertEquals(WebViewAct.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.courseapp.example/parents.html", web.getStringExtra("url"));

        // An unknown sekt path or another scheme returns false and starts nothing, which the final
        // null check confirms.
        assertFalse(RouterUtils.route("sekt://unknown"));
        assertFalse(RouterUtils.route("mailto:support@example.com"));
        assertEquals(null, nextStarted());
    }
}
