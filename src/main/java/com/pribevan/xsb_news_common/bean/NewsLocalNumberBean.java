/*
 * Holds one local number as fastjson fills it, parcelled as JSON through JsonParcelable.
 */
package com.pribevan.xsb_news_common.bean;

/** A local number (an account that publishes a channel). */
public class NewsLocalNumberBean extends JsonParcelable {
    public static final Creator<NewsLocalNumberBean> CREATOR = creator(NewsLocalNumberBean.class);

    public String id;
    public String related_channel_id;
    public String name;
    public String url;
    public String local_url;
    public String share_url;
    public String synopsis;
    public String attention_count;
    public String background_url;
    public boolean attention;
    public boolean push;
    public int display_attention;
    public int service_title_position;

    /** Its id, as a batch follow joins them. */
    @Override
    public String toString() {
        // Joining numbers with ids a and b by a comma therefore gives a,b.
        return id;
    }
}
