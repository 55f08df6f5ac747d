/*
 * Adds the detail page's fields to NewsBean as plain public members: body content with its scripts
 * and styles, share and source details, read, comment and like counts and switches, hot comments,
 * related items and four illustration lists. Its two methods are kept out of fastjson's field
 * mapping, and IllustrationBean has its own value equality.
 */
package com.pribevan.xsb_news.bean;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;
import com.pribevan.xsb_news_common.bean.LikeStyleConfig;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

/** An article as its detail page shows it. */
public class NewsDetailBean extends NewsBean {
    /**
     * The Parcelable creator for this class, built by the inherited creator helper.
     */
    public static final Creator<NewsDetailBean> CREATOR = creator(NewsDetailBean.class);

    public String parent_channel_name;
    public String summary;
    public String share_url;
    public String leadTitle;
    public String subheading;
    public String original_channel_name;
    public String original_channel_url;
    public String content;
    public String audio_url;
    public String ai_summary;
    public String source;
    public String author;
    public long read_count;
    public int channel_category_id;
    /** 0 means comments are closed. */
    public int comment_level;
    public long comment_count;
    public long like_count;
    public boolean liked;
    public boolean support_share;
    public boolean like_enabled;
    public boolean support_image_comment;
    public LikeStyleConfig like_style_config;
    public List<String> content_js_list;
    public List<String> content_css_list;
    public List<NewsCommentBean> hot_comments;
    /** Attachments. */
    public List<Object> documents;
    public List<NewsBean> related_news;
    public List<NewsBean> related_subjects;
    public List<IllustrationBean> head_illustration;
    public List<IllustrationBean> down_illustration;
    public List<IllustrationBean> title_up_illustration;
    public List<IllustrationBean> share_down_illustration;

    /** The page hands in its share button; nothing reads it, and the cached bean keeps no view. */
    @JSONField(serialize = false, deserialize = false)
    public void setItl_bottom_share(View itl_bottom_share) {
    }

    /** The title (first) and the picture to share with (second): the first list picture, or null. */
    @JSONField(serialize = false)
    public Pair<String, String> getShareCoverUrl() {
        // Builds a new Pair on each call; serialize = false keeps fastjson from writing it out as
        // a shareCoverUrl property.
        return new Pair<>(doc_title, getImagePic());
    }

    /** A picture shown above or below the article; ads among them carry an adsId. */
    public static class IllustrationBean {
        public int id;
        public int type;
        public String adsId;
        public String image_url;
        public String relation_data;

        @Override
        public boolean equals(Object o) {
            // A null or another type is unequal; relation_data is not compared.
            if (!(o instanceof IllustrationBean)) return false;
            IllustrationBean other = (IllustrationBean) o;
            return id == other.id && type == other.type && TextUtils.equals(adsId, other.adsId)
                    && TextUtils.equals(image_url, other.image_url);
        }

        @Override
        public int hashCode() {
            // Hashes only id and type, both part of equals, so equal beans always hash alike: id 5
            // and type 2 give 157.
            return id * 31 + type;
        }
    }
}
