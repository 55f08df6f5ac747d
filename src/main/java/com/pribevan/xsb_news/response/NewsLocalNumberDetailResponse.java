/*
 * Response of three parts: the number itself in channel_children, its tabs in
 * module_classfication_list and its services in service_list. Each part is a bean read from the
 * reply.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsLocalNumberServiceBean;
import com.pribevan.xsb_news.bean.NewsLocalNumberTabBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;

import java.util.List;

/** A local number's page: the number, its tabs and its services. */
public class NewsLocalNumberDetailResponse {
    public NewsLocalNumberBean channel_children;
    public List<NewsLocalNumberTabBean> module_classfication_list;
    public List<NewsLocalNumberServiceBean> service_list;
}
