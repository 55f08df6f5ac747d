/*
 * Tests of MineMessageNewsFragment, the tab MineMessageActivity shows without extras. tab is
 * shared by the other message-tab tests to pick a fragment by type. row finds a bound row through
 * the NewsCommentBean tagged on its like view. The tests cover order, paging by start, a single
 * like, the reply screen, article links, a deleted article, an empty list, and recovery after
 * being signed out.
 */
package com.pribevan.xsb_mine.fragment;

import static com.pribevan.NewsTesting.await;
import static com.pribevan.NewsTesting.server;
import static com.pribevan.NewsTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.NewsTesting;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.activity.MineMessageActivity;
import com.pribevan.xsb_news.activity.NewsReplyCommentActivity;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The replies tab: the replies to my comments, paged, liked once, answered, their articles opened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MineMessageNewsFragmentTest {
    @Rule
    public final NewsTesting news = new NewsTesting();
    private MineMessageActivity screen;

    /**
     * This returns the first attached fragment of the type, or null, so callers that dereference
     * it fail when the tab is missing.
     */
    static <T extends Fragment> T tab(MineMessageActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private MineMessageNewsFragment open() {
        // No option extra is set, so the default tab is used; open also replaces screen, which the
        // intent assertions read.
        screen = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
        return tab(screen, MineMessageNewsFragment.class);
    }

    private static View row(MineMessageNewsFragment tab, String commentId) {
        for (int i = 0; i < tab.rv_data.getChildCount(); i++) {
            // Rows without a like view are skipped. The result is null until the wanted row is
            // bound, which is why the tests await it.
            View zan = tab.rv_data.getChildAt(i).findViewById(R.id.itl_zan);
            if (zan != null && commentId.equals(((NewsCommentBean) zan.getTag(R.id.xsb_view_tag_item)).id)) return tab.rv_data.getChildAt(i);
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void repliesArePagedLikedAnsweredAndOpened() throws Exception {
        signIn("u1");
        MineMessageNewsFragment tab = open();
        // The adapter count can be reached before the m5 row is bound, so both conditions are
        // waited for.
        await(() -> tab.mCommentAdapter.getItemCount() == 3 && row(tab, "m5") != null);
        List<String> ids = new ArrayList<>();
        for (NewsCommentBean bean : tab.mCommentAdapter.getData()) ids.add(bean.id);
        // Adapter order follows the server's reply: m8, m6, m5.
        assertEquals("[m8, m6, m5]", ids.toString());
        View m5 = row(tab, "m5");
        assertEquals("西湖边", text(m5, R.id.rtv_name));
        assertEquals("中午人多", text(m5, R.id.rtv_content));
        assertEquals("菜价实惠吗？", text(m5, R.id.rtv_parentContent));
        assertEquals("社区食堂开业", text(m5, R.id.tv_article));

        tab.rv_data.getXRecyclerViewListener().loadMore();
        await(() -> tab.mCommentAdapter.getItemCount() == 4);
        // The second list request carries start "5" as a string.
        assertEquals("5", server.received("account_dynamic/dynamic_list").get(1).get("start"));

        View zan = m5.findViewById(R.id.itl_zan);
        zan.performClick();
        // The like count shown on the view changes to 1 only after the server records one like for
        // m5.
        await(() -> server.markCount("comment_like", "m5") == 1);
        assertEquals("1", text(zan, R.id.rtv_text));
        // The second tap is refused locally with a toast, and the request count stays at one.
        zan.performClick();
        assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.received("comment/like").size());

        // Tapping the content opens the reply screen with the comment id as parent_id, the article
        // id as id, and the commenter's name.
        m5.findViewById(R.id.rtv_content).performClick();
        Intent reply = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsReplyCommentActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("m5", reply.getStringExtra("parent_id"));
        assertEquals("a6", reply.getStringExtra("id"));
        assertEquals("西湖边", reply.getStringExtra("userName"));
        m5.findViewById(R.id.ll_article).performClick();
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals("xsb://route/news/NewsDetailActivity?id=a6", article.getDataString());
        assertEquals("站内信", article.getStringExtra("fromPage"));
    }

    @Test
    public void deletedArticleEmptyListAndReloadAfterAnError() throws Exception {
        signIn("u1");
        MineMessageNewsFragment tab = open();
        await(() -> row(tab, "m8") != null);
        // m8's article is shown as deleted, and tapping it starts nothing.
        assertEquals("原文已被删除", text(row(tab, "m8"), R.id.tv_article));
        row(tab, "m8").findViewById(R.id.ll_article).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Signing in as u2, whose list is empty, gives the empty message with the reload button
        // hidden.
        signIn("u2");
        MineMessageNewsFragment empty = open();
        await(() -> "暂无回复".equals(empty.lv_loading.getTextView().getText().toString()));
        assertEquals(View.GONE, empty.lv_loading.getReloadView().getVisibility());

        // Clearing the account and calling afterSingleLogin on the first tab shows the sign-in
        // prompt. After signing back in, the reload button hides the loading view and restores the
        // three replies.
        XSBCoreApplication.getInstance().setAccount(null, null);
        tab.afterSingleLogin();
        await(() -> "请先登录".equals(tab.lv_loading.getTextView().getText().toString()));
        signIn("u1");
        tab.lv_loading.getReloadView().performClick();
        await(() -> tab.lv_loading.getVisibility() == View.GONE && tab.mCommentAdapter.getItemCount() == 3);
    }
}
