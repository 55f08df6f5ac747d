/*
 * Carries the id of the comment being liked, in the comment_id field.
 */
package com.pribevan.xsb_mine.request;

public class ZanCommentRequest {
    public String comment_id;

    public ZanCommentRequest(String comment_id) {
        this.comment_id = comment_id;
    }
}
