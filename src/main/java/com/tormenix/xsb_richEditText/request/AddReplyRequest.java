/*
 * Body of the add-reply call built in ForumCommentAdapter.doReply, which sends a null replyId when
 * the reply targets the post itself.
 */
package com.tormenix.xsb_richEditText.request;

/** A new reply to a post, or to the reply replyId. */
public class AddReplyRequest {
    public String postId;
    public String replyId;
    public String content;

    public AddReplyRequest(String postId, String replyId, String content) {
        this.postId = postId;
        this.replyId = replyId;
        this.content = content;
    }
}
