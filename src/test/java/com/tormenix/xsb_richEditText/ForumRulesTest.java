/*
 * Runs on ForumTesting's fake server and checks two rules of the post detail. A signed-out like or
 * follow only starts the login route and sends nothing; once the fragment gets its login results
 * back, both actions are carried out. initAuditStatus fills or hides a status line depending on
 * whose post it is, its auditStatus and its deleted flag; it is called directly on hand-built
 * posts and throwaway TextViews.
 */
package com.tormenix.xsb_richEditText;

import static com.pribevan.NewsTesting.await;
import static com.pribevan.NewsTesting.server;
import static com.pribevan.NewsTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditTex.databinding.ForumDetailContentNewImgTextLayoutBinding;
import com.tormenix.xsb_richEditText.activities.ForumDetailActivity;
import com.tormenix.xsb_richEditText.fragment.BaseNewsRichTextDetailFragment;
import com.tormenix.xsb_richEditText.models.ForumDetailData;
import com.tormenix.xsb_richEditText.models.SimpleUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the post detail rests on: sign-in before acting, then the action carried on; who sees the audit line. */
@RunWith(RobolectricTestRunner.class)
public class ForumRulesTest extends ForumTesting {

    /**
     * The detail fragment that openPost has already waited for.
     */
    private static BaseNewsRichTextDetailFragment detail(ForumDetailActivity activity) {
        return (BaseNewsRichTextDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    @Test
    public void signedOutLikeAndFollowAskForLoginThenCarryOn() throws Exception {
        ForumDetailActivity activity = openPost("f1");
        BaseNewsRichTextDetailFragment fragment = detail(activity);
        ForumDetailContentNewImgTextLayoutBinding head = fragment.getContentLayoutBinding();
        // The likes adapter is set once the post has loaded, so the header's click handlers are in
        // place after this wait.
        await(() -> head.includeLike.rvLikes.getAdapter() != null);
        // The route the app opens for login: the scheme prefix followed by the login path string
        // resource.
        String login = "xsb://route" + activity.getString(R.string.loginregister_login_path);
        head.includeLike.ivLike.performClick();
        assertEquals(login, shadowOf(activity).getNextStartedActivity().getDataString());
        head.includeUser.tvAddNotice.performClick();
        assertEquals(login, shadowOf(activity).getNextStartedActivity().getDataString());
        // Neither signed-out tap reached the server.
        assertFalse(server.isMarked("forum_zan", server.find("users", "u1"), "f1"));

        signIn("u1");
        // The two request codes are fed back with RESULT_OK, as the login screen's return would
        // be; the wait shows that together they finish both the like and the follow.
        fragment.onActivityResult(133, Activity.RESULT_OK, null);
        fragment.onActivityResult(13, Activity.RESULT_OK, null);
        await(() -> server.isMarked("forum_zan", server.find("users", "u1"), "f1")
                && server.isMarked("forum_focus", server.find("users", "u1"), "u2"));
    }

    @Test
    public void theAuditLineShowsOnlyOnTheReadersOwnPosts() throws Exception {
        signIn("u1");
        BaseNewsRichTextDetailFragment fragment = detail(openPost("f3"));
        // A detached TextView receives the line, and the post is built by hand with userId "u1" to
        // match the signed-in reader.
        TextView line = new TextView(fragment.requireContext());
        ForumDetailData post = new ForumDetailData();
        post.apiSimpleUserVO = new SimpleUserData(null, null, null, "u1", null, null, null, null, null, null, null);
        // Status 2 gives "审核中", status 5 gives "审核未通过：" followed by auditRemark, and status 1
        // hides the line.
        post.auditStatus = 2;
        fragment.initAuditStatus(post, line);
        assertEquals("审核中", line.getText().toString());
        post.auditStatus = 5;
        post.auditRemark = "图片不清楚";
        fragment.initAuditStatus(post, line);
        assertEquals("审核未通过：图片不清楚", line.getText().toString());
        post.auditStatus = 1;
        fragment.initAuditStatus(post, line);
        assertEquals(View.GONE, line.getVisibility());

        // With another author and deleted set to 1, the line stays hidden.
        post.apiSimpleUserVO.userId = "u2";
        post.deleted = 1;
        TextView other = new TextView(fragment.requireContext());
        fragment.initAuditStatus(post, other);
        assertEquals(View.GONE, other.getVisibility());
        // isSelfForum is given the fragment's own loaded data for "f3", not the hand-built post.
        assertTrue(ForumDetailActivity.Companion.isSelfForum(fragment.getForumDetailData()));
    }
}
