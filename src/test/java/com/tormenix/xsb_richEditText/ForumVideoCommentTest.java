/*
 * Opens video post "f2" through ForumTesting, finds the comment panel nested inside its detail
 * fragment, and checks that replies come newest first in pages and that a comment sent from the
 * panel's bar is stored for that post. lastReply reads the newest record on the fake server. The
 * second test calls the Kotlin companion's showCommentDialog directly to check which post a
 * comment goes to when only a post id is given.
 */
package com.tormenix.xsb_richEditText;

import static com.pribevan.NewsTesting.await;
import static com.pribevan.NewsTesting.server;
import static com.pribevan.NewsTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.mvp.utils.ClickTracker;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.fragment.ForumVideoCommentFragment;
import com.tormenix.xsb_richEditText.models.ReplyData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

/** A video post's comment panel: its replies page by page, and a new comment posted from its bar. */
@RunWith(RobolectricTestRunner.class)
public class ForumVideoCommentTest extends ForumTesting {

    private ForumVideoCommentFragment openPanel() throws Exception {
        // A one-element array, so the lambda in the wait can store the fragment it finds.
        ForumVideoCommentFragment[] panel = new ForumVideoCommentFragment[1];
        androidx.fragment.app.Fragment video = openPost("f2").getSupportFragmentManager().findFragmentById(R.id.flContainer);
        // The panel is a child fragment of the video fragment, and the wait also needs its view,
        // because the test reads views from it right away.
        await(() -> (panel[0] = (ForumVideoCommentFragment) video.getChildFragmentManager().findFragmentById(R.id.flComment)) != null
                && panel[0].getView() != null);
        return panel[0];
    }

    /**
     * The newest reply record on the server; it throws if the server has none.
     */
    private JSONObject lastReply() {
        List<JSONObject> replies = server.list("forum_replies");
        return replies.get(replies.size() - 1);
    }

    @Test
    public void listsRepliesPageByPageAndPostsANewOne() throws Exception {
        signIn("u2");
        ForumVideoCommentFragment panel = openPanel();
        XRecyclerView list = panel.requireView().findViewById(R.id.rvList);
        BaseRecyclerAdapter<?, ?> adapter = (BaseRecyclerAdapter<?, ?>) list.getAdapter();
        // The first page holds 10 rows, newest first ("第11条回复" at index 0). loadMore appends the
        // one remaining, the oldest, as row 11.
        await(() -> adapter.getData().size() == 10);
        List<?> rows = adapter.getData();
        assertEquals("第11条回复", ((ReplyData) rows.get(0)).content);
        list.getXRecyclerViewListener().loadMore();
        await(() -> rows.size() == 11);
        assertEquals("第1条回复", ((ReplyData) rows.get(10)).content);

        // Calling the double-click check once records a click time; after the clock moves one
        // second the panel's tap is not taken as a double click.
        ClickTracker.isDoubleClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        panel.requireView().findViewById(R.id.tvComment).performClick();
        sendReply("拍得真好");
        // The new comment is inserted at the top, and the server records it against "f2" and "u2".
        await(() -> rows.size() == 12);
        assertEquals("拍得真好", ((ReplyData) rows.get(0)).content);
        assertEquals("f2", lastReply().getString("postId"));
        assertEquals("u2", lastReply().getString("userId"));
    }

    @Test
    public void aCommentWithOnlyThePostIdStillGoesToThatPost() throws Exception {
        signIn("u2");
        ReplyData[] posted = new ReplyData[1];
        // The null argument and the post id "f1" differ from the panel's own post, and the comment
        // goes to "f1" with no replyNickName. The callback returns Unit because it is a Kotlin
        // function type.
        ForumVideoCommentFragment.Companion.showCommentDialog(openPanel(), null, "f1", reply -> {
            posted[0] = reply;
            return kotlin.Unit.INSTANCE;
        });
        sendReply("只带帖子号");
        await(() -> posted[0] != null);
        assertEquals("f1", lastReply().getString("postId"));
        assertNull(lastReply().getString("replyNickName"));
    }
}
