/*
 * Holder whose item view is the binding's root, so the typed binding stays available to the
 * adapter after inflation.
 */
package com.pribevan.xsb_mine.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

class BindingViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
    public VB binding;

    public BindingViewHolder(@NonNull VB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
