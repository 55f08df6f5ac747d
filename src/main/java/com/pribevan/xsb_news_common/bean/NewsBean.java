/*
 * Carries every kind of news list row in one type, filled from JSON by fastjson and parcelled
 * through JsonParcelable. Nested lists hold child rows, local numbers and forum posts for the row
 * types that show them, and two helpers give the first picture and the picture ratio that the
 * holders use for sizing.
 */
package com.pribevan.xsb_news_common.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/** One row of a news list: an article, or a header, card or carousel row by list_type. */
public class NewsBean extends JsonParcelable {
    /**
     * Lets NewsBean travel in a Parcel by way of its JSON.
     */
    public static final Creator<NewsBean> CREATOR = creator(NewsBean.class);

    @JSONField(name = "id")
    public String id;
    public String mlf_id;
    public String channel_id;
    public String channel_name;
    public String channel_url;
    public String doc_title;
    public String list_title;
    public int doc_type;
    public int list_type;
    public String list_tag;
    public String url;
    public String web_link;
    public String sort_number;
    public boolean followed;
    public long like_count;
    /** Publication time, in milliseconds. */
    public long published_at;
    public List<String> list_pics;
    public String banner_icon;
    public List<NewsBean> banner_list;
    public List<NewsBean> children;
    public List<NewsBean> column_news_list;
    public boolean display_full_title;
    public List<NewsLocalNumberBean> channel_children;
    public List<NewsLocalNumberBean> localNumberChildren;
    public List<NewsLocalNumberBean> recommend_list;
    public List<NewsMoreLocalNumberBean> local_number_classifications;
    public List<NewsForumBean> form_list_beans;
    public int form_more_button;
    public String form_more_link;
    public String web_view_url;
    public boolean is_jump_new_page;
    public int carousel_img_width;
    public int carousel_img_height;
    /** Set by the app, not sent by the server. */
    public String fromPage;
    public String operatingName;
    public String currentLocalNumTabChoose;
    public boolean isNewLocalNumber;
    public boolean isUseSelfChannelId;

    public NewsBean() {
    }

    /**
     * Builds a row with only a type and a title, such as a header line.
     */
    public NewsBean(int listType, String text) {
        this.list_type = listType;
        this.list_title = text;
    }

    /** The first list picture, or null. */
    @JSONField(serialize = false)
    public String getImagePic() {
        // Kept out of the JSON, so it is not written as an extra key when the bean is turned to
        // JSON.
        return list_pics == null || list_pics.isEmpty() ? null : list_pics.get(0);
    }

    /** Height over width; 0 when either is unknown. */
    public static float getHeightWidthProportion(int width, int height) {
        // A 750 by 422 picture gives 422 / 750, about 0.563; a width or height of 0 gives 0.
        return width <= 0 || height <= 0 ? 0 : (float) height / width;
    }
}
