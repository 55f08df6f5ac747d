/*
 * Builds one NewsDetailLiveInformationFragment for each live tab, passing the tab's menu_type and
 * the onairId given to setLiveInfo, and titles each page with the tab's name. The fragment made
 * for the first comments tab is also kept in the public informationFragment field.
 */
package com.pribevan.xsb_news.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribevan.xsb_news.bean.NewsDetailLiveContentPagerItem;
import com.pribevan.xsb_news.fragment.NewsDetailLiveInformationFragment;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The live page's tabs, one per menu item; informationFragment is the comments tab once made.
 */
public class NewsDetailLiveContentPagerAdapter extends FragmentPagerAdapter {
    public final List<NewsDetailLiveContentPagerItem> menuList;
    public NewsDetailLiveInformationFragment informationFragment;
    private String onairId;

    public NewsDetailLiveContentPagerAdapter(FragmentManager manager, List<NewsDetailLiveContentPagerItem> menuList) {
        // Only the shown tab's fragment is resumed; the others stay started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // A null list becomes empty, so the pager shows no pages.
        this.menuList = menuList == null ? new ArrayList<>() : menuList;
    }

    /** A voice comment of the tabs plays; none here has one. */
    public void setOnPlayListener(NewsCommentViewHolder.OnPlayListener listener) {
    }

    /**
     * Only onairId is kept. getItem reads it as each fragment is made, so call this before the
     * pager builds pages; fragments already made are not given the new value.
     */
    public void setLiveInfo(String q, String onairId, String title, String time) {
        this.onairId = onairId;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        NewsDetailLiveInformationFragment fragment = NewsDetailLiveInformationFragment.newInstance(menuList.get(position).menu_type, onairId);
        // Only the first comments tab is kept; a later menu_type 2 tab does not replace it.
        if (menuList.get(position).menu_type == 2 && informationFragment == null) informationFragment = fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return menuList.get(position).name;
    }
}
