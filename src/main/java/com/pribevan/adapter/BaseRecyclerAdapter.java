/*
 * A base for single-layout lists: data holds the rows, onCreateViewHolder inflates and wraps them,
 * and onBindViewHolder wires the click listener before handing the row to setViewData. setData
 * swaps in a copy and redraws everything, while addData appends and announces only the new range.
 */
package com.pribevan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of data. Each row is inflated from the adapter's layout (or, without
 * one, from the layout whose id is the row's view type), given a holder by getViewHolder and bound
 * by setViewData. A tap on a row reaches the item click listener with the row's data.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseRecycleViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> data;
    protected int layoutResId;
    protected OnItemClickListener<? super T> onItemClickListener;

    public BaseRecyclerAdapter() {
        this(null, 0);
    }

    public BaseRecyclerAdapter(int layoutResId) {
        this(null, layoutResId);
    }

    public BaseRecyclerAdapter(List<T> data, int layoutResId) {
        // A null list becomes empty, but a given list is kept as is and not copied, so addData
        // later writes into the caller's list.
        this.data = data == null ? new ArrayList<>() : data;
        this.layoutResId = layoutResId;
    }

    protected abstract void setViewData(VH holder, T item, int position);

    @SuppressWarnings("unchecked")
    protected VH getViewHolder(View view, int viewTypeFlag) {
        // The default holder; a subclass whose VH is a narrower type must override this, since the
        // unchecked cast would otherwise hand it a plain BaseRecycleViewHolder.
        return (VH) new BaseRecycleViewHolder(view, viewTypeFlag);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A layoutResId of 0 makes the view type serve as the layout id, so a subclass can return
        // layout ids from getItemViewType.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId != 0 ? layoutResId : viewType, parent, false);
        return getViewHolder(view, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T item = getItem(position);
        // The listener is read at bind time, so one set after rows are bound reaches those rows
        // only when they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, item, position));
        }
        setViewData(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        // A position out of range gives null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public List<T> getData() {
        return data;
    }

    /** Shows this list (a copy of it; none for null). */
    public void setData(List<T> list) {
        data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list == null || list.isEmpty()) return;
        int start = data.size();
        data.addAll(list);
        // For example, with 10 rows and 3 added, rows 10 to 12 are announced as inserted.
        notifyItemRangeInserted(start, list.size());
    }

    public BaseRecyclerAdapter<T, VH> setOnItemClickListener(OnItemClickListener<? super T> listener) {
        this.onItemClickListener = listener;
        return this;
    }

    private Object requireView;

    /** What the list shows things of, as its host handed it with setRequireView; null without one. */
    public Object requireView() {
        return requireView;
    }

    public void setRequireView(Object requireView) {
        this.requireView = requireView;
    }
}
