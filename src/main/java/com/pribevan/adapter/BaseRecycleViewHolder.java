/*
 * A row holder for BaseRecyclerAdapter that caches findViewById results by id; setText returns the
 * holder so calls can be chained.
 */
package com.pribevan.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row's holder that finds its views by id once and keeps them.
 */
public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecycleViewHolder(View itemView, int viewTypeFlag) {
        super(itemView);
    }

    /**
     * The first call for an id searches itemView and stores the result. The cast is unchecked, so
     * a wrong V fails with ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public BaseRecycleViewHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }
}
