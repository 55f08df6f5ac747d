/*
 * Holds one comment as fastjson fills it and is parcelled through JsonParcelable;
 * NewsCommentViewHolder reads its text, names and like fields.
 */
package com.pribevan.xsb_news_common.bean;

/** A comment on an article. */
public class NewsCommentBean extends JsonParcelable {
    public static final Creator<NewsCommentBean> CREATOR = creator(NewsCommentBean.class);

    public String id;
    public String channel_article_id;
    public String content;
    public String nick_name;
    public String url;
    public String sort_number;
    /** 1 is a text comment. */
    public int type;
    /**
     * Together with like_count, decides how bindZan draws the like button.
     */
    public boolean liked;
    public long like_count;
    /** The comment that this one replies to, if any. */
    public String parent_nick_name;
    public String parent_content;
    public boolean own;
    /** Set by the app on the last hot comment. */
    public boolean isLastOne;
}
