/*
 * Tests of MineMessageForumFragment inside MineMessageActivity opened with option 2, where the
 * server's data yields eight notices of different kinds. open signs in, sets page_size, finds the
 * tab through MineMessageNewsFragmentTest.tab and waits until all eight rows are bound. The tall
 * screen qualifier lets every row be laid out at once, which row depends on. Post taps send a
 * forum_message/check request before anything opens, and opened waits for the resulting launch.
 */
package com.pribevan.xsb_mine.fragment;

import static com.pribevan.NewsTesting.await;
import static com.pribevan.NewsTesting.server;
import static com.pribevan.NewsTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PatternMatcher;
import android.view.View;
import android.widget.TextView;

import com.pribevan.NewsTesting;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.activity.MineMessageActivity;
import com.pribevan.xsb_mine.adapter.MineAssociateAttentionViewHolder;
import com.pribevan.xsb_mine.adapter.MineAssociateCollectionViewHolder;
import com.pribevan.xsb_mine.adapter.MineAssociateScoreViewHolder;
import com.pribevan.xsb_mine.adapter.MineAssociateSimpleViewHolder;
import com.pribevan.xsb_mine.adapter.MineAssociateViewHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The forum notices tab: a row for each kind of notice; a post opens once the server says it still exists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class MineMessageForumFragmentTest {
    @Rule
    public final NewsTesting news = new NewsTesting();
    private MineMessageActivity screen;
    private MineMessageForumFragment tab;

    private void open() throws InterruptedException {
        signIn("u1");
        // page_size is set above the eight rows the wait expects.
        server.content.put("page_size", 20);
        screen = Robolectric.buildActivity(MineMessageActivity.class, new Intent().putExtra("option", 2)).setup().get();
        tab = MineMessageNewsFragmentTest.tab(screen, MineMessageForumFragment.class);
        // Both conditions are needed: the count can reach 8 before layout, and row() dereferences
        // the holder at each position.
        await(() -> tab.mAssociateListAdapter.getItemCount() == 8 && tab.rv_data.findViewHolderForAdapterPosition(7) != null);
    }

    private View row(int position) {
        // A row that is not laid out has no holder and throws NullPointerException here.
        return tab.rv_data.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A screen on the points route, which no screen of the app answers. */
    private static void answerPointDetail() {
        // The action string, default category, scheme, authority and literal path together form
        // the filter an implicit route intent must match to resolve.
        ComponentName screen = new ComponentName(RuntimeEnvironment.getApplication(), "test.PointDetail");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(screen);
        IntentFilter filter = new IntentFilter("com.pribevan.main.ROUTE");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("xsb");
        filter.addDataAuthority("route", null);
        filter.addDataPath("/member/PointDetailActivity", PatternMatcher.PATTERN_LITERAL);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(screen, filter);
    }

    /** The link opened next, once it is. */
    private String opened() throws InterruptedException {
        // Peeking leaves the intent in place while waiting, and getNextStartedActivity then
        // consumes it, so each call returns the following launch.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity().getDataString();
    }

    @Test
    public void eachNoticeHasItsRowAndAPostOpensAfterTheCheck() throws Exception {
        open();
        List<Class<?>> holders = new ArrayList<>();
        // Collecting holder classes pins the view type chosen for each position: four plain rows,
        // then attention, collection, score and simple rows.
        for (int i = 0; i < 8; i++) holders.add(tab.rv_data.findViewHolderForAdapterPosition(i).getClass());
        assertEquals(Arrays.asList(MineAssociateViewHolder.class, MineAssociateViewHolder.class, MineAssociateViewHolder.class,
                MineAssociateViewHolder.class, MineAssociateAttentionViewHolder.class, MineAssociateCollectionViewHolder.class,
                MineAssociateScoreViewHolder.class, MineAssociateSimpleViewHolder.class), holders);
        assertEquals("评论了你的帖子", ((TextView) row(0).findViewById(R.id.rtv_userName_desc)).getText().toString());
        assertEquals("发帖奖励 5 积分", ((TextView) row(6).findViewById(R.id.rtv_content)).getText().toString());

        // Row 0's link opens only after the check. The first check carries post_id 7 and no
        // comment_id.
        row(0).performClick();
        assertEquals("https://example.org/forum/post/7", opened());
        assertEquals("7", server.received("forum_message/check").get(0).get("post_id"));
        assertNull(server.received("forum_message/check").get(0).get("comment_id"));

        // When the check reports the post as deleted, a toast appears and nothing starts.
        row(5).performClick();
        await(() -> "帖子已被删除".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void repliesTargetTheirCommentAndOtherTapsGoWhereTheirTypeSays() throws Exception {
        open();
        answerPointDetail();
        // Tapping the reply row body checks comment 58, while tapping its content checks 59. Both
        // open the same link aimed at comment 59.
        row(1).performClick();
        assertEquals("https://example.org/forum/post/7?targetCommentId=59&scrollToTarget=1", opened());
        assertEquals("58", server.received("forum_message/check").get(0).get("comment_id"));
        row(1).findViewById(R.id.rtv_content).performClick();
        assertEquals("https://example.org/forum/post/7?targetCommentId=59&scrollToTarget=1", opened());
        assertEquals("59", server.received("forum_message/check").get(1).get("comment_id"));
        // The avatar opens the user's page, and tapping the score row opens the points route;
        // neither sends a check.
        row(0).findViewById(R.id.civ_header).performClick();
        assertEquals("https://example.org/user/u2", opened());
        row(6).performClick();
        assertEquals("xsb://route/member/PointDetailActivity", opened());
        // Row 7 shows its toast at once. The final count of two checks proves the header, score
        // and simple taps sent none.
        row(7).performClick();
        assertEquals("原贴已被删除", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.received("forum_message/check").size());
    }
}
