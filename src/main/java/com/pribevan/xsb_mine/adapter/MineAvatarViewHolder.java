/*
 * A bare holder that keeps only the item view and binds nothing itself.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MineAvatarViewHolder extends RecyclerView.ViewHolder {

    public MineAvatarViewHolder(View itemView) {
        super(itemView);
    }
}
