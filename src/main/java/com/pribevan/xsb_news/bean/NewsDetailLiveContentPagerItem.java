/*
 * A tab's display name and numeric type, read by NewsDetailLiveContentPagerAdapter.
 */
package com.pribevan.xsb_news.bean;

/** A tab of a live page; menu_type 1 to 6, 2 is the comments. */
public class NewsDetailLiveContentPagerItem {
    public String name;
    public int menu_type;
}
