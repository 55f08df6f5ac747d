/*
 * Checks the local-number screens against the data the NewsTesting server holds. The tests cover a
 * number's home page with its header, tabs, paging and follow toggle behind login, and the
 * category list opening at a given class and following from a row. They also check that the
 * community and place lists are split by class mode, and that the followers list pages by twenty
 * and retries a failed page. Each test adds its rows to the server lists (articles, users,
 * local_number_classes, local_numbers) before opening a screen through NewsTesting.open or
 * Robolectric. addCommunityNumber and childList are package-visible, and LocalNumberRowsTest
 * reuses addCommunityNumber.
 */
package com.pribevan.xsb_news.activity;

import static com.pribevan.NewsTesting.await;
import static com.pribevan.NewsTesting.open;
import static com.pribevan.NewsTesting.server;
import static com.pribevan.NewsTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.NewsTesting;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsLocalNumberChildListFragment;
import com.pribevan.xsb_news.fragment.NewsLocalNumberDetailTabFragment;
import com.pribevan.xsb_news.fragment.NewsLocalNumberListFragment;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The local-number screens against the news-server stand-in: home page, category lists, followers. */
@RunWith(RobolectricTestRunner.class)
public class LocalNumberScreensTest {
    @Rule
    public final NewsTesting news = new NewsTesting();

    private static String text(Activity activity, int id) {
        // Casts the view to TextView, so an id that belongs to another kind of view throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(View view, String text) {
        // Searches depth-first, and a TextView counts only if isShown, so a hidden view with the
        // same text does not satisfy the check.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static List<String> ids(List<NewsBean> rows) {
        List<String> ids = new ArrayList<>();
        for (NewsBean bean : rows) ids.add(bean.id);
        return ids;
    }

    /**
     * Adds count users f0..f(count-1) named 读者0..读者(count-1), each following n1. For example, 25
     * gives f0 to f24.
     */
    private void addFollowers(int count) {
        for (int i = 0; i < count; i++) {
            JSONObject user = new JSONObject();
            user.put("id", "f" + i);
            user.put("nick_name", "读者" + i);
            server.list("users").add(user);
            server.mark("follow", user, "n1", true);
        }
    }

    @Test
    public void homePageShowsTheNumberItsTabsAndFollowsAfterLogin() throws Exception {
        // Eight extra articles in c3, x0..x7, all marked top, become part of what the first tab
        // pages through.
        for (int i = 0; i < 8; i++) {
            JSONObject article = new JSONObject();
            article.put("id", "x" + i);
            article.put("channel_id", "c3");
            article.put("top", true);
            server.list("articles").add(article);
        }
        NewsLocalNumberDetail_NewActivity page = open(NewsLocalNumberDetail_NewActivity.class, "/news/NewsLocalNumberDetailActivity?id=c3", null);
        await(() -> page.tabAdapter != null);
        assertEquals("城建发布", text(page, R.id.rtv_name));
        assertEquals("城市建设消息", text(page, R.id.rtv_synopsis));
        assertEquals("订阅数：100", text(page, R.id.rtv_dingYue));
        assertNotNull(((ImageView) page.findViewById(R.id.civ_header)).getDrawable());
        assertEquals(2, page.tabAdapter.getCount());
        assertEquals("推荐", page.tabAdapter.getPageTitle(1));
        NewsLocalNumberDetailTabFragment tab = page.tabAdapter.getFragment(0);
        // The first page shows 10 rows, and loadMore must bring the count to 12. The order check
        // pins a21..a24 at the start and x7 in the last place, index 11.
        await(() -> tab.xlv_content.getAdapter().getItemCount() == 10);
        tab.loadMore();
        await(() -> tab.xlv_content.getAdapter().getItemCount() == 12);
        List<String> shown = ids(((BaseRecyclerAdapter<NewsBean, ?>) tab.xlv_content.getAdapter()).getData());
        assertEquals(List.of("a21", "a22", "a23", "a24"), shown.subList(0, 4));
        assertEquals("x7", shown.get(11));

        // With no user signed in, the follow button must start login for a result with the request
        // code the page expects back.
        page.findViewById(R.id.rtv_attention).performClick();
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1201, login.requestCode);
        signIn("u1");
        // Delivering RESULT_OK after signIn must finish the pending follow. The label changes, the
        // server mark is set, the count goes from 100 to 101, and the page's result carries
        // attention=1.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        await(() -> "已关注".equals(text(page, R.id.rtv_attention)));
        assertTrue(server.isMarked("follow", server.find("users", "u1"), "n1"));
        assertEquals("订阅数：101", text(page, R.id.rtv_dingYue));
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("attention", 0));

        // A second tap must unfollow, clearing the mark and bringing the count back to 100.
        page.findViewById(R.id.rtv_attention).performClick();
        await(() -> "+关注".equals(text(page, R.id.rtv_attention)));
        assertFalse(server.isMarked("follow", server.find("users", "u1"), "n1"));
        assertEquals("订阅数：100", text(page, R.id.rtv_dingYue));
    }

    @Test
    public void categoryListShowsEachClassNumbersAndFollowsFromARow() throws Exception {
        signIn("u2");
        NewsMoreLocalNumberBean streets = new NewsMoreLocalNumberBean();
        streets.id = "k2";
        Bundle extras = new Bundle();
        // The extras give the page title 本地号 and the class k2 to open at. With 政务 (k1) at index 0,
        // the pager must start at index 1.
        extras.putString("NewsLocalNumberChannelActivityKey", "本地号");
        extras.putParcelable("NewsLocalNumberChannelPositionActivityKey", streets);
        NewsLocalNumberListActivity list = open(NewsLocalNumberListActivity.class, "/news/NewsLocalNumberListActivity", extras);
        await(() -> list.pagerAdapter != null);
        assertTrue(shows(list.getWindow().getDecorView(), "本地号"));
        assertEquals(2, list.pagerAdapter.getCount());
        assertEquals("政务", list.pagerAdapter.getPageTitle(0));
        ViewPager pager = list.findViewById(R.id.mvp_news);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // Back on page 0, the k1 child list is looked up only once it has a view.
        NewsLocalNumberChildListFragment numbers = childList(list, "k1");
        RecyclerView rows = numbers.getView().findViewById(R.id.xrvData);
        await(() -> rows.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, rows.getAdapter().getItemCount());
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("交通之声", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        second.findViewById(R.id.img_attention).performClick();
        await(() -> server.isMarked("follow", server.find("users", "u2"), "n2"));
        // The follow image's tag holds the row's bean, and the test waits for that bean's
        // attention flag to turn true.
        NewsLocalNumberBean bean = (NewsLocalNumberBean) second.findViewById(R.id.img_attention).getTag(R.id.tag_item_position);
        await(() -> bean.attention);
        assertEquals(R.mipmap.place_icon_no_attention, shadowOf(((ImageView) second.findViewById(R.id.img_attention)).getDrawable()).getCreatedFromResId());

        Fragment page = numbers.getParentFragment();
        // Detaching and attaching the parent page rebuilds its view. The child found in
        // flChildFragment must still be the same list fragment, not a second one.
        list.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        list.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        await(() -> numbers.getView() != null && numbers.getView().isShown());
        assertEquals("a page whose view is made again keeps its one list", numbers, page.getChildFragmentManager().findFragmentById(R.id.flChildFragment));
    }

    /** Adds a 社区号 class, 社区 (k3), with one number, 湖滨社区 (n9). */
    static void addCommunityNumber() {
        JSONObject community = new JSONObject();
        community.put("id", "k3");
        community.put("name", "社区");
        // The shequhao mode puts this class in the community list and keeps it out of the place
        // list.
        community.put("mode", "shequhao");
        server.list("local_number_classes").add(community);
        JSONObject number = new JSONObject();
        number.put("id", "n9");
        number.put("class_id", "k3");
        number.put("name", "湖滨社区");
        server.list("local_numbers").add(number);
    }

    @Test
    public void theCommunityListAndThePlaceListEachShowTheirOwnClasses() throws Exception {
        addCommunityNumber();
        // The stored page name becomes the community list's title, which must be shown.
        server.content.put("local_number_page_name", "社区号");
        // The same activity class is opened through two routes. The 社区号 route must show only 社区,
        // and the place route must show 政务 and 街道.
        NewsLocalNumberListActivity communities = open(NewsLocalNumberListActivity.class, "/news/NewsSheQuHaoListActivity", null);
        await(() -> communities.pagerAdapter != null);
        assertEquals(1, communities.pagerAdapter.getCount());
        assertEquals("社区", communities.pagerAdapter.getPageTitle(0));
        assertTrue(shows(communities.getWindow().getDecorView(), "社区号"));
        NewsLocalNumberListActivity places = open(NewsLocalNumberListActivity.class, "/news/NewsLocalNumberListActivity", null);
        await(() -> places.pagerAdapter != null);
        assertEquals(List.of("政务", "街道"), List.of(places.pagerAdapter.getPageTitle(0), places.pagerAdapter.getPageTitle(1)));
        assertEquals(2, places.pagerAdapter.getCount());
    }

    /** The child list of the category page whose class has the id. */
    static NewsLocalNumberChildListFragment childList(FragmentActivity activity, String classId) throws InterruptedException {
        // A one-element array lets the lambda pass its result out. Each poll scans the list pages
        // whose tabKey argument has the class id and keeps the last child list that has a view,
        // until one is found.
        NewsLocalNumberChildListFragment[] found = new NewsLocalNumberChildListFragment[1];
        await(() -> {
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (!(page instanceof NewsLocalNumberListFragment)) continue;
                NewsMoreLocalNumberBean tab = page.getArguments().getParcelable("tabKey");
                if (!classId.equals(tab.id)) continue;
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    if (child instanceof NewsLocalNumberChildListFragment && child.getView() != null) found[0] = (NewsLocalNumberChildListFragment) child;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void followersListPagesOfTwenty() throws Exception {
        addFollowers(25);
        NewsLocalNumberBean number = new NewsLocalNumberBean();
        number.id = "n1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsLocalNumberDetailAttentionListActivity.class)
                .putExtra("NewsLocalNumberDetailActivityKey", number);
        // The intent carries only the number's id, n1, whose 25 followers must arrive as a page of
        // 20 and then the last 5.
        NewsLocalNumberDetailAttentionListActivity followers = Robolectric.buildActivity(NewsLocalNumberDetailAttentionListActivity.class, intent).setup().get();
        await(() -> followers.adapter.getItemCount() == 20);
        followers.xlv_content.getXRecyclerViewListener().loadMore();
        await(() -> followers.adapter.getItemCount() == 25);
        assertEquals("读者24", followers.adapter.getData().get(24).nick_name);
    }

    @Test
    public void followersRetryAfterAFailedPageAsksThatPageAgain() throws Exception {
        addFollowers(25);
        NewsLocalNumberBean number = new NewsLocalNumberBean();
        number.id = "n1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsLocalNumberDetailAttentionListActivity.class)
                .putExtra("NewsLocalNumberDetailActivityKey", number);
        NewsLocalNumberDetailAttentionListActivity followers = Robolectric.buildActivity(NewsLocalNumberDetailAttentionListActivity.class, intent).setup().get();
        await(() -> followers.adapter.getItemCount() == 20);
        // Pointing the request at a number named gone makes the second page fail. After the second
        // request, start must be back at 0.
        followers.request.place_number_id = "gone";
        followers.xlv_content.getXRecyclerViewListener().loadMore();
        await(() -> server.received("place/attention/list").size() == 2 && followers.request.start == 0);
        // With n1 restored, the retry's request must carry start "1", asking for the page that
        // failed rather than skipping past it.
        followers.request.place_number_id = "n1";
        followers.xlv_content.getXRecyclerViewListener().loadMore();
        await(() -> followers.adapter.getItemCount() == 25);
        assertEquals("1", server.received("place/attention/list").get(2).get("start"));
    }
}
