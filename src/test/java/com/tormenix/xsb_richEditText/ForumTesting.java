package com.tormenix.xsb_richEditText;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.newsserver.NewsServer;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.activities.ForumDetailActivity;
import com.tormenix.xsb_richEditText.dialog.CommentWindowDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

/** The forum tests' news server, sign-in, waiting for answers, and opening a post as the app does. */
public abstract class ForumTesting {
    protected NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(new File("data/news-content.json"), 0);
        System.setProperty("xsb.baseUrl", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("xsb.baseUrl");
    }

    protected void login(String userId) {
        JSONObject user = server.find("users", userId);
        Account account = new Account();
        account.id = userId;
        account.nick_name = user.getString("nick_name");
        XSBCoreApplication.getInstance().setAccount(account, server.openSession(user));
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** The post's screen once its detail fragment is shown. */
    protected ForumDetailActivity openPost(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumDetailActivity.class).putExtra("id", id);
        ForumDetailActivity activity = Robolectric.buildActivity(ForumDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flContainer) != null);
        return activity;
    }

    /** Writes text into the reply input that is showing and sends it. */
    protected static void sendReply(String text) {
        CommentWindowDialog dialog = (CommentWindowDialog) ShadowDialog.getLatestDialog();
        dialog.getEtComment().setText(text);
        ((TextView) dialog.findViewById(R.id.tvSend)).performClick();
    }
}
