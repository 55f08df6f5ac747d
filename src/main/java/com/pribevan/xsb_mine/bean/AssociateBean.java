/*
 * A plain field holder with two helpers: one tests message_type, and the other picks the first
 * entry of thread_links.
 */
package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_news_common.bean.CommentLink;

import java.util.List;

/**
 * A forum notice: who (from_account_*) did what (message_type) on which post (thread_*) or comment
 * (comment_*, parent_comment_*), when (created_at, ms), and the url that opens it.
 */
public class AssociateBean {
    public int message_type;
    public int comment_id;
    public int thread_id;
    public int parent_comment_id;
    public String from_account_name;
    public String from_account_portrait;
    public String from_account_link;
    public String thread_content;
    public String comment_content;
    public String parent_comment_content;
    public String url;
    public long created_at;
    public List<CommentLink> thread_links;
    public List<CommentLink> parent_links;
    public List<CommentLink> comment_links;

    /** Whether the row shows the post (a comment on it or a like of it) rather than a comment. */
    public boolean formatOriginContent() {
        // Types 1 and 3 give true; any other type, 0 and 2 included, gives false.
        return message_type == 1 || message_type == 3;
    }

    /** The post's first picture or video, or null. */
    public CommentLink getThreadLinkHeaderImg() {
        // Gives null for both a missing and an empty list, so callers need only check one case.
        return thread_links == null || thread_links.isEmpty() ? null : thread_links.get(0);
    }
}
