/*
 * Sets the gallery layout as the content view first, then finds the title view by titlesId and
 * passes it to setTitleView.
 */
package com.pribevan.xsb_news.activity;

import com.pribevan.xsb_news.R;

/**
 * Sets up the layout and title bar for the gallery screens.
 */
public class NewsDetailPhotoActivity_LayoutAnn {
    public NewsDetailPhotoActivity_LayoutAnn(NewsDetailPhotoActivity<?> context, int titlesId) {
        context.setContentView(R.layout.news_activity_news_detail_photo);
        context.setTitleView(context.findViewById(titlesId));
    }
}
