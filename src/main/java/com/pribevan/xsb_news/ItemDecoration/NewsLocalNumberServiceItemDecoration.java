/*
 * Sets only each item's right offset: the given space for every item except the last, and 0 for
 * the last.
 */
package com.pribevan.xsb_news.ItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The gap after each service tile of a local number's page but the last.
 */
public class NewsLocalNumberServiceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public NewsLocalNumberServiceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get the space and position 4 gets 0; a view without an
        // adapter position gives -1, which also gets the space.
        outRect.right = position < state.getItemCount() - 1 ? space : 0;
    }
}
