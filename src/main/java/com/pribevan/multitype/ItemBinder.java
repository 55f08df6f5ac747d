/*
 * A per-type row factory for MultiTypeAdapter, which calls onCreateViewHolder and onBindViewHolder
 * for every item of the binder's registered class.
 */
package com.pribevan.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Makes and binds the rows of one item type of a MultiTypeAdapter; a tap on a row reaches the item
 * click listener with the row's item.
 */
public abstract class ItemBinder<T, VH extends BaseViewHolder> {
    /**
     * Package-private so MultiTypeAdapter can read it when a row is tapped; a listener set after
     * binding still takes effect.
     */
    OnItemClickListener<T> itemClickListener;

    protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindViewHolder(VH holder, T item);

    public void setItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(BaseViewHolder viewHolder, T item);
    }
}
