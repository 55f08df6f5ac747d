/*
 * Generic RecyclerView adapter that keeps a list of items and binds each item to a holder built on
 * a ViewBinding. Subclasses create the holders and fill each binding through bindItem.
 * onBindViewHolder looks up the item, calls bindItem and, when a click listener is present, sets a
 * root click handler that reports the item and the holder's current position. The attached
 * RecyclerView is kept in a field that subclasses can read.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribevan.listener.OnItemClickListener;

import java.util.List;

abstract class BaseViewBindingAdapter<VB extends ViewBinding, DATA> extends RecyclerView.Adapter<BindingViewHolder<VB>> {
    protected RecyclerView recyclerView;
    private List<DATA> items;
    protected OnItemClickListener<DATA> itemClickListener;

    /**
     * The list is stored by reference and every row is redrawn. A null list counts as empty.
     */
    public void setItems(List<DATA> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    protected DATA getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<VB> holder, int position) {
        DATA item = getItem(position);
        bindItem(holder.binding, item, position);
        // The check runs at bind time. A listener set afterwards only reaches rows that are bound
        // again.
        if (itemClickListener != null) {
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read when the click happens, not taken from the
                    // bind-time position, so it follows any moves made since binding.
                    itemClickListener.onItemClick(v, item, holder.getAdapterPosition());
                }
            });
        }
    }

    @NonNull
    @Override
    public abstract BindingViewHolder<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void bindItem(VB itemBinding, DATA item, int position);

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener<DATA> listener) {
        this.itemClickListener = listener;
    }
}
