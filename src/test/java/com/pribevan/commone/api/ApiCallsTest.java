/*
 * Runs the Api interface's tasks end to end against the server from the NewsTesting rule. Tasks
 * are started through CreateTaskFactory.createTask with a Host as the callback, which receives
 * results through the methods annotated for request code 1. The run helper waits for the expected
 * number of answers and then lingers briefly, so that one answer too many would be counted. The
 * cache-mode test first fills the caches while the server is up, then stops the server to show
 * which modes answer from the cache and which fail with CODE_NO_ANSWER.
 */
package com.pribevan.commone.api;

import static com.pribevan.NewsTesting.await;
import static com.pribevan.NewsTesting.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.core.network.BaseTask;
import com.pribevan.NewsTesting;
import com.pribevan.mvp.netcallback.NetCallBack;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.request.SubmitCommentRequest;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news.response.NewsTabResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Api calls: the Api's tasks reach the news-server stand-in and come back parsed, failed, or from the cache. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallsTest {
    @Rule
    public final NewsTesting news = new NewsTesting();
    /**
     * The service built from Api; each method call returns a BaseTask that the tests then start
     * through createTask or NetGo.go.
     */
    private final Api api = CreateTaskFactory.createService(Api.class);

    /** Takes results for request code 1. */
    public static class Host implements NetCallBack {
        /**
         * Every success result in arrival order, so a mode that answers from the cache and then
         * from the network shows up as two entries.
         */
        final List<Object> data = new ArrayList<>();
        /**
         * Set only by fail; run counts a non-null message as one answer.
         */
        String message;
        int code;
        Object extra;

        /**
         * The netRequestCode 1 here is the request code that run passes to createTask.
         */
        @MvpNetResult(netRequestCode = 1)
        public void ok(Object result) {
            data.add(result);
        }

        /**
         * With isSuccess false, this receives the message, the error code and the extra argument
         * given to createTask, which is "extra" in run.
         */
        @MvpNetResult(netRequestCode = 1, isSuccess = false)
        public void fail(String msg, int errorCode, Object extraArgument) {
            message = msg;
            code = errorCode;
            extra = extraArgument;
        }
    }

    /** Runs the task until it has given the answers, and a little longer so that one answer too many shows. */
    private Host run(BaseTask<?> task, int answers) throws InterruptedException {
        Host host = new Host();
        // "extra" is the argument later echoed back to fail, and 1 is the request code the Host
        // methods are bound to.
        CreateTaskFactory.createTask(host, "extra", task, 1);
        // Counts the successes plus one for a failure, since fail overwrites its fields rather
        // than adding to a list.
        await(() -> host.data.size() + (host.message != null ? 1 : 0) >= answers);
        // The sleep and the looper idle let any further answer, such as the network follow-up of a
        // cache-then-network mode, reach the Host before the caller counts.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        return host;
    }

    @SuppressWarnings("unchecked")
    private <T> T result(BaseTask<?> task) throws InterruptedException {
        Host host = run(task, 1);
        // The failure message, if any, becomes the assertion text, so a failed call explains
        // itself.
        assertEquals(host.message, 1, host.data.size());
        return (T) host.data.get(0);
    }

    private static List<String> ids(NewsListResponse page) {
        List<String> ids = new ArrayList<>();
        for (NewsBean bean : page.article_list) ids.add(bean.id);
        return ids;
    }

    @Test
    public void channelListPagesByCursor() throws Exception {
        NewsListRequest request = new NewsListRequest("c1");
        NewsListResponse first = result(api.getChannelArticles(request));
        assertEquals(Arrays.asList("a1", "a2", "a3"), ids(first));
        assertTrue(first.has_more);
        // The next page starts at the sort_number of the last article on this page; c1 holds five
        // articles, split into pages of three and two.
        request.start = first.article_list.get(2).sort_number;
        NewsListResponse second = result(api.getChannelArticles(request));
        assertEquals(Arrays.asList("a4", "a5"), ids(second));
        assertFalse(second.has_more);
    }

    @Test
    public void detailIsParsedThroughNetGo() throws Exception {
        NewsDetailResponse[] answer = new NewsDetailResponse[1];
        // NetGo.go takes a callback that returns a value; the test only stores the parsed detail
        // and returns null.
        NetGo.go(api.getNewsDetail(new GetNewsDetailRequest("a1", "c1")), d -> {
            answer[0] = d;
            return null;
        });
        await(() -> answer[0] != null);
        NewsDetailResponse detail = answer[0];
        assertEquals("a1", detail.article.id);
        assertEquals("新区公交线路调整", detail.article.doc_title);
        assertEquals(12, detail.article.like_count);
        assertEquals(2, detail.article.hot_comments.size());
        assertEquals(30, detail.t);
    }

    @Test
    public void jsonBodyPostIsKeptForTheSignedInReader() throws Exception {
        // Comments are tied to the signed-in reader: after signIn("u1"), the listed comment
        // carries that reader's nickname and its own flag is true.
        NewsTesting.signIn("u1");
        SubmitCommentRequest comment = new SubmitCommentRequest();
        comment.channel_article_id = "a2";
        comment.content = "开到几点？";
        result(api.createCommentV2(comment));
        NewsCommentResponse list = result(api.getCommentList(new GetNewsCommentRequest("a2", null)));
        assertEquals(1, list.comment_count);
        assertEquals("开到几点？", list.comment_list.get(0).content);
        assertEquals("城东读者", list.comment_list.get(0).nick_name);
        assertTrue(list.comment_list.get(0).own);
    }

    @Test
    public void serverErrorCodeReachesTheFailMethod() throws Exception {
        // A missing article makes the server answer with an error code. The code, the message and
        // the extra argument arrive at fail, and no success result is recorded.
        Host host = run(api.getNewsDetail(new GetNewsDetailRequest("missing", null)), 1);
        assertTrue(host.data.isEmpty());
        assertEquals(404, host.code);
        assertEquals("文章不存在", host.message);
        assertEquals("extra", host.extra);
    }

    @Test
    public void cacheModesAnswerFromTheCacheWhenTheServerIsDown() throws Exception {
        NewsListRequest c1 = new NewsListRequest("c1");
        // These three calls fill the caches for the cache-first channel list, the nav list and the
        // cached area nav before the server goes down.
        result(api.getChannelArticlesCacheFirst(c1));
        result(api.getNavList());
        result(api.getAreaNavCached(new GetNewsLocalTabRequest()));
        // While the server is up, getNavList answers twice: once from the cache filled above and
        // then from the network.
        assertEquals("AFTER answers from the cache, then from the network", 2, run(api.getNavList(), 2).data.size());
        // From here on, only the cache can answer.
        server.stop();

        // The cache-first mode and the cached mode both return the stored first page of c1.
        assertEquals(Arrays.asList("a1", "a2", "a3"), ids(result(api.getChannelArticlesCacheFirst(c1))));
        assertEquals(Arrays.asList("a1", "a2", "a3"), ids(result(api.getChannelArticlesCached(c1))));
        // With the server down, getNavList gives exactly one answer, from the cache, and no
        // failure.
        Host after = run(api.getNavList(), 1);
        assertEquals(1, after.data.size());
        assertEquals(null, after.message);
        List<NewsTab> focus = ((NewsTabResponse) after.data.get(0)).focus;
        assertEquals("c1", focus.get(0).id);
        assertEquals(1, run(api.getAreaNavCached(new GetNewsLocalTabRequest()), 1).data.size());

        // A cached mode with nothing stored for c2 fails with CODE_NO_ANSWER rather than staying
        // silent.
        Host noCache = run(api.getChannelArticlesCached(new NewsListRequest("c2")), 1);
        assertEquals(CreateTaskFactory.CODE_NO_ANSWER, noCache.code);
        // The plain getChannelArticles does not use the stored c1 page: with the server down it
        // fails with CODE_NO_ANSWER.
        Host plain = run(api.getChannelArticles(c1), 1);
        assertTrue(plain.data.isEmpty());
        assertEquals(CreateTaskFactory.CODE_NO_ANSWER, plain.code);
    }
}
