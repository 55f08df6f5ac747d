/*
 * Starts screens for news rows and builds the fragments shown for channel tabs. Row jumps take a
 * bundle and a target from NewsCommonUtils.getNewsJump, add the row itself under NEWS_BEAN_KEY,
 * and hand both to JumpUtils; the opened screen reads the row back with getNewsBean. Tab pages
 * carry the tab and a type in their arguments.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.content.Intent;
import androidx.core.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.NewsTabFragmentFactory;
import com.pribevan.xsb_news.fragment.HomeNewsTabFragment;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.ITabFragment;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * Opens news items, and makes the page of a channel tab.
 */
public class NewsJumpUtils {
    /** The extra that carries the opened news row to its screen. */
    public static final String NEWS_BEAN_KEY = "NewsJumpUtils_NewsBean";

    /**
     * Opens the news item at its link.
     */
    public static void jumpToUrl(NewsBean newsBean, Activity activity) {
        // The row's url goes to JumpUtils as it is, with no bundle.
        JumpUtils.activityJump(activity, newsBean.url);
    }

    /** Opens a news row from a page (its url, or the article page for its id). */
    public static void jumpToNews(NewsBean newsBean, Fragment fragment, View view) {
        Pair<Bundle, String> jump = NewsCommonUtils.getNewsJump(newsBean);
        jump.first.putParcelable(NEWS_BEAN_KEY, newsBean);
        // An empty target opens nothing, even though the bundle has already been filled.
        if (!TextUtils.isEmpty(jump.second)) JumpUtils.activityJump(fragment, jump.second, jump.first);
    }

    /**
     * The page of a channel tab: a web page for a link tab with a web address, else the channel's news
     * list; type (0 in a pager of tabs, 1 a page of its own) goes in its arguments.
     */
    public static NewsTabFragment createTabFragment(NewsTab tab, int type) {
        // A null tab, or a link tab whose parameter does not start with http (https addresses also
        // do), gets the news list page.
        boolean web = tab != null && NewsTabFragmentFactory.isExternalLinkTab(tab) && tab.nav_parameter.startsWith("http");
        NewsTabFragment fragment = web ? new HomeNewsWebTabFragment() : new HomeNewsTabFragment<>();
        Bundle args = new Bundle();
        args.putParcelable(ITabFragment.NEWS_TAB_KEY, tab);
        args.putInt(ITabFragment.TYPE_ARG, type);
        fragment.setArguments(args);
        return fragment;
    }

    public static NewsTabFragment getTabFragment(NewsTab tab, int type) {
        return createTabFragment(tab, type);
    }

    /** The page of a tab, routed by its address (NewsTabFragmentFactory), with type in its arguments. */
    public static BaseTitleFragment createFragment(NewsTab tab, int type) {
        // Type is added only when the factory's fragment already has an arguments bundle;
        // otherwise it is not stored.
        NewsTabFragment fragment = NewsTabFragmentFactory.createFragment(tab);
        if (fragment.getArguments() != null) fragment.getArguments().putInt(ITabFragment.TYPE_ARG, type);
        return fragment;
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
        // Also null when the intent carries no row under NEWS_BEAN_KEY.
        return intent == null ? null : intent.getParcelableExtra(NEWS_BEAN_KEY);
    }
}
