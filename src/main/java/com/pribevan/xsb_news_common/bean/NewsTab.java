package com.pribevan.xsb_news_common.bean;

/** A channel tab. */
public class NewsTab extends JsonParcelable {
    public static final Creator<NewsTab> CREATOR = creator(NewsTab.class);

    public String id;
    public String name;
    public String code;
    public String nav_parameter;
    public String nav_type;
    public int tab_type;
    public boolean enabled;
    public String share_url;
    public int name_type;
    public String dark_img;
    public String light_img;
    public int show_nav_bg;
}
