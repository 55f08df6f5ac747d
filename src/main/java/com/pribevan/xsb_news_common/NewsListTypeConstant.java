package com.pribevan.xsb_news_common;

/**
 * The list_type of a news list row, which picks its view holder in NewsBeanListAdapter.
 */
public class NewsListTypeConstant {
    /** An article as text (title, likes, time, channel). */
    public static final int TYPE_NO_PIC = 1;
    /** An article with one big picture. */
    public static final int TYPE_SINGLE_BIG_PIC = 2;
    /** A header line over a block of rows (its text is list_title). */
    public static final int TYPE_RECOMMEND_HEADER = 3;
    /** Up to four local numbers of a channel, with "more". */
    public static final int TYPE_LOCAL_NUMBER_MORE = 1210;
    /** The classification tabs over a local-number list. */
    public static final int TYPE_LOCAL_NUMBER_CLASSIFICATIONS = 1220;
    /** Recommended local numbers to follow in a batch (recommend_list). */
    public static final int TYPE_RECOMMEND_LOCAL_NUMBER = 1230;
    /** Recommended local numbers in a row, each with its own follow button (localNumberChildren). */
    public static final int TYPE_RECOMMEND_LOCAL_NUMBER_MORE = 1240;
    /** Forum posts cycling under a title (form_list_beans). */
    public static final int TYPE_LOOPER_MARQUEE_FORUM = 1250;
    /** Lines that each cycle through their children (banner_list). */
    public static final int TYPE_LOOPER_MARQUEE_LIST = 1260;
    /** A collection of articles as a list (column_news_list). */
    public static final int TYPE_RECOMMEND_NEWS_VERTICAL = 1270;
    /** A collection of articles as a cover card and a list (column_news_list). */
    public static final int TYPE_RECOMMEND_NEWS_VERTICAL_CARD = 1280;
    /** A web page inside the list (web_view_url). */
    public static final int TYPE_RECOMMEND_WEB_VIEW = 1290;
}
