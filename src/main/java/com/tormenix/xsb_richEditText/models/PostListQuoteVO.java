/*
 * Built from a post's detail, or from just an id, when a reply is written, then passed to the
 * reply input.
 */
package com.tormenix.xsb_richEditText.models;

import java.io.Serializable;

/** The post a reply quotes. */
public class PostListQuoteVO implements Serializable {
    public String channelArticleUrl;
    public String id;
    public String linkPic;
    public String linkUrl;
    /**
     * A plain int, so callers turn a missing type into 0.
     */
    public int postType;
    public String title;
    /**
     * Left out of the constructor and set afterwards when known.
     */
    public Integer isReporter;

    public PostListQuoteVO(String channelArticleUrl, String id, String linkPic, String linkUrl, int postType, String title) {
        this.channelArticleUrl = channelArticleUrl;
        this.id = id;
        this.linkPic = linkPic;
        this.linkUrl = linkUrl;
        this.postType = postType;
        this.title = title;
    }
}
