/*
 * Sets the content view first, because findViewById needs it; a titlesId of 0 leaves the title
 * view unset.
 */
package com.pribevan.xsb_news.activity;

import com.pribevan.xsb_news.R;

/**
 * Sets up the layout and title bar of NewsChannelActivity.
 */
public class NewsChannelActivity_LayoutAnn {

    public NewsChannelActivity_LayoutAnn(NewsChannelActivity context, int titlesId) {
        context.setContentView(R.layout.news_activity_channel);
        if (titlesId != 0) context.setTitleView(context.findViewById(titlesId));
    }
}
