/*
 * Gives the home tabs access to a page's pager and its adapter, plus the index left behind on a
 * page change; implementers outside a title bar keep the default false.
 */
package com.pribevan.xsb_news;

import androidx.viewpager.widget.ViewPager;

import com.pribevan.xsb_news.adapter.NewsTabPagerAdapter;

/**
 * A page of channel tabs over a pager of tab fragments.
 */
public interface INewsFragment {
    NewsTabPagerAdapter getPagerAdapter();

    ViewPager getViewPager();

    /** The index of the page being left when another is selected. */
    int getBeforeIndex();

    /** Whether the tabs sit in the page's title bar. */
    default boolean isNewsTitleTabFragment() {
        return false;
    }
}
