/*
 * Maps a list of channel tabs to fragments that outlive changes to the list. getFragment makes a
 * tab's fragment once through NewsTabFragmentFactory and keeps it in a map keyed by the tab.
 * updateTabs drops the entries of tabs that have left, and getItemPosition then reports their
 * fragments as POSITION_NONE. getItemId numbers each fragment by the order it was first made, and
 * setPrimaryItem tracks the page on screen.
 */
package com.pribevan.xsb_news.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribevan.xsb_news.NewsTabFragmentFactory;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news_common.bean.NewsTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pages of a row of channel tabs: one tab fragment a tab, made by NewsTabFragmentFactory and kept
 * while its channel stays (tabs are the same channel by id). A page that a new tab list drops is
 * removed from the pager.
 */
public class NewsTabPagerAdapter extends FragmentPagerAdapter {
    public List<NewsTab> tabs = new ArrayList<>();
    /** Whether pages load only when they are selected (NewsFragmentPagerListener loads them). */
    public boolean lazyLoad;
    private final Map<NewsTab, NewsTabFragment> fragments = new HashMap<>();
    /**
     * Every fragment ever made, in the order it was made. The list is only appended to, so an
     * index once given stays with that fragment.
     */
    private final List<NewsTabFragment> made = new ArrayList<>();
    private NewsTabFragment currentFragment;

    public NewsTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** Shows these tabs; notifyDataSetChanged then rebuilds the pager. */
    public void updateTabs(List<NewsTab> data, boolean keepCurrent, int titleHeight) {
        tabs = data == null ? new ArrayList<>() : new ArrayList<>(data);
        // The list is copied. Map entries for tabs no longer listed are dropped, so a tab that
        // comes back gets a new fragment.
        fragments.keySet().retainAll(tabs);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /** The page of this tab position (made when first asked for), or null out of range. */
    public NewsTabFragment getFragment(int position) {
        if (position < 0 || position >= tabs.size()) return null;
        NewsTab tab = tabs.get(position);
        NewsTabFragment fragment = fragments.get(tab);
        if (fragment == null) {
            fragment = NewsTabFragmentFactory.createFragment(tab);
            fragments.put(tab, fragment);
            made.add(fragment);
        }
        return fragment;
    }

    public NewsTabFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).name;
    }

    /** Each page's fragment is its own item, so a new tab list gives new pages. */
    @Override
    public long getItemId(int position) {
        // Tabs A and B, made first, get 0 and 1. After switching to B and C, B keeps 1 and C gets
        // 2, so the tags FragmentPagerAdapter builds from these ids never clash.
        return made.indexOf(getFragment(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = -1;
        // Fragments are compared by identity. A fragment not under any current tab yields -1 and
        // is removed.
        for (int i = 0; i < tabs.size(); i++) if (fragments.get(tabs.get(i)) == object) index = i;
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (NewsTabFragment) object;
    }
}
