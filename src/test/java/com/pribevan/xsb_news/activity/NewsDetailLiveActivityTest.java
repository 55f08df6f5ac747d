/*
 * Opens NewsDetailLiveActivity by its route and checks the live banner, the picture pager, likes,
 * collects, comments and notice polling against NewsTesting's server. live() waits until both
 * live/original/home and article/detail/v2 were requested and activity.response is set, so each
 * test starts after both loads answered. The q value picks the live and id picks the article;
 * id=gone shows a live whose article is missing.
 */
package com.pribevan.xsb_news.activity;

import static com.pribevan.NewsTesting.await;
import static com.pribevan.NewsTesting.open;
import static com.pribevan.NewsTesting.received;
import static com.pribevan.NewsTesting.server;
import static com.pribevan.NewsTesting.signIn;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pribevan.NewsTesting;
import com.pribevan.xsb_news.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The live page. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailLiveActivityTest {
    @Rule
    public final NewsTesting news = new NewsTesting();

    private static NewsDetailLiveActivity live(String query) throws InterruptedException {
        NewsDetailLiveActivity activity = open(NewsDetailLiveActivity.class, "/news/NewsDetailLiveActivity?" + query, null);
        // All three conditions are needed: the two requests may answer in either order, and
        // response is set only once the live data is in.
        await(() -> received("live/original/home") > 0 && received("article/detail/v2") > 0 && activity.response != null);
        return activity;
    }

    private static String text(View parent, int id) {
        View view = parent.findViewById(id);
        // Reads either a TextView or an item that holds an R.id.rtv_text, so counters such as
        // itl_bottom_zan read the same way as plain labels.
        return ((TextView) (view instanceof TextView ? view : view.findViewById(R.id.rtv_text))).getText().toString();
    }

    @Test
    public void showsTheLiveAndTakesCommentsLikesCollectsAndNotices() throws Exception {
        signIn("u1");
        NewsDetailLiveActivity activity = live("q=q1&id=a6");
        assertEquals("直播中 丨 观看人次：1520 丨 在线人数：36 丨 欢迎观看·注意安全", text(activity.getWindow().getDecorView(), R.id.rtv_marquee));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rtv_marquee).getVisibility());
        // The picture pager reports 4000 pages, while the dot row and the content pager each hold
        // 2.
        assertEquals(4000, activity.vp_viewpager.getAdapter().getCount());
        assertEquals(2, activity.ll_point.getChildCount());
        assertEquals(2, activity.contentPagerAdapter.getCount());
        // Signed in, one notice/list request sets the notice badge to 2.
        await(() -> "2".equals(text(activity.itl_msgNotify, R.id.rtv_text)));
        assertEquals(1, received("live/original/notice/list"));

        activity.findViewById(R.id.itl_bottom_zan).performClick();
        // The like count goes from 8 to 9 after a single live/original/like request.
        await(() -> "9".equals(text(activity.getWindow().getDecorView(), R.id.itl_bottom_zan)));
        assertEquals(1, received("live/original/like"));

        activity.findViewById(R.id.itl_collection).performClick();
        // Waits for both the local followed flag and the server mark, since either may lag the
        // other.
        await(() -> activity.newsBean.followed && server.isMarked("collect", server.find("users", "u1"), "a6"));
        activity.findViewById(R.id.itl_collection).performClick();
        await(() -> !server.isMarked("collect", server.find("users", "u1"), "a6"));

        // Here the comment bar opens a NewsCommentInputFragment dialog, not a separate activity.
        activity.findViewById(R.id.rtv_bottom_comment).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment input = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NewsCommentInputFragment");
        ((EditText) input.getDialog().findViewById(R.id.et_comment)).setText("加油");
        input.getDialog().findViewById(R.id.tv_send).performClick();
        // The fragment removes itself after sending; the comment is then the first entry in
        // live_comments.
        await(() -> !input.isAdded());
        assertEquals("加油", server.list("live_comments").get(0).getString("content"));
    }

    @Test
    public void aLiveOffTheShelfShowsItsState() throws Exception {
        NewsDetailLiveActivity activity = live("q=q2&id=gone");
        // Live q2 is off the shelf, so the loading view shows that state.
        assertEquals("直播已下架，看看别的吧", activity.loadingView.getTextView().getText().toString());
    }

    @Test
    public void theLiveShowsAndTakesALikeWithoutItsArticleAndPollsNoNoticesLoggedOut() throws Exception {
        NewsDetailLiveActivity activity = live("q=q1&id=gone");
        // The live still shows its like count and takes a like without its article; signed out, no
        // notices are polled.
        assertEquals("8", text(activity.getWindow().getDecorView(), R.id.itl_bottom_zan));
        assertEquals(0, received("live/original/notice/list"));
        activity.findViewById(R.id.itl_bottom_zan).performClick();
        await(() -> "9".equals(text(activity.getWindow().getDecorView(), R.id.itl_bottom_zan)));
    }
}
