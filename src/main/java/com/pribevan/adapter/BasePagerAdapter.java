/*
 * Pages are inflated afresh each time the pager asks for one and are dropped when it destroys
 * them. The inflated view itself serves as each page's key.
 */
package com.pribevan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager over a list of data, one page a layout inflated for each item and bound by initViewData.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected List<T> data;
    protected int layoutResId;

    public BasePagerAdapter(List<T> data, int layoutResId) {
        // A null list becomes an empty one, which gives a pager with no pages.
        this.data = data == null ? new ArrayList<>() : data;
        this.layoutResId = layoutResId;
    }

    protected abstract void initViewData(View view, T item, int position);

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false, so initViewData binds the view before instantiateItem adds it to
        // the container itself.
        View view = LayoutInflater.from(container.getContext()).inflate(layoutResId, container, false);
        initViewData(view, data.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check works because instantiateItem returns the view itself as its key.
        return view == object;
    }
}
