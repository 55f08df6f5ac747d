package com.pribevan.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.util.Pair;
import android.view.View;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * Opens news items.
 */
public class NewsJumpUtils {
    /** The extra that carries the opened news row to its screen. */
    public static final String NEWS_BEAN_KEY = "NewsJumpUtils_NewsBean";

    /**
     * Opens the news item at its link.
     */
    public static void h(NewsBean newsBean, Activity activity) {
        JumpUtils.activityJump(activity, newsBean.url);
    }

    /**
     * Opens a news row where it leads (its url, else the article page), handing the row on.
     */
    public static void jump(NewsBean newsBean, Activity activity, View view) {
        Pair<Bundle, String> jump = NewsCommonUtils.getNewsJump(newsBean);
        jump.first.putParcelable(NEWS_BEAN_KEY, newsBean);
        JumpUtils.activityJump(activity, jump.second, jump.first);
    }

    /**
     * The news row the screen was opened with, or null.
     */
    public static NewsBean getNewsBean(Intent intent) {
        return intent == null ? null : intent.getParcelableExtra(NEWS_BEAN_KEY);
    }
}
