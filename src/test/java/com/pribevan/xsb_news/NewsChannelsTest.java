/*
 * Drives the news tab of the main screen under Robolectric and checks it against the server held
 * by NewsTesting. The tests cover channel lists loading, refreshing and paging, and the channel
 * editor reordering, adding and removing channels before handing them back to the pager. They also
 * cover the web tab loading, reloading and getting a location, the local-number tab listing
 * numbers, a routed channel page, and the factory choosing a fragment class from a tab's address.
 * Every screen test starts with HomeTesting.consent and openMain, and every load is followed by
 * await on a condition rather than an immediate assertion. The helpers requests, names, marked and
 * slide are shared: they count server requests, read tile names and colours, and play finger
 * gestures.
 */
package com.pribevan.xsb_news;

import static com.pribevan.NewsTesting.server;
import static com.pribevan.xsb_main.HomeTesting.await;
import static com.pribevan.xsb_main.HomeTesting.openMain;
import static com.pribevan.xsb_main.HomeTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.NewsTesting;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_main.HomeTesting;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_news.activity.NewsChannelActivity;
import com.pribevan.xsb_news.adapter.editnewstab.EditNewsTabAdapter;
import com.pribevan.xsb_news.fragment.EditNewTabFragment;
import com.pribevan.xsb_news.fragment.HomeNewsTabFragment;
import com.pribevan.xsb_news.fragment.HomeNewsTabLocalNumberFragment;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.List;

/** The news tab's channel pages and editor, the web and local-number tabs, the channel page, the tab routing. */
@RunWith(RobolectricTestRunner.class)
public class NewsChannelsTest {
    @Rule
    public final NewsTesting news = new NewsTesting();

    /**
     * Consent is given before the main screen opens. The news page is then looked up by its
     * fragment tag, so the cast fails if that tag ever names a different fragment type.
     */
    private static NewsFragment newsPage() throws Exception {
        HomeTesting.consent();
        return (NewsFragment) openMain().get().getSupportFragmentManager().findFragmentByTag("/news/NewsFragment");
    }

    /**
     * Counts only the channel_list requests whose channel_id matches. Callers take a count before
     * an action and wait for it to rise, so requests made while the screen starts up never count
     * toward the action.
     */
    private static int requests(String channel) {
        return (int) server.received("article/channel_list").stream().filter(r -> channel.equals(r.get("channel_id"))).count();
    }

    /**
     * Tapping the second tab title shows channel c2. Back on the first channel (c1), the test
     * pulls down, scrolls to the end for page two, checks that the last page asks for nothing
     * more, and taps row 0 to open its article.
     */
    @Test
    public void channelPagesLoadOnSwipeOrTapPullReloadsPageOneScrollingLoadsPageTwoThenStopsAndARowOpensItsArticle() throws Exception {
        NewsFragment news = newsPage();
        news.tabLayout.contentLayout.getChildAt(1).performClick();
        await(() -> requests("c2") > 0 && news.pagerAdapter.getCurrentFragment().mAdapter.getItemCount() > 0);
        assertEquals("社区食堂开业", news.pagerAdapter.getCurrentFragment().mAdapter.getNewsBean(0).list_title);
        news.viewPager.setCurrentItem(0);
        NewsTabFragment yaowen = news.pagerAdapter.getCurrentFragment();
        XRecyclerView list = yaowen.xrv_news_tab;

        int before = requests("c1");
        long t = SystemClock.uptimeMillis();
        // The down, move and up events make a 280-pixel downward drag from y=20 to y=300. This is
        // the pull gesture the test expects to start a reload of c1.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        await(() -> requests("c1") > before);
        // The first two channel_list requests are skipped, so the match must come from a later
        // one. A null start is what marks the request as asking for page one.
        assertTrue(server.received("article/channel_list").stream().skip(2).anyMatch(r -> "c1".equals(r.get("channel_id")) && r.get("start") == null));

        // Scrolls past the last row so that the end-of-list check has something to act on once the
        // state turns idle.
        list.scrollToPosition(list.getAdapter().getItemCount());
        // Until the pull's page one has come, a scroll to the end loads nothing.
        await(() -> {
            // An idle scroll state is reported again on every poll, so the end-of-list check
            // repeats after page one arrives. More than three rows means page two (a4, a5) has
            // been appended.
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            return yaowen.mAdapter.getItemCount() > 3;
        });
        assertEquals(Arrays.asList("a1", "a2", "a3", "a4", "a5"), ids(yaowen.mAdapter.getData()));
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        int pages = requests("c1");
        list.scrollToPosition(rows.getItemCount());
        // Waits until the last visible position reaches the layout's item count, which means the
        // list has really reached its end before the idle state is reported.
        await(() -> rows.findLastVisibleItemPosition() == rows.getItemCount());
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The real-time pause gives any wrongly started request time to reach the server before
        // the count is compared again.
        Thread.sleep(300);
        assertEquals("the last page asks for no next one", pages, requests("c1"));

        list.scrollToPosition(0);
        await(() -> rows.findViewByPosition(0) != null);
        // Row 0 holds a1, so its click must start the detail route carrying id=a1 in the query.
        rows.findViewByPosition(0).performClick();
        Intent article = shadowOf(news.getActivity()).getNextStartedActivity();
        assertEquals("/news/NewsDetailActivity", article.getData().getPath());
        assertEquals("a1", article.getData().getQueryParameter("id"));
    }

    private static List<String> ids(List<NewsBean> beans) {
        // Keeps the list order, so the comparison also checks that page two was appended after
        // page one.
        return Arrays.asList(beans.stream().map(b -> b.id).toArray(String[]::new));
    }

    @Test
    public void theChannelEditorListsMyAndMoreChannelsAndHandsTheNewOrderAndTheTappedChannelBack() throws Exception {
        NewsFragment news = newsPage();
        // The edit control opens the editor. The wait needs both the adapter and its list of other
        // channels before the grid is read.
        news.getView().findViewById(R.id.news_tv_edit_tab).performClick();
        await(() -> news.editNewTabFragment.mAdapter != null && news.editNewTabFragment.mAdapter.getUnFocusTabs() != null);
        EditNewTabFragment editor = news.editNewTabFragment;
        EditNewsTabAdapter grid = editor.mAdapter;
        assertEquals(Arrays.asList("要闻", "本地"), names(grid.getFocusTabs()));
        assertTrue(names(grid.getUnFocusTabs()).contains("城建发布"));

        RecyclerView rlv = editor.getView().findViewById(R.id.rlv_tabs);
        // My-channel tiles sit at adapter positions 1..n, and the other channels start two
        // positions after them. With two tiles and 城建发布 first in the other list, the tap lands on
        // position 2+2+0=4.
        rlv.findViewHolderForAdapterPosition(grid.getFocusTabs().size() + 2 + names(grid.getUnFocusTabs()).indexOf("城建发布")).itemView.performClick();
        await(() -> grid.getFocusTabs().size() == 3);
        // Position 3 is now the third of my channels, the newly added 城建发布. Tapping it closes the
        // editor with that channel, so the pager grows to three tabs and selects index 2.
        rlv.findViewHolderForAdapterPosition(3).itemView.performClick();
        await(() -> news.pagerAdapter.getCount() == 3);

        assertEquals(Arrays.asList("要闻", "本地", "城建发布"), names(news.pagerAdapter.tabs));
        assertEquals(2, news.viewPager.getCurrentItem());
    }

    @Test
    public void aChannelSwipedOutOfMyChannelsLeavesTheTabsAndTheSavedOrderAndTheCurrentMarkFollowsItsChannel() throws Exception {
        // Signing in makes the 完成 step send the new order to app_nav/update_by_user, which the end
        // of the test reads.
        NewsTesting.signIn("u1");
        NewsFragment news = newsPage();
        news.getView().findViewById(R.id.news_tv_edit_tab).performClick();
        await(() -> news.editNewTabFragment.mAdapter != null && news.editNewTabFragment.mAdapter.getUnFocusTabs() != null);
        EditNewsTabAdapter grid = news.editNewTabFragment.mAdapter;
        // Gestures are sent to the dialog's decor view rather than to the list, so they pass
        // through the dialog's own touch dispatch.
        View screen = news.editNewTabFragment.getDialog().getWindow().getDecorView();
        RecyclerView rlv = screen.findViewById(R.id.rlv_tabs);
        View first = rlv.findViewHolderForAdapterPosition(1).itemView;
        // A held drag moves tile 2 leftward to 10 px beyond tile 1's left edge, which puts 本地
        // ahead of 要闻.
        slide(screen, rlv.findViewHolderForAdapterPosition(2).itemView, first.getLeft() - rlv.findViewHolderForAdapterPosition(2).itemView.getLeft() - 10, true);
        await(() -> names(grid.getFocusTabs()).equals(Arrays.asList("本地", "要闻")));
        // With two of my channels, the other list again starts at position 4, so 4 plus the index
        // is 城建发布.
        rlv.findViewHolderForAdapterPosition(4 + names(grid.getUnFocusTabs()).indexOf("城建发布")).itemView.performClick();
        await(() -> grid.getFocusTabs().size() == 3);
        // The theme colour stays on 要闻, the channel that was current, now in the middle at
        // position 2.
        assertEquals(Arrays.asList(false, true, false), marked(rlv, 3));

        // An unheld swipe a full list width to the right removes 本地, which must become the first
        // of the other channels. The mark follows 要闻 up to position 1.
        slide(screen, rlv.findViewHolderForAdapterPosition(1).itemView, rlv.getWidth(), false);
        await(() -> grid.getFocusTabs().size() == 2);
        assertEquals("本地", grid.getUnFocusTabs().get(0).name);
        assertEquals(Arrays.asList(true, false), marked(rlv, 2));
        // The second swipe removes 要闻, so the only tile left, 城建发布, has no mark.
        slide(screen, rlv.findViewHolderForAdapterPosition(1).itemView, rlv.getWidth(), false);
        await(() -> grid.getFocusTabs().size() == 1);
        assertEquals(Arrays.asList(false), marked(rlv, 1));
        HomeTesting.click(screen, "完成");
        // Both the pager shrinking and the save request must happen. tab_ids then holds only c3,
        // the one channel left.
        await(() -> news.pagerAdapter.getCount() == 1 && !server.received("app_nav/update_by_user").isEmpty());
        assertEquals(Arrays.asList("城建发布"), names(news.pagerAdapter.tabs));
        assertEquals("c3", server.received("app_nav/update_by_user").get(0).get("tab_ids"));
    }

    /** Whether each of the first tiles of 我的频道 shows the theme colour. */
    private static List<Boolean> marked(RecyclerView rlv, int tiles) throws InterruptedException {
        // Waiting for layout to settle means the tiles' holders are bound before their colours are
        // read. Positions start at 1 because position 0 is not a tile.
        await(() -> !rlv.isLayoutRequested());
        int theme = rlv.getResources().getColor(R.color.color_normal_theme);
        return Arrays.asList(java.util.stream.IntStream.rangeClosed(1, tiles).mapToObj(i -> ((android.widget.TextView) rlv.findViewHolderForAdapterPosition(i).itemView).getCurrentTextColor() == theme).toArray(Boolean[]::new));
    }

    /** A finger on the tile moves dx sideways and lifts; held first, it drags instead of swiping. */
    private static void slide(View screen, View tile, float dx, boolean hold) {
        // The finger goes down 10 px inside the tile's top-left corner, measured in window
        // coordinates to match the decor view that receives the events.
        int[] at = new int[2];
        tile.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        // Idling the looper for a second before any move lets the press count as held. This is
        // what makes the gesture a drag rather than a swipe.
        if (hold) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Ten steps, each 20 ms of looper time, move x by dx/10 at a time, and the tenth step
        // lifts at start+dx. For dx=1080 each step moves 108 px.
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            screen.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, at[0] + 10 + i * dx / 10f, at[1] + 10, 0));
        }
    }

    private static List<String> names(List<NewsTab> tabs) {
        return Arrays.asList(tabs.stream().map(t -> t.name).toArray(String[]::new));
    }

    /**
     * The fourth main tab holds the web tab, found by its address used as the fragment tag. The
     * test checks the first load, a single reload after logging in again, and how the screen's
     * list of web views follows detach and attach.
     */
    @Test
    public void theWebTabLoadsItsAddressAndReloadsAfterLogin() throws Exception {
        HomeTesting.consent();
        MainActivity main = openMain().get();
        main.tab_container.getChildAt(3).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("https://service.example.org/") != null);
        HomeNewsWebTabFragment web = (HomeNewsWebTabFragment) main.getSupportFragmentManager().findFragmentByTag("https://service.example.org/");
        WebView view = (WebView) web.getWebView();
        assertEquals("https://service.example.org/", shadowOf(view).getLastLoadedUrl());

        // The single-login dialog's 重新登录 button starts login for a result. The user is signed in
        // before RESULT_OK is delivered, and the web view must then reload exactly once.
        HomeTesting.click(com.pribevan.xsb_main.Utils.showSingleLoginDialog(main, "账号已在其他设备登录").getWindow().getDecorView(), "重新登录");
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        NewsTesting.signIn("u1");
        shadowOf(main).receiveResult(login, android.app.Activity.RESULT_OK, new Intent());
        assertEquals(1, shadowOf(view).getReloadInvocations());

        // Detaching the fragment must drop its web view from main.currentWebViews. Attaching it
        // again must leave exactly the current web view there, loaded with the same address.
        main.getSupportFragmentManager().beginTransaction().detach(web).commitNow();
        assertFalse("a gone tab view's web view leaves the screen's list", main.currentWebViews.contains(view));
        main.getSupportFragmentManager().beginTransaction().attach(web).commitNow();
        assertEquals(List.of(web.getWebView()), main.currentWebViews);
        assertEquals("https://service.example.org/", shadowOf((WebView) web.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void theWebTabsPageGetsALocationFixWhenItShowsAndWhenItAsksLater() throws Exception {
        // This property supplies the fix whose numbers the page's scripts are later expected to
        // contain. The finally block clears it so later tests in the same JVM do not see it.
        System.setProperty("amap.location", "30.25,120.16");
        try {
            HomeTesting.consent();
            ActivityController<MainActivity> screen = openMain();
            MainActivity main = screen.get();
            main.tab_container.getChildAt(3).performClick();
            await(() -> main.getSupportFragmentManager().findFragmentByTag("https://service.example.org/") != null);
            WebView view = (WebView) ((HomeNewsWebTabFragment) main.getSupportFragmentManager().findFragmentByTag("https://service.example.org/")).getWebView();
            // The first zjrb_cp_location script runs before any permission is granted, so it must
            // carry the 缺少定位权限 message instead of a fix.
            await(() -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).contains("zjrb_cp_location"));
            assertTrue("no location permission, no fix", shadowOf(view).getLastEvaluatedJavascript().contains("缺少定位权限"));
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            // After the permission is granted, pause and resume show the page again, and that
            // showing must deliver a fix containing 30.25.
            screen.pause().resume();
            await(() -> shadowOf(view).getLastEvaluatedJavascript().contains("30.25"));

            ((com.pribevan.web.weblistener.JsProxy<?>) view.getTag(R.id.xsb_view_WebViewNewsJavaScriptObjectInterface_jsProxy)).call("getLocation", null);
            assertTrue(shadowOf(view).getLastEvaluatedJavascript().startsWith("window.xsbJsBridgeCallback&&xsbJsBridgeCallback('getLocation',"));
            assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("120.16"));
        } finally {
            System.clearProperty("amap.location");
        }
    }

    @Test
    public void theLocalNumberTabListsNumbersAndTheirArticlesAndFollowingNeedsLogin() throws Exception {
        HomeTesting.consent();
        MainActivity main = openMain().get();
        // The second main tab is the local-number tab. Its rows come from channel c6, so the last
        // channel_list request must name c6.
        main.tab_container.getChildAt(1).performClick();
        String tag = "/news/NewsLocalNumberTabActivity";
        await(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((HomeNewsTabLocalNumberFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).mAdapter.getItemCount() > 1);
        HomeNewsTabLocalNumberFragment local = (HomeNewsTabLocalNumberFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        assertEquals("c6", server.received("article/channel_list").get(server.received("article/channel_list").size() - 1).get("channel_id"));
        List<String> onScreen = texts(local.getView());
        assertTrue(onScreen.containsAll(Arrays.asList("精选", "关注", "推荐关注", "交通之声", "城东街道")));

        // Row 1 holds the recommend card. With no user signed in, tapping its first follow button
        // must start the login route and send no place/attention request.
        RecyclerView row = local.xrv_news_tab.getLayoutManager().findViewByPosition(1).findViewById(com.pribevan.xsb_news_common.R.id.rcv_recommend);
        row.getLayoutManager().findViewByPosition(0).findViewById(com.pribevan.xsb_news_common.R.id.img_attention).performClick();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("/login/LoginActivity", login.getData().getPath());
        assertTrue(server.received("place/attention").isEmpty());
    }

    @Test
    public void theChannelPageOpenedByRouteShowsThatChannelsListUnderItsName() throws Exception {
        // The route is opened directly in NewsChannelActivity by class name, so the name, code and
        // id come only from the query string.
        Intent intent = new Intent("com.pribevan.main.ROUTE", Uri.parse("xsb://route/news/NewsChannelActivity?name=城建发布&code=chengjian&id=c3"))
                .setClassName(RuntimeEnvironment.getApplication(), NewsChannelActivity.class.getName());
        NewsChannelActivity page = Robolectric.buildActivity(NewsChannelActivity.class, intent).setup().get();
        await(() -> texts(page.getWindow().getDecorView()).contains("地铁三号线试运行"));
        assertTrue(texts(page.titleView).contains("城建发布"));
        assertEquals("c3", server.received("article/channel_list").get(0).get("channel_id"));
    }

    @Test
    public void tabsAreRoutedByTheirAddress() {
        // createTab takes the fragment class from the address path. A
        // NewsSheQuHaoTabFragmentActivity path gives a local-number fragment flagged as 社区号.
        NewsTab local = NewsTabFragmentFactory.createTab(null, "https://xsb.example/news/NewsSheQuHaoTabFragmentActivity?id=c6", "社区号", 2);
        NewsTabFragment shequ = NewsTabFragmentFactory.createFragment(local);
        assertTrue(shequ instanceof HomeNewsTabLocalNumberFragment && shequ.isSheQuHao());

        // A NewsChannelActivity path gives a list fragment rather than a web one. The id query
        // value becomes nav_parameter, and nav_type is set to channel.
        NewsTab channel = NewsTabFragmentFactory.createTab(null, "https://xsb.example/news/NewsChannelActivity?id=c3&code=cj", "城建", 2);
        NewsTabFragment page = NewsTabFragmentFactory.createFragment(channel);
        assertTrue(page instanceof HomeNewsTabFragment && !(page instanceof HomeNewsWebTabFragment));
        assertEquals("c3", page.getTab().nav_parameter);
        assertEquals("channel", channel.nav_type);

        NewsTab link = NewsTabFragmentFactory.createTab(null, "https://other.example/page", "外链", 2);
        link.nav_type = "link";
        assertTrue(NewsTabFragmentFactory.isExternalLinkTab(link));
        assertTrue(NewsTabFragmentFactory.createFragment(link) instanceof HomeNewsWebTabFragment);
        // Relabelling the channel tab as a link does not make it external, so isExternalLinkTab
        // must depend on more than nav_type.
        channel.nav_type = "link";
        assertFalse(NewsTabFragmentFactory.isExternalLinkTab(channel));
    }
}
