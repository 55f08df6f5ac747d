/*
 * A RecyclerView that adds nothing to it: both constructors only pass their arguments on, so it
 * behaves as a plain RecyclerView.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list inside a list row.
 */
public class MarqueeRecyclerView extends RecyclerView {
    public MarqueeRecyclerView(Context context) {
        super(context);
    }

    public MarqueeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
