/*
 * Sets the content view before finding the title view by titlesId inside it, then passes that view
 * to setTitleView.
 */
package com.pribevan.xsb_news.activity;

import com.pribevan.xsb_news.R;

/**
 * Sets up the layout and title bar for NewsDetailActivity and its subclasses without their own.
 */
public class NewsDetailActivity_LayoutAnn {
    public NewsDetailActivity_LayoutAnn(NewsDetailActivity<?> context, int titlesId) {
        context.setContentView(R.layout.news_activity_news_detail);
        context.setTitleView(context.findViewById(titlesId));
    }
}
