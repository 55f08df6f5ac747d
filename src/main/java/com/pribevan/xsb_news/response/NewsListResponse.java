/*
 * Response of a channel page. It holds the articles and has_more, plus place_number_code,
 * classification names, recommended local numbers and a nested Channel with id, name and
 * place_number_parent_name.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import java.util.List;

/** A page of a channel's articles. */
public class NewsListResponse {
    public List<NewsBean> article_list;
    public boolean has_more;
    /** Local numbers to recommend with the followed ones. */
    public List<NewsLocalNumberBean> recommend_list;
    public String place_number_code;
    public List<NewsMoreLocalNumberBean> local_number_classfication_names;
    public Channel channel;

    public static class Channel {
        public String id;
        public String name;
        public String place_number_parent_name;
    }
}
