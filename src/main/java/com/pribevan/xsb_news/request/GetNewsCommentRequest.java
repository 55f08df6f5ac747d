/*
 * Request body for a comment page. The constructor sets the article and video ids, and sort_type
 * stays 0 and start stays null until set.
 */
package com.pribevan.xsb_news.request;

/** A page of an article's (or a video's) comments: sort_type 0 latest, 1 hot; start is the cursor. */
public class GetNewsCommentRequest {
    public String channel_article_id;
    public String video_id;
    public String video_rel_id;
    public int sort_type;
    public String start;

    public GetNewsCommentRequest(String articleId, String videoId) {
        this.channel_article_id = articleId;
        this.video_id = videoId;
    }
}
