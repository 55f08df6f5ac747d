/*
 * Reads its inputs from intent extras through JumpUtils: id, parent_id and userName. On send it
 * trims the text and rejects an empty one with a toast. Otherwise it posts a SubmitCommentRequest.
 * Success returns RESULT_OK with the comment and finishes. Failure shows the server's message and
 * keeps the screen open, so the reader can retry.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.request.SubmitCommentRequest;

/**
 * Writes a comment on the article "id", or a reply to the comment "parent_id" of "userName". The
 * posted comment comes back as the result extra key_comment_bean.
 */
public class NewsReplyCommentActivity extends AppCompatActivity {
    /**
     * Callers read the posted comment from the result intent under this key.
     */
    public static final String KEY_COMMENT_BEAN = "key_comment_bean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_reply_comment);
        EditText input = findViewById(R.id.et_comment);
        String userName = JumpUtils.getString("userName", getIntent());
        // With no userName, the hint from the layout stays as it is.
        if (!TextUtils.isEmpty(userName)) input.setHint(getString(R.string.news_reply_to, userName));
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Whitespace-only input becomes empty after the trim, so no request is sent.
            if (text.isEmpty()) {
                ToastUtils.show(this, getString(R.string.news_comment_input_empty));
                return;
            }
            SubmitCommentRequest request = new SubmitCommentRequest();
            request.channel_article_id = JumpUtils.getString("id", getIntent());
            request.parent_id = JumpUtils.getString("parent_id", getIntent());
            request.content = text;
            NetGo.go(NewsApplication.getApi().createCommentV2(request), comment -> {
                // The comment returned by the server goes back unchanged, so whatever the caller
                // reads under this key is exactly that result.
                setResult(RESULT_OK, new Intent().putExtra(KEY_COMMENT_BEAN, comment));
                finish();
                // Both lambdas return null to satisfy the callback's return type.
                return null;
            }, (message, code) -> {
                ToastUtils.show(this, message);
                return null;
            });
        });
    }
}
