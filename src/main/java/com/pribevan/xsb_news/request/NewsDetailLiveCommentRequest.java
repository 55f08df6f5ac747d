/*
 * Request body pairing a live page id with the comment text.
 */
package com.pribevan.xsb_news.request;

/** A comment posted to the live page id. */
public class NewsDetailLiveCommentRequest {
    public String id;
    public String content;
}
