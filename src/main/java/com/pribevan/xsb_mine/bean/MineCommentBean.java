/*
 * Extends the shared NewsCommentBean, so the comment list adapters can hold it, and adds the
 * article's fields and a timestamp.
 */
package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/** A comment of the reader's pages, with the article it was made on (title, list_pic). */
public class MineCommentBean extends NewsCommentBean {
    public String parent_id;
    public String list_pic;
    public String title;
    public String remark;
    public long created_at;
}
