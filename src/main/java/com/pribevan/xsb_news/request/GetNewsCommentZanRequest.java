/*
 * Request body naming one comment by its id, set at construction.
 */
package com.pribevan.xsb_news.request;

public class GetNewsCommentZanRequest {
    public String comment_id;

    public GetNewsCommentZanRequest(String commentId) {
        this.comment_id = commentId;
    }
}
