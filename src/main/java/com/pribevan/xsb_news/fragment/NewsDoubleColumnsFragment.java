/*
 * Creates a two-column channel page whose arguments hold only the tab and a loadData flag, so
 * NewsTabFragment takes the channel from the tab's nav_parameter, or from its id when
 * nav_parameter is empty.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;

import com.pribevan.xsb_news_common.bean.NewsTab;

/**
 * A channel shown in two columns: the list of its tab's channel.
 */
public class NewsDoubleColumnsFragment extends NewsTabFragment {

    public static NewsDoubleColumnsFragment getInstance(NewsTab tab, boolean loadData) {
        NewsDoubleColumnsFragment fragment = new NewsDoubleColumnsFragment();
        Bundle args = new Bundle();
        args.putParcelable(NEWS_TAB_KEY, tab);
        args.putBoolean("loadData", loadData);
        fragment.setArguments(args);
        return fragment;
    }
}
