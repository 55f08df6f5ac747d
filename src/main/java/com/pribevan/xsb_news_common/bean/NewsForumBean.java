/*
 * Holds a forum post and its author as fastjson fills them, parcelled as JSON through
 * JsonParcelable.
 */
package com.pribevan.xsb_news_common.bean;

/** A forum post in a news list. */
public class NewsForumBean extends JsonParcelable {
    public static final Creator<NewsForumBean> CREATOR = creator(NewsForumBean.class);

    public String id;
    public String title;
    public String temporarilyTitle;
    public String url;
    public String shareLinkUrl;
    public String link_pic;
    public String link_url;
    public String post_type;
    public String isReporter;
    /**
     * SimpleUser is not a JsonParcelable itself; it travels inside the post's JSON.
     */
    public SimpleUser api_simple_user_vo;

    /** The post's author. */
    public static class SimpleUser {
        public String user_id;
        public String nickname;
        public String headimgurl;
        public String tenant_id;
        public String link;
        public int isFocus;
        public String account_intro;
        public String latest_profile;
    }
}
