package com.pribevan.xsb_mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PatternMatcher;

import com.alibaba.fastjson.JSON;
import com.pribevan.newsserver.NewsServer;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.function.BooleanSupplier;

/** The mine tests' news server on the sample content, the signed-in reader and the screens that answer routes. */
public abstract class MineTesting {
    protected NewsServer server;
    protected final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(new File("data/news-content.json"), 0);
        System.setProperty("xsb.baseUrl", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("xsb.baseUrl");
        XSBCoreApplication.getInstance().logout();
    }

    protected void signIn(String userId) {
        Account account = JSON.parseObject(JSON.toJSONString(server.find("users", userId)), Account.class);
        XSBCoreApplication.getInstance().setAccount(account, server.openSession(server.find("users", userId)));
    }

    /** Runs the main looper until done holds (at most 5 s). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A screen that answers the app's routes of this scheme (and path, if given). */
    protected void answerRoutes(String scheme, String path) {
        ComponentName screen = new ComponentName(app, "test.Screen" + scheme + path);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(screen);
        IntentFilter filter = new IntentFilter(app.getString(R.string.xsb_action));
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        if (path != null) {
            filter.addDataAuthority(app.getString(R.string.default_host), null);
            filter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
        }
        pm.addIntentFilterForActivity(screen, filter);
    }
}
