/*
 * Response with a page_name and a list of classes, which starts as an empty ArrayList when an
 * instance is constructed.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import java.util.ArrayList;
import java.util.List;

public class NewsMoreLocalNumberResponse {
    public String page_name;
    public List<NewsMoreLocalNumberBean> local_number_classfications = new ArrayList<>();
}
