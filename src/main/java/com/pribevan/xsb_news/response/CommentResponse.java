package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/** The comment as the server keeps it after posting. */
public class CommentResponse extends NewsCommentBean {
}
