/*
 * Response of a live page, read into nested types. Template carries the banner plus the ad_pic and
 * ad_url pair, Banner carries its type and attachments, and Share carries the share card's title,
 * image and text. The status is kept both as the live_status string and as several int fields.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsDetailLiveContentPagerItem;

import java.util.List;

/** A live broadcast's page; times are in seconds. */
public class NewsDetailLiveResponse {
    public String title;
    public String onair_id;
    public String live_status;
    public int live_status_int;
    public int activity_status;
    public int top_status;
    public int on_like;
    /**
     * These are seconds, so multiply them by 1000 before using them as Java millisecond times.
     */
    public long start_time;
    public long end_time;
    public long pv;
    public long online;
    public long like_number;
    public List<NewsDetailLiveContentPagerItem> menu;
    public List<String> loop_text;
    public Template template;
    public Share share;

    public static class Template {
        public Banner banner;
        public int on_ad;
        public String ad_pic;
        public String ad_url;
    }

    /** type 2 is a video album. */
    public static class Banner {
        public int type;
        public List<NewsDetailLiveResponseTemplateItem> attachment;
    }

    public static class Share {
        public String share_title;
        public String share_image;
        public String share_desc;
    }
}
