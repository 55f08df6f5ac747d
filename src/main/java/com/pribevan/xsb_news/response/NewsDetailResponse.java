/*
 * Response wrapping the article bean together with two second counts, t and cacheTime.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsDetailBean;

/** An article; t is the read time to report after, cacheTime how long to keep it, both in seconds. */
public class NewsDetailResponse {
    public NewsDetailBean article;
    public long t;
    public long cacheTime;
}
