/*
 * Response holding one list of NewsCommentBean, the same bean type that article comments use.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

/** The comments of a live broadcast, newest first. */
public class NewsDetailLiveCommentResponse {
    public List<NewsCommentBean> comment_list;
}
