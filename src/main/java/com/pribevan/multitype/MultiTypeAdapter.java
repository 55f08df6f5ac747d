/*
 * Maps each item to a view type by its class: register appends a class and binder pair, and the
 * view type is that pair's index. Creation and binding look up the binder by that index, and a tap
 * on the row goes to that binder's listener.
 */
package com.pribevan.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list of items of several types, each type shown by the ItemBinder registered for its class. */
public class MultiTypeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemBinder<?, ?>> binders = new ArrayList<>();
    private List<?> items = new ArrayList<>();

    public <T> void register(Class<? extends T> clazz, ItemBinder<T, ?> binder) {
        classes.add(clazz);
        binders.add(binder);
    }

    public List<?> getItems() {
        return items;
    }

    public void setItems(List<?> items) {
        // The list is held as is and no change is announced, so callers must notify the adapter
        // themselves.
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < classes.size(); i++) {
            // The first registered class that matches wins; for example, after register(Object, a)
            // and then register(String, b), a String item gets type 0 and binder a.
            if (classes.get(i).isInstance(item)) return i;
        }
        // An item of an unregistered class fails here, before any holder is created.
        throw new IllegalStateException("No ItemBinder registered for " + item.getClass());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ItemBinder binder = binders.get(holder.getItemViewType());
        Object item = items.get(position);
        binder.onBindViewHolder(holder, item);
        holder.itemView.setOnClickListener(v -> {
            if (binder.itemClickListener != null) binder.itemClickListener.onItemClick(holder, item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
