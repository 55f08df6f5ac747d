/*
 * Request body naming, by its id, the comment to delete.
 */
package com.pribevan.xsb_news.request;

public class DelNewsCommentRequest {
    public String comment_id;
}
