/*
 * Base for the forum tests: it holds the NewsTesting rule whose static server, await and signIn
 * the subclasses import. openPost starts ForumDetailActivity as the app does and waits for its
 * detail fragment. sendReply fills in and sends the comment dialog that an earlier tap opened.
 */
package com.tormenix.xsb_richEditText;

import static com.pribevan.NewsTesting.await;

import android.content.Intent;
import android.widget.TextView;

import com.pribevan.NewsTesting;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.activities.ForumDetailActivity;
import com.tormenix.xsb_richEditText.dialog.CommentWindowDialog;

import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The forum tests' news server (com.pribevan.NewsTesting), and opening a post as the app does. */
public abstract class ForumTesting {
    @Rule
    public final NewsTesting news = new NewsTesting();

    /** The post's screen once its detail fragment is shown. */
    protected ForumDetailActivity openPost(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumDetailActivity.class).putExtra("id", id);
        ForumDetailActivity activity = Robolectric.buildActivity(ForumDetailActivity.class, intent).setup().get();
        // Returns only once flContainer holds a fragment, so callers can cast and use it straight
        // away.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flContainer) != null);
        return activity;
    }

    /** Writes text into the reply input that is showing and sends it. */
    protected static void sendReply(String text) {
        // Precondition: the newest dialog is a CommentWindowDialog; any other dialog makes this
        // cast throw.
        CommentWindowDialog dialog = (CommentWindowDialog) ShadowDialog.getLatestDialog();
        dialog.getEtComment().setText(text);
        ((TextView) dialog.findViewById(R.id.tvSend)).performClick();
    }
}
