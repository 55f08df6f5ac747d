package com.pribevan.xsb_news.activity;

import static com.pribevan.xsb_news.ArticleTesting.open;
import static com.pribevan.xsb_news.ArticleTesting.received;
import static com.pribevan.xsb_news.ArticleTesting.server;
import static com.pribevan.xsb_news.ArticleTesting.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news.ArticleTesting;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The article page: reading, the cache, the empty state. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    @Before
    public void setUp() throws Exception {
        ArticleTesting.start();
    }

    @After
    public void tearDown() {
        ArticleTesting.stop();
    }

    static View header(NewsDetailActivity<?> activity) {
        return activity.xrv_newsDetail.getheaderViews().isEmpty() ? null : activity.xrv_newsDetail.getheaderViews().get(0);
    }

    static NewsDetailActivity<?> read(String id) throws InterruptedException {
        NewsDetailActivity<?> activity = open(NewsDetailActivity.class, "/news/NewsDetailActivity?id=" + id).get();
        settle(() -> header(activity) != null && received("comment/list") > 0);
        return activity;
    }

    private static String text(View header, int id) {
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    @Test
    public void readShowsTheArticleAndASecondOpenComesFromTheCache() throws Exception {
        NewsDetailActivity<?> activity = read("a1");
        View header = header(activity);
        assertEquals("新区公交线路调整", text(header, R.id.tv_title));
        assertTrue(text(header, R.id.tv_timeAndReadCount).contains("阅读 1200"));
        assertEquals("市交通局", text(header, R.id.tv_newsSources));
        assertEquals("城市交通发...", text(header, R.id.tv_channel));
        assertTrue(shadowOf(activity.getWebView() instanceof android.webkit.WebView ? (android.webkit.WebView) activity.getWebView() : null)
                .getLastLoadDataWithBaseURL().data.contains("三条公交线路改道"));
        RecyclerView recommend = header.findViewById(R.id.rcv_recommend);
        assertEquals(4, recommend.getAdapter().getItemCount());

        activity.finish();
        settle(() -> received("article/read_time") > 0);
        assertEquals("a1", server.received("article/read_time").get(0).get("id"));

        read("a1");
        assertEquals(1, received("article/detail/v2"));
        settle(() -> received("article/y5ARqQPsd1Hu70X7Wy_9m") > 0);
        assertEquals("a1", server.received("article/y5ARqQPsd1Hu70X7Wy_9m").get(0).get("id"));
    }

    @Test
    public void aMissingArticleShowsTheEmptyStateAndReloadTriesAgain() throws Exception {
        ActivityController<NewsDetailActivity> controller = open(NewsDetailActivity.class, "/news/NewsDetailActivity?id=gone");
        NewsDetailActivity<?> activity = controller.get();
        settle(() -> received("article/detail/v2") > 0 && activity.lv_loading.getReloadView().getVisibility() == View.VISIBLE);
        assertEquals("糟糕！页面被外星人劫走了", activity.lv_loading.getTextView().getText().toString());
        activity.lv_loading.getReloadView().performClick();
        settle(() -> received("article/detail/v2") > 1);
        assertEquals(2, received("article/detail/v2"));
    }
}
