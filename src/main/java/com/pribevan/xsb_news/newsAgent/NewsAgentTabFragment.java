package com.pribevan.xsb_news.newsAgent;

import com.pribevan.xsb_news.fragment.NewsTabFragment;

/**
 * The news agent's tab (the tab named newsTab_use_newsAgentName): the list of its tab's channel.
 */
public class NewsAgentTabFragment extends NewsTabFragment {
}
