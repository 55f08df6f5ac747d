package com.pribevan.xsb_mine.callback;

/** Taps inside a forum notice row: a user's link, or a comment to reply to (on its post's url). */
public interface AssociateCallback {
    void onUrlClick(String url);

    void onReplyClick(int thread_id, int comment_id, String url);
}
