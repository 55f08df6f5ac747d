/*
 * Each test gets the fake news server from ForumTesting's rule, signs in where needed, opens a
 * post with openPost and drives its views, then polls with await until the server records or the
 * screen catch up. The detail fragment sits in flContainer; its content binding holds the header
 * (author, likes, comment count, web view) and the activity binding holds the bottom bar.
 * server.isMarked, find, received and list read back what the app sent, so each action is checked
 * both on screen and on the server. The share sheet's options are chosen by their text through
 * tap.
 */
package com.tormenix.xsb_richEditText;

import static com.pribevan.NewsTesting.await;
import static com.pribevan.NewsTesting.server;
import static com.pribevan.NewsTesting.signIn;
import static com.pribevan.xsb_news.activity.NewsDetailActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditTex.databinding.ForumDetailContentNewImgTextLayoutBinding;
import com.tormenix.xsb_richEditText.activities.ForumDetailActivity;
import com.tormenix.xsb_richEditText.activities.ForumReportActivity;
import com.tormenix.xsb_richEditText.fragment.BaseForumDetailFragment;
import com.tormenix.xsb_richEditText.fragment.BaseNewsRichTextDetailFragment;
import com.tormenix.xsb_richEditText.models.ReplyData;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.newsserver.NewsServer;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A forum post's detail: loaded with its author and counts; like, collect, follow, comment and reply reach the
 * server; the share sheet's 不感兴趣, 删除 and 举报.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumDetailTest extends ForumTesting {

    @Test
    @SuppressWarnings("unchecked")
    public void postLoadsAndTheReadersActionsReachTheServer() throws Exception {
        signIn("u1");
        ForumDetailActivity activity = openPost("f1");
        BaseNewsRichTextDetailFragment fragment = (BaseNewsRichTextDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        ForumDetailContentNewImgTextLayoutBinding head = fragment.getContentLayoutBinding();
        XRecyclerView list = activity.findViewById(R.id.xrvContent);
        // Replies and likers load separately, so the wait covers both: one reply in the list and
        // one liker in the likes row. Asserting any earlier would race the two loads.
        await(() -> ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getItemCount() == 1
                && head.includeLike.rvLikes.getAdapter() != null && head.includeLike.rvLikes.getAdapter().getItemCount() == 1);
        assertEquals("西湖边", head.includeUser.tvUserName.getText().toString());
        assertEquals("关注", head.includeUser.tvAddNotice.getText().toString());
        // The single seeded reply feeds two formats: "评论·1" in the header and "评论 1" on the bottom
        // bar.
        assertEquals("评论·1", head.tvComment.getText().toString());
        assertEquals("1", activity.getMBinding().detailBottom.tvZanNum.getText().toString());
        assertEquals("评论 1", activity.getMBinding().detailBottom.tvCommentNum.getText().toString());

        // One tap updates both views: the likers row grows from 1 to 2 and the bottom count
        // becomes "2".
        head.includeLike.ivLike.performClick();
        await(() -> server.isMarked("forum_zan", server.find("users", "u1"), "f1"));
        assertEquals(2, head.includeLike.rvLikes.getAdapter().getItemCount());
        assertEquals("2", activity.getMBinding().detailBottom.tvZanNum.getText().toString());

        // The wait is on the selected state, which is set once the request returns, so the server
        // record is checked afterwards.
        activity.getMBinding().detailBottom.tvCollect.performClick();
        await(() -> activity.getMBinding().detailBottom.tvCollect.isSelected());
        assertTrue(server.isMarked("forum_collect", server.find("users", "u1"), "f1"));

        // Following marks the post's author "u2", not the post id "f1".
        head.includeUser.tvAddNotice.performClick();
        await(() -> "已关注".equals(head.includeUser.tvAddNotice.getText().toString()));
        assertTrue(server.isMarked("forum_focus", server.find("users", "u1"), "u2"));

        // Tapping the input container opens the comment dialog, which sendReply then finds as the
        // newest dialog.
        activity.getMBinding().detailBottom.mInputCommentContainer.performClick();
        sendReply("好看");
        // The adapter's own list, so the await sees items as they are inserted; a new reply goes
        // in at index 0, which pushes the seeded reply to index 1.
        List<?> replies = ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getData();
        await(() -> replies.size() == 2);
        assertEquals("好看", ((ReplyData) replies.get(0)).content);
        assertEquals("评论 2", activity.getMBinding().detailBottom.tvCommentNum.getText().toString());

        BaseRecyclerAdapter<ReplyData, BaseRecycleViewHolder> adapter = (BaseRecyclerAdapter<ReplyData, BaseRecycleViewHolder>) list.getAdapter();
        // A detached holder bound to position 1, the seeded reply, and clicked to open a reply to
        // that reply rather than to the post.
        BaseRecycleViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 1);
        row.itemView.performClick();
        sendReply("同意");
        await(() -> replies.size() == 3);
        // Rebinding to position 0 renders the newest reply, whose text is prefixed with the
        // nickname of the reply it answers.
        adapter.onBindViewHolder(row, 0);
        assertEquals("回复 @城东读者：同意", row.<TextView>getView(R.id.tvContent).getText().toString());
        // Three replies for "f1" on the server: the seeded one plus the two sent above.
        assertEquals(3, server.list("forum_replies").stream().filter(r -> "f1".equals(r.getString("postId"))).count());
    }

    @Test
    public void loadMoreGoesOnAfterAnEmptyHotPageAndRetriesAFailedOne() throws Exception {
        ForumDetailActivity activity = openPost("f1");
        BaseNewsRichTextDetailFragment fragment = (BaseNewsRichTextDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        XRecyclerView list = activity.findViewById(R.id.xrvContent);
        await(() -> ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getItemCount() == 1);
        // A second argument of 1 sends the request to the hot-list endpoint (the one failed below)
        // and 0 to the plain reply list. An empty hot page leaves the reply data with no records.
        fragment.getReplyData(LoadType.MORE, 1);
        await(() -> fragment.getForumReplyListData() != null && fragment.getForumReplyListData().records.isEmpty());
        // The count is taken before the next call, so the entry at index latest is the request
        // that call sends.
        int latest = server.received("bbs/api/reply/list").size();
        fragment.getReplyData(LoadType.MORE, 0);
        await(() -> server.received("bbs/api/reply/list").size() == latest + 1);
        // The plain list is asked from its start: lastId is sent as an empty string.
        assertEquals("", server.received("bbs/api/reply/list").get(latest).get("lastId"));

        // From here every hot-list request fails with status 500.
        server.route("bbs/api/reply/hotList", r -> {
            throw new NewsServer.ApiError(500, "忙");
        });
        fragment.getReplyData(LoadType.MORE, 1);
        // Even after the failing request the page counter is 2.
        await(() -> fragment.getCurrentCommentPage() == 2);
        fragment.getReplyData(LoadType.MORE, 1);
        await(() -> server.received("bbs/api/reply/hotList").size() == 3);
        // The third hot-list request, the one from the call above, asks for page "3".
        assertEquals("3", server.received("bbs/api/reply/hotList").get(2).get("current"));
    }

    @Test
    public void theAuthorSeesTheirDeletedPostsState() throws Exception {
        signIn("u1");
        ForumDetailActivity activity = openPost("f3");
        BaseNewsRichTextDetailFragment fragment = (BaseNewsRichTextDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        // With "u1" signed in, "f3" opens with the "已删除" line showing and the bottom bar gone.
        assertEquals(View.VISIBLE, fragment.getContentLayoutBinding().tvAuthorFail.getVisibility());
        assertEquals("已删除", fragment.getContentLayoutBinding().tvAuthorFail.getText().toString());
        assertEquals(View.GONE, activity.getMBinding().detailBottom.getRoot().getVisibility());
    }

    /** The share sheet of the post's screen, opened by its toolbar's right button. */
    private static Dialog sheet(ForumDetailActivity activity) {
        ((BaseForumDetailFragment<?>) activity.getSupportFragmentManager().findFragmentById(R.id.flContainer)).onToolbarRightClick();
        // getLatestDialog returns the newest dialog, so this must be read straight after the
        // toolbar click and before anything else opens one.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void notInterestedInAnotherReadersPostReachesTheServer() throws Exception {
        signIn("u1");
        Dialog sheet = sheet(openPost("f1"));
        tap(sheet, "不感兴趣");
        await(() -> server.isMarked("forum_dislike", server.find("users", "u1"), "f1"));
        // Choosing an option also dismisses the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void theAuthorDeletesTheirPostAndItOpensAsDeleted() throws Exception {
        // "u2", the author "f1"'s follow targets, gets 删除 in the sheet.
        signIn("u2");
        tap(sheet(openPost("f1")), "删除");
        await(() -> server.find("forum_posts", "f1").getIntValue("deleted") == 1);
        // Reopening after the server sets deleted to 1 shows the deleted line, so the detail state
        // comes from a fresh load.
        BaseNewsRichTextDetailFragment again = (BaseNewsRichTextDetailFragment) openPost("f1").getSupportFragmentManager().findFragmentById(R.id.flContainer);
        assertEquals("已删除", again.getContentLayoutBinding().tvAuthorFail.getText().toString());
    }

    @Test
    public void reportOpensThePostsReportPageWhichSendsTheChosenReason() throws Exception {
        signIn("u1");
        ForumDetailActivity activity = openPost("f1");
        // 举报 does not contact the server itself; it starts ForumReportActivity, which is then
        // launched here from the recorded intent.
        tap(sheet(activity), "举报");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForumReportActivity.class.getName(), intent.getComponent().getClassName());
        ForumReportActivity report = Robolectric.buildActivity(ForumReportActivity.class, intent).setup().get();
        // The reason picker is a dialog shown by the report page after its reasons load, hence the
        // wait for it to be showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog(), "广告");
        await(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The report names the post as object_id and the chosen reason "广告" as "r2", the id it has
        // on the fake server.
        assertEquals("f1", server.received("account_complain/create").get(0).get("object_id"));
        assertEquals("r2", server.received("account_complain/create").get(0).get("complain_type_id"));
    }
}
