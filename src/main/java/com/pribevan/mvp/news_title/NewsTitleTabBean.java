/*
 * A plain public-field holder. Unlike MainTabBean it extends no parcelable base.
 */
package com.pribevan.mvp.news_title;

/**
 * A tab in a title bar: a channel (related_channel) or, for type 1, a web link.
 */
public class NewsTitleTabBean {
    public String name;
    public int name_type;
    public String dark_img;
    public String light_img;
    public int type;
    public String link;
    public String related_channel;
    public int show_nav_bg;
    public boolean is_default;
}
