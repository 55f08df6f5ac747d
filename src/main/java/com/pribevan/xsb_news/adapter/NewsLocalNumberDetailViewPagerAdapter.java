/*
 * Supplies one tab fragment per NewsLocalNumberTabBean, each carrying its tab and the shared local
 * number as Parcelable arguments, and titles the pages with the tab names. instantiateItem records
 * every fragment the pager attaches under its position, so getFragment can hand it back whether
 * getItem made it or the FragmentManager already held it.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribevan.xsb_news.bean.NewsLocalNumberTabBean;
import com.pribevan.xsb_news.fragment.NewsLocalNumberDetailTabFragment;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;

import java.util.List;

/**
 * The article tabs of a local number's page: one NewsLocalNumberDetailTabFragment per tab, given the
 * tab and the number; the page titles are the tabs' names.
 */
public class NewsLocalNumberDetailViewPagerAdapter extends FragmentPagerAdapter {
    private final List<NewsLocalNumberTabBean> tabs;
    private final NewsLocalNumberBean localNumberBean;
    /**
     * Maps a position to the fragment last attached there; entries are only added or overwritten,
     * never removed.
     */
    private final SparseArray<NewsLocalNumberDetailTabFragment> fragments = new SparseArray<>();

    public NewsLocalNumberDetailViewPagerAdapter(FragmentManager fm, List<NewsLocalNumberTabBean> tabs, NewsLocalNumberBean localNumberBean) {
        super(fm);
        this.tabs = tabs;
        this.localNumberBean = localNumberBean;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        NewsLocalNumberDetailTabFragment fragment = new NewsLocalNumberDetailTabFragment();
        // The values go in arguments rather than constructor fields, so the fragment gets them
        // back when the system re-creates it.
        Bundle args = new Bundle();
        args.putParcelable(NewsLocalNumberDetailTabFragment.NewsLocalNumberTabKey, tabs.get(position));
        args.putParcelable(NewsLocalNumberDetailTabFragment.NewsLocalNumberKey, localNumberBean);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super may return a fragment already in the FragmentManager instead of calling getItem,
        // which is why the record is made here.
        Object fragment = super.instantiateItem(container, position);
        fragments.put(position, (NewsLocalNumberDetailTabFragment) fragment);
        return fragment;
    }

    /**
     * The tab's fragment once the pager has made it, else null.
     */
    public NewsLocalNumberDetailTabFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).name;
    }
}
