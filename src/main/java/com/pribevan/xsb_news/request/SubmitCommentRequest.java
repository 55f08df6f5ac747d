/*
 * Request body of three strings that the caller fills field by field.
 */
package com.pribevan.xsb_news.request;

/** A new comment on an article, or a reply to the comment parent_id. */
public class SubmitCommentRequest {
    public String channel_article_id;
    public String parent_id;
    public String content;
}
