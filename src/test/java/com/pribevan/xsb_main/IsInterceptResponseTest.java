/*
 * Checks what IsInterceptResponse does to statistics as replies pass through the network layer.
 * The first reply after consent sets XSBApplication.initSW and SWUtil.initialized. A 405 reply
 * turns off the statistics flags and the analytics configs. These static flags outlive a test, so
 * they are cleared before each test and put back to their defaults after it. callNavList pushes
 * one request through NetGo and waits until either callback has run.
 */
package com.pribevan.xsb_main;

import static com.pribevan.NewsTesting.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pribevan.NewsTesting;
import com.pribevan.commone.api.Api;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.newsserver.NewsServer;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_statistics.SWUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.daily.news.analytics.AnalyticsManager;

/** IsInterceptResponse: every reply passes it on its way; it starts statistics and switches them off. */
@RunWith(RobolectricTestRunner.class)
public class IsInterceptResponseTest {
    @Rule
    public final NewsTesting news = new NewsTesting();
    /**
     * The service comes from the same factory the app uses, so its replies pass through
     * IsInterceptResponse.
     */
    private final Api api = CreateTaskFactory.createService(Api.class);

    @Before
    public void resetStatistics() {
        XSBApplication.initSW = false;
        SWUtil.initialized = false;
    }

    @After
    public void restoreStatistics() {
        XSBApplication.initSW = false;
        SWUtil.initialized = false;
        SWUtil.enabled = true;
        SWUtil.reportEnabled = true;
        AnalyticsManager.sTAConfig.setEnable(true);
        AnalyticsManager.sSAConfig.setEnable(true);
        AnalyticsManager.sSHWConfig.setEnable(true);
        AnalyticsManager.sGSConfig.setEnable(true);
    }

    /** Calls the tab list and waits until its answer, or failure, has been handed on. */
    private void callNavList() throws InterruptedException {
        // A one-element array lets both lambdas set a flag that the await condition reads.
        boolean[] done = new boolean[1];
        NetGo.go(api.getNavList(), d -> {
            done[0] = true;
            return null;
        }, (m, c) -> {
            done[0] = true;
            return null;
        });
        await(() -> done[0]);
    }

    @Test
    public void firstReplyAfterConsentStartsStatistics() throws Exception {
        callNavList();
        assertFalse("not before the first-install consent", XSBApplication.initSW);
        // Marks consent as given; before this line a reply leaves statistics off.
        SPUtil.get().put("isFirstInstallKey", false);
        callNavList();
        // Statistics start only after the reply has been handled, so the test waits here instead
        // of asserting straight away.
        await(() -> XSBApplication.initSW);
        assertTrue(SWUtil.initialized);
    }

    @Test
    public void error405SwitchesStatisticsOff() throws Exception {
        SPUtil.get().put("isFirstInstallKey", false);
        // From here on, every tab-list request on the test server answers with error 405.
        NewsTesting.server.route("app_nav/list", r -> {
            throw new NewsServer.ApiError(405, "统计已停用");
        });
        callNavList();
        assertFalse(SWUtil.enabled);
        assertFalse(SWUtil.reportEnabled);
        assertFalse(AnalyticsManager.sTAConfig.isEnable());
        assertFalse(AnalyticsManager.sGSConfig.isEnable());
        assertFalse("a 405 reply starts nothing", XSBApplication.initSW);
    }
}
