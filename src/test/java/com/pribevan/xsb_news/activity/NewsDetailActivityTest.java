/*
 * Drives NewsDetailActivity under Robolectric against the request-recording server of the
 * NewsTesting rule, checking which endpoints each user action reaches and what the page then
 * shows. read() opens the page by its route and returns only once the list has a header view,
 * which marks the end of the detail load. header(), row(), comments() and tap() reach into the
 * activity's list, its adapter and its dialogs. Request counts from received() make call order
 * matter: a second read() of an id shows the cache at work because the detail count does not grow.
 * Login is simulated by signIn() before an activity result is delivered.
 */
package com.pribevan.xsb_news.activity;

import static com.pribevan.NewsTesting.await;
import static com.pribevan.NewsTesting.open;
import static com.pribevan.NewsTesting.received;
import static com.pribevan.NewsTesting.server;
import static com.pribevan.NewsTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.NewsTesting;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The article page: reading, the cache, the empty state. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets its own NewsTesting
     * instance; the tests reach it through its static helpers.
     */
    @Rule
    public final NewsTesting news = new NewsTesting();

    /**
     * Returns null until the list has a header, so awaits can poll it as a "page rendered" signal;
     * only the first header view is used.
     */
    static View header(NewsDetailActivity<?> activity) {
        return activity.xrv_newsDetail.getheaderViews().isEmpty() ? null : activity.xrv_newsDetail.getheaderViews().get(0);
    }

    /**
     * Public because NewsPicBrowseActivityTest starts from an opened article too; the id goes into
     * the route's query string.
     */
    public static NewsDetailActivity<?> read(String id) throws InterruptedException {
        NewsDetailActivity<?> activity = open(NewsDetailActivity.class, "/news/NewsDetailActivity?id=" + id, null);
        await(() -> header(activity) != null);
        return activity;
    }

    /**
     * The view under id must be a TextView, or the cast fails.
     */
    private static String text(View header, int id) {
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    @Test
    public void readShowsTheArticleAndASecondOpenComesFromTheCache() throws Exception {
        NewsDetailActivity<?> activity = read("a1");
        View header = header(activity);
        assertEquals("新区公交线路调整", text(header, R.id.tv_title));
        // contains() is used because the view joins the time and the read count in one string.
        assertTrue(text(header, R.id.tv_timeAndReadCount).contains("阅读 1200"));
        assertEquals("市交通局", text(header, R.id.tv_newsSources));
        assertEquals("城市交通发...", text(header, R.id.tv_channel));
        // Checks the HTML handed to loadDataWithBaseURL, which is how the article body reaches the
        // WebView.
        assertTrue(shadowOf(activity.getWebView() instanceof android.webkit.WebView ? (android.webkit.WebView) activity.getWebView() : null)
                .getLastLoadDataWithBaseURL().data.contains("三条公交线路改道"));
        RecyclerView recommend = header.findViewById(R.id.rcv_recommend);
        assertEquals(4, recommend.getAdapter().getItemCount());

        // Finishing the page sends the reading time, so the read_time request is awaited only
        // after finish().
        activity.finish();
        await(() -> received("article/read_time") > 0);
        assertEquals("a1", server.received("article/read_time").get(0).get("id"));

        read("a1");
        // The detail count stays at 1 after the second open of a1, so its content came from the
        // cache; that open calls article/y5ARqQPsd1Hu70X7Wy_9m with the id instead.
        assertEquals(1, received("article/detail/v2"));
        await(() -> received("article/y5ARqQPsd1Hu70X7Wy_9m") > 0);
        assertEquals("a1", server.received("article/y5ARqQPsd1Hu70X7Wy_9m").get(0).get("id"));
    }

    @Test
    public void aMissingArticleShowsTheEmptyStateReloadTriesAgainAndALikeAfterLoginIsSent() throws Exception {
        // Opened directly instead of through read(), because a missing article never gets a header
        // and read() would wait for nothing.
        NewsDetailActivity<?> activity = open(NewsDetailActivity.class, "/news/NewsDetailActivity?id=gone", null);
        await(() -> received("article/detail/v2") > 0 && activity.lv_loading.getReloadView().getVisibility() == View.VISIBLE);
        assertEquals("糟糕！页面被外星人劫走了", activity.lv_loading.getTextView().getText().toString());
        // The reload view sends the detail request again, taking the count from 1 to 2.
        activity.lv_loading.getReloadView().performClick();
        await(() -> received("article/detail/v2") > 1);
        assertEquals(2, received("article/detail/v2"));

        signIn("u1");
        // The result arrives with request code 10090 after signIn(); exactly one favorite/like
        // must follow.
        activity.onActivityResult(10090, Activity.RESULT_OK, null);
        await(() -> received("favorite/like") == 1);
    }

    @Test
    public void aPageOpenedAtTheCommentsScrollsThereOnceAndNotOnLaterLoads() throws Exception {
        // isScrollToComment_Key=1 asks the page to open at the comments.
        NewsDetailActivity<?> activity = open(NewsDetailActivity.class, "/news/NewsDetailActivity?id=a5&isScrollToComment_Key=1", null);
        await(() -> header(activity) != null && !comments(activity).isEmpty());
        // Lets the scroll that the page posts run before the position is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LinearLayoutManager layout = (LinearLayoutManager) activity.xrv_newsDetail.getLayoutManager();
        // A first visible position above 0 means the list moved past its header to the comments.
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        // Back at the top, a later page load must not jump to the comments again, so the position
        // stays 0.
        activity.xrv_newsDetail.scrollToPosition(0);
        activity.loadMore();
        await(() -> comments(activity).size() == 4);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    /** The row of the comment at index i, scrolled into the list. */
    static View row(NewsDetailActivity<?> activity, int i) {
        // Adapter positions count the header views first; with one header, comment 2 sits at
        // position 3.
        int position = activity.xrv_newsDetail.getheaderViews().size() + i;
        activity.xrv_newsDetail.scrollToPosition(position);
        // Idling runs the layout pass so the holder at that position is bound before it is looked
        // up.
        ShadowLooper.idleMainLooper();
        return activity.xrv_newsDetail.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view that shows the text in the dialog. */
    public static void tap(Dialog dialog, String text) {
        // findViewsWithText also matches substrings, so the loop below keeps only exact matches,
        // the last one found winning.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = null;
        for (View v : found) if (((TextView) v).getText().toString().equals(text)) view = v;
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // A text label often has no listener of its own, so the loop above climbs to the first
        // ancestor that has one.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The adapter's item type is not known here, hence the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private static List<NewsCommentBean> comments(NewsDetailActivity<?> activity) {
        return activity.adapter.getData();
    }

    @Test
    public void commentsLoadPageAndAreWrittenLikedDeletedAndReported() throws Exception {
        signIn("u1");
        NewsDetailActivity<?> activity = read("a5");
        await(() -> !comments(activity).isEmpty());
        // The first page starts with the newest comment, m14; the next page brings the list to 4,
        // ending at m11.
        assertEquals("m14", comments(activity).get(0).id);
        activity.loadMore();
        await(() -> comments(activity).size() == 4);
        assertEquals("m11", comments(activity).get(3).id);

        // The bottom comment bar starts NewsReplyCommentActivity for a result; the test builds
        // that activity from the same intent.
        activity.rtv_bottom_comment.performClick();
        Intent toWrite = shadowOf(activity).getNextStartedActivityForResult().intent;
        NewsReplyCommentActivity write = Robolectric.buildActivity(NewsReplyCommentActivity.class, toWrite).setup().get();
        ((EditText) write.findViewById(R.id.et_comment)).setText("一起跑");
        write.findViewById(R.id.tv_send).performClick();
        await(write::isFinishing);
        // Hands the writer's result back to the article page, as Android would after the writer
        // finishes.
        shadowOf(activity).receiveResult(toWrite, Activity.RESULT_OK, shadowOf(write).getResultIntent());
        // After this the new comment is at index 0, giving [new, m14, m13, m12, m11].
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("一起跑", comments(activity).get(0).content);

        row(activity, 2).findViewById(R.id.itl_zan).performClick();
        await(() -> comments(activity).get(2).liked);
        // A second tap on an already liked comment sends no request, so comment/like stays at 1
        // and like_count at 2.
        row(activity, 2).findViewById(R.id.itl_zan).performClick();
        assertEquals(1, received("comment/like"));
        assertEquals(2, comments(activity).get(2).like_count);

        // A long press shows the NewsCommentOperateDialog fragment; its 删除 opens a confirm dialog
        // whose button has the same label.
        row(activity, 1).performLongClick();
        ShadowLooper.idleMainLooper();
        tap(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NewsCommentOperateDialog")).getDialog(), "删除");
        tap(ShadowDialog.getLatestDialog(), "删除");
        // Deleting index 1 (m14) turns 5 comments back into 4 and moves m13 to index 1.
        await(() -> comments(activity).size() == 4);
        assertEquals("m13", comments(activity).get(1).id);

        row(activity, 1).performLongClick();
        ShadowLooper.idleMainLooper();
        // 举报 opens a dialog of reasons; choosing one posts a complaint whose object_id is the
        // comment's id.
        tap(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NewsCommentOperateDialog")).getDialog(), "举报");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog(), "谣言");
        await(() -> received("account_complain/create") > 0);
        assertEquals("m13", server.received("account_complain/create").get(0).get("object_id"));

        ((com.pribevan.widget.CommentSelector) header(activity).findViewById(R.id.comment_selector)).selectHot();
        // Switching to hot order reloads the list: 3 comments starting at m11.
        await(() -> "m11".equals(comments(activity).get(0).id) && comments(activity).size() == 3);
        activity.loadMore();
        await(() -> comments(activity).size() == 4);
        // received(...) - 1 indexes the last recorded comment/list request, the one sent by the
        // hot list's loadMore.
        assertEquals("2", server.received("comment/list").get(received("comment/list") - 1).get("start"));
    }

    @Test
    public void aCommentLikeSignedOutSignsInFirstThenReachesTheServer() throws Exception {
        NewsDetailActivity<?> activity = read("a5");
        await(() -> !comments(activity).isEmpty());
        NewsCommentBean comment = comments(activity).get(2);
        // The count is kept before the tap so the later check can expect exactly one more.
        long likes = comment.like_count;
        row(activity, 2).findViewById(R.id.itl_zan).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // A signed-out like starts login for a result with request code 100901 instead of reaching
        // the server.
        assertEquals(100901, login.requestCode);
        signIn("u1");
        // signIn() comes first so that the like held back for login goes out when the result
        // arrives.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        await(() -> received("comment/like") == 1 && comment.liked);
        assertTrue(server.isMarked("comment_like", server.find("users", "u1"), comment.id));
        // The same bean object is updated in place, so the reference taken before the tap sees the
        // new count.
        assertEquals(likes + 1, comment.like_count);
    }

    @Test
    public void likeCountsUpOnceAndCollectTogglesAfterLogin() throws Exception {
        NewsDetailActivity<?> activity = read("a1");
        activity.itl_collection.performClick();
        // Collecting while signed out opens the login route first.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("/login/LoginActivity", login.getData().getPath());
        signIn("u1");
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.isMarked("collect", server.find("users", "u1"), "a1"));
        // A second tap on a collected article removes the collect mark.
        activity.itl_collection.performClick();
        await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, server.isMarked("collect", server.find("users", "u1"), "a1"));

        activity.itl_bottom_zan.performClick();
        // Lets the first tap's work run before the second tap.
        ShadowLooper.idleMainLooper();
        activity.itl_bottom_zan.performClick();
        await(() -> received("favorite/like") == 2);
        assertEquals("a tap on a liked article sends the like again but counts no more", "13",
                ((TextView) activity.itl_bottom_zan.findViewById(R.id.rtv_text)).getText().toString());
        // Both taps reach favorite/like, yet the server keeps a single like mark and the count
        // shows 13.
        assertEquals(1, server.markCount("like", "a1"));
    }

    @Test
    public void shareOpensTheSheetWithTheArticleAndAMissingAppIsToldOf() throws Exception {
        NewsDetailActivity<?> activity = read("a1");
        // With no matching app installed, the header share button only shows a toast.
        header(activity).findViewById(R.id.img_share_qq).performClick();
        assertEquals("您尚未安装QQ", ShadowToast.getTextOfLatestToast());

        activity.itl_bottom_share.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof com.pribevan.mvp.dialog.ShareDialog);
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package through the shadow package manager makes the sheet's option usable;
        // the started intent targets that package.
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        tap(sheet, "微信");
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text carries both the article title and its share link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("新区公交线路调整"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://example.org/share/a1"));
    }

    @Test
    public void anArticleWithoutCacheTimeIsFetchedAgain() throws Exception {
        // a2 has no cache time, so the second open fetches the detail again and never calls the
        // cache endpoint.
        read("a2").finish();
        read("a2");
        assertEquals(2, received("article/detail/v2"));
        assertEquals(0, received("article/y5ARqQPsd1Hu70X7Wy_9m"));
    }
}
