/*
 * Creates a live-channel tab whose arguments hold the tab, the channel id under ID_ARG (which
 * NewsTabFragment prefers over the tab's own fields), and the loadData and hideTitle flags.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;

import com.pribevan.xsb_news_common.bean.NewsTab;

/**
 * A live channel's tab: the list of the channel given by its id.
 */
public class NewsLiveTabFragment extends NewsTabFragment {

    public static NewsLiveTabFragment getInstance(NewsTab tab, String channelId, boolean loadData, boolean hideTitle) {
        NewsLiveTabFragment fragment = new NewsLiveTabFragment();
        Bundle args = new Bundle();
        args.putParcelable(NEWS_TAB_KEY, tab);
        args.putString(ID_ARG, channelId);
        args.putBoolean("loadData", loadData);
        args.putBoolean("hideTitle", hideTitle);
        fragment.setArguments(args);
        return fragment;
    }
}
