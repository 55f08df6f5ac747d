package com.pribevan.xsb_news.newsOtherSdkFragment;

import com.pribevan.xsb_news.fragment.NewsTabFragment;

/**
 * A tab that an outside module (NewsApplication's listener) shows for its path (args_tab_path).
 */
public class NewsOtherSdkTabFragment extends NewsTabFragment {
}
