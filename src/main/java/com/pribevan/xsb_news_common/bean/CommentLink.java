/*
 * A plain holder of one attachment's address and its kind code.
 */
package com.pribevan.xsb_news_common.bean;

/** A picture or video attached to a post or a comment. */
public class CommentLink {
    public String url;
    /** 2 and 4 are videos. */
    public int url_type;
}
