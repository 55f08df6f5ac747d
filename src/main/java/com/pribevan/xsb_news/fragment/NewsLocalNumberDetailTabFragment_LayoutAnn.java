/*
 * Inflates news_fragment_local_number_detail_tab once, in the constructor, using the container
 * only for layout parameters without attaching, and getView returns that same view.
 */
package com.pribevan.xsb_news.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_news.R;

/**
 * The layout of NewsLocalNumberDetailTabFragment, inflated into its container.
 */
public class NewsLocalNumberDetailTabFragment_LayoutAnn {
    private final View view;

    public NewsLocalNumberDetailTabFragment_LayoutAnn(NewsLocalNumberDetailTabFragment fragment, LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.news_fragment_local_number_detail_tab, container, false);
    }

    public View getView() {
        return view;
    }
}
