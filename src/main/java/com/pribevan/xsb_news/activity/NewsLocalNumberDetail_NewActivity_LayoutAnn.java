/*
 * Sets the detail layout, wrapped in a swipe-back view when one is returned, then styles its title
 * bar with no text, white icons and no divider line.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_news.R;

/**
 * Sets up the layout and title bar of NewsLocalNumberDetail_NewActivity: the bar lies transparent over
 * the header, with white back and share images that the page darkens as the header scrolls away.
 */
public class NewsLocalNumberDetail_NewActivity_LayoutAnn {

    public NewsLocalNumberDetail_NewActivity_LayoutAnn(NewsLocalNumberDetail_NewActivity context, int titlesId) {
        View swipe = context.createSwipeBackView(R.layout.news_activity_local_number_detail);
        // Without a swipe-back view, the same layout is set directly as the content.
        if (swipe != null) {
            context.setContentView(swipe);
        } else {
            context.setContentView(R.layout.news_activity_local_number_detail);
        }
        // The title lookup must follow setContentView; a titlesId that is absent from the layout
        // gives null, and the styling calls below would then throw.
        TitleView title = context.findViewById(titlesId);
        context.setTitleView(title);
        title.setTitle("");
        title.setLeftOneImge(R.mipmap.app_navigation_icon_back_white);
        title.setRightOneImge(R.drawable.app_navigation_icon_share_white);
        title.getView_line().setVisibility(View.GONE);
    }
}
