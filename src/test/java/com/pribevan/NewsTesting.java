/*
 * before starts the news server on the sample content file and hands its base URL to the app
 * through the xsb.baseUrl property, then empties the article cache. The static server field is
 * what signIn, received and the tests read; it is set only between before and after, so one test
 * at a time can use it. after undoes each step and signs the reader out. await drives the main
 * looper while polling, because answers arrive as tasks posted to it.
 */
package com.pribevan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.newsserver.NewsServer;
import com.pribevan.utils.ArticleCache;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * A test's news server (a rule: {@code @Rule public final NewsTesting news = new NewsTesting();}): the
 * news-server stand-in on the sample content with the app pointed at it, the article cache empty;
 * afterwards it stops and the reader is signed out. Also signing in, opening a screen by its route
 * and waiting for the answers.
 */
public final class NewsTesting extends ExternalResource {
    /**
     * Static so the helpers and tests reach the running server; it is null outside a test.
     */
    public static NewsServer server;

    @Override
    protected void before() throws Exception {
        server = NewsServer.start(new File("data/news-content.json"), 0);
        System.setProperty("xsb.baseUrl", server.getBaseUrl());
        // The cache is emptied so articles kept from an earlier test cannot answer in place of the
        // server.
        ArticleCache.INSTANCE.clearAllCache();
    }

    @Override
    protected void after() {
        server.stop();
        server = null;
        System.clearProperty("xsb.baseUrl");
        XSBCoreApplication.getInstance().setAccount(null, null);
    }

    /** Signs the reader in as the sign-in screen would: their account and a session of the server. */
    public static void signIn(String userId) {
        // The user record is turned into a JSON string and parsed back as an Account, and the
        // server opens the session that goes with it.
        JSONObject user = server.find("users", userId);
        XSBCoreApplication.getInstance().setAccount(JSON.parseObject(user.toJSONString(), Account.class), server.openSession(user));
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 s from now; the looper runs once before the first check, so tasks
        // already posted can finish first.
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper.idleMainLooper();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Sleeping 10 ms lets background threads post their results before the looper runs
            // again.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** How many requests reached the path. */
    public static int received(String path) {
        return server.received(path).size();
    }

    /** The screen that answers the route (a path like /news/NewsDetailActivity?id=a1), set up with the extras. */
    public static <T extends Activity> T open(Class<T> screen, String route, Bundle extras) {
        Intent intent = JumpUtils.createIntent(RuntimeEnvironment.getApplication(), route, extras);
        // This checks that the route resolves to the expected screen before that screen is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
