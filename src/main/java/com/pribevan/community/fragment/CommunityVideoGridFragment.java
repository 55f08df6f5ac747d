/*
 * getInstance stores the tab in the fragment's arguments under the NEWS_TAB_KEY inherited from
 * NewsTabFragment, so the tab survives when the fragment is recreated.
 */
package com.pribevan.community.fragment;

import android.os.Bundle;

import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news_common.bean.NewsTab;

/**
 * A video circle's grid tab: its tab's list.
 */
public class CommunityVideoGridFragment extends NewsTabFragment {

    public static CommunityVideoGridFragment getInstance(NewsTab tab, String forumId, boolean loadData, boolean hideTitle) {
        CommunityVideoGridFragment fragment = new CommunityVideoGridFragment();
        Bundle args = new Bundle();
        args.putParcelable(NEWS_TAB_KEY, tab);
        fragment.setArguments(args);
        return fragment;
    }
}
