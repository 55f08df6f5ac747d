/*
 * Banner attachment of three strings: tab, image and url.
 */
package com.pribevan.xsb_news.response;

/** A picture or video of a live page's banner. */
public class NewsDetailLiveResponseTemplateItem {
    public String tab;
    public String image;
    public String url;
}
