/*
 * Creates a vertical-video tab whose arguments carry the tab, the web address under TAB_PATH_ARG
 * and a loadData flag. Everything else, loading included, comes from NewsTabFragment.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;

import com.pribevan.xsb_news_common.bean.NewsTab;

/**
 * A tab of full-screen vertical videos from a web channel (its address is the tab path argument);
 * mustPlay asks the shown video to play.
 */
public class NewsDetailVerticalVideoViewPagerFragment extends NewsTabFragment {
    public boolean mustPlay;

    public static NewsDetailVerticalVideoViewPagerFragment getInstance(NewsTab tab, String url, boolean loadData) {
        NewsDetailVerticalVideoViewPagerFragment fragment = new NewsDetailVerticalVideoViewPagerFragment();
        Bundle args = new Bundle();
        args.putParcelable(NEWS_TAB_KEY, tab);
        args.putString(TAB_PATH_ARG, url);
        args.putBoolean("loadData", loadData);
        fragment.setArguments(args);
        return fragment;
    }
}
