/*
 * Wraps the attention list layout in a swipe-back view when createSwipeBackView returns one, and
 * otherwise sets the layout directly. It then finds the title view, registers it and sets its
 * title.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_news.R;

/**
 * Sets up the layout and title bar of NewsLocalNumberDetailAttentionListActivity.
 */
public class NewsLocalNumberDetailAttentionListActivity_LayoutAnn {

    public NewsLocalNumberDetailAttentionListActivity_LayoutAnn(NewsLocalNumberDetailAttentionListActivity context, int titlesId) {
        View swipe = context.createSwipeBackView(R.layout.news_activity_local_number_attention_list);
        // A null from createSwipeBackView falls back to the plain layout, so the page still shows,
        // only without swipe-back.
        if (swipe != null) {
            context.setContentView(swipe);
        } else {
            context.setContentView(R.layout.news_activity_local_number_attention_list);
        }
        TitleView title = context.findViewById(titlesId);
        context.setTitleView(title);
        title.setTitle("订阅用户");
    }
}
