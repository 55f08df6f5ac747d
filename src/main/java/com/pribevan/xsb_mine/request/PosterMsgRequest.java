/*
 * Request body holding a post id and an optional comment id, which may be null.
 */
package com.pribevan.xsb_mine.request;

public class PosterMsgRequest {

    public long post_id;

    public Long comment_id;
}
