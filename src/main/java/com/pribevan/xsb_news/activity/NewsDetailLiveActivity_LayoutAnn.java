/*
 * Only sets the content view: titlesId is not read, and no title view is set here.
 */
package com.pribevan.xsb_news.activity;

import com.pribevan.xsb_news.R;

/**
 * Sets up the layout for NewsDetailLiveActivity, which draws its own top bar.
 */
public class NewsDetailLiveActivity_LayoutAnn {
    public NewsDetailLiveActivity_LayoutAnn(NewsDetailLiveActivity context, int titlesId) {
        context.setContentView(R.layout.news_activity_news_detail_live);
    }
}
