/*
 * Response splitting the NewsTab entries into the focus and unFocus lists.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news_common.bean.NewsTab;

import java.util.List;

/** The reader's channel tabs (focus) and the others (unFocus). */
public class NewsTabResponse {
    public List<NewsTab> focus;
    public List<NewsTab> unFocus;
}
