/*
 * A LinearLayoutManager with the default vertical, top-to-bottom layout, adding nothing to its
 * parent.
 */
package com.pribevan.LayoutManager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The article page's vertical list.
 */
public class NewsDetailLinearLayoutManager extends LinearLayoutManager {
    public NewsDetailLinearLayoutManager(Context context) {
        super(context);
    }
}
