/*
 * A RecyclerView for lists placed inside an outer list's row, with nested scrolling turned off.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list inside a list row; it leaves vertical scrolling to the outer list.
 */
public class NestedRecyclerView extends RecyclerView {
    public NestedRecyclerView(Context context) {
        // Goes through the two-argument constructor, so both paths turn nested scrolling off.
        this(context, null);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
