package com.pribevan.utils;

import android.app.Activity;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * Opens news items.
 */
public class NewsJumpUtils {

    /**
     * Opens the news item at its link.
     */
    public static void h(NewsBean newsBean, Activity activity) {
        JumpUtils.activityJump(activity, newsBean.url);
    }
}
