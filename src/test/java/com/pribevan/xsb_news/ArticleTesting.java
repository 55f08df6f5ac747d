package com.pribevan.xsb_news;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pribevan.newsserver.NewsServer;
import com.pribevan.utils.ArticleCache;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

/** The article screens' tests: the news server on the sample content, screens opened by route, waiting for answers. */
public final class ArticleTesting {
    public static NewsServer server;

    public static void start() throws Exception {
        server = NewsServer.start(new File("data/news-content.json"), 0);
        System.setProperty("xsb.baseUrl", server.getBaseUrl());
        XSBCoreApplication.getInstance().logout();
        ArticleCache.INSTANCE.clearAllCache();
    }

    public static void stop() {
        server.stop();
        System.clearProperty("xsb.baseUrl");
    }

    /** Signs the user in as the sign-in screen would. */
    public static void login(String userId) {
        Account account = new Account();
        account.id = userId;
        XSBCoreApplication.getInstance().setAccount(account, server.openSession(server.find("users", userId)));
    }

    /** The screen of the route (a path like /news/NewsDetailActivity?id=a1), created, started and resumed. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, String route) {
        Intent intent = new Intent("com.pribevan.main.ROUTE", Uri.parse("xsb://route" + route))
                .setClassName(RuntimeEnvironment.getApplication(), screen.getName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Runs the main looper until done holds (or 5 s pass), then once more after the answers settle. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
    }

    public static int received(String path) {
        return server.received(path).size();
    }
}
