/*
 * Makes one NewsLocalNumberListFragment per category from the list given to setData, passing
 * hasTitleImg and the category count, then adds the isSheQuHao flag to that fragment's arguments.
 * The pages are titled with the category names.
 */
package com.pribevan.xsb_news.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribevan.xsb_news.fragment.NewsLocalNumberListFragment;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The category pages of the local-number list: one NewsLocalNumberListFragment per category, told
 * whether the list is the 社区号 one (argument "isSheQuHao") and whether the tab bar has a picture
 * background; the page titles are the categories' names.
 */
public class NewsLocalNumberListPagerAdapter extends FragmentPagerAdapter {
    public boolean isSheQuHao;
    public boolean hasTitleImg;
    private List<NewsMoreLocalNumberBean> data = new ArrayList<>();

    public NewsLocalNumberListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A null list is treated as empty; the pager is told to refresh either way.
     */
    public void setData(List<NewsMoreLocalNumberBean> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        NewsLocalNumberListFragment fragment = NewsLocalNumberListFragment.getInstance(data.get(position), hasTitleImg, data.size());
        // Both flags are read as each fragment is made, so set them before the pager builds pages.
        // This line also needs getInstance to have set the fragment's arguments.
        fragment.getArguments().putBoolean("isSheQuHao", isSheQuHao);
        return fragment;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).name;
    }
}
