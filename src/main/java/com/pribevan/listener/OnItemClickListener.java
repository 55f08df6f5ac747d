/*
 * A single-method listener, so BaseRecyclerAdapter callers can pass a three-argument lambda.
 */
package com.pribevan.listener;

import android.view.View;

/**
 * A tap on a list row (or on a part of it): the tapped view, the row's data and its position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, T data, int position);
}
