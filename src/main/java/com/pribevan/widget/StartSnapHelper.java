/*
 * Chooses the item to rest on and scrolls its start to the padding edge.
 */
package com.pribevan.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal list so that an item starts at its left edge.
 */
public class StartSnapHelper extends LinearSnapHelper {
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager manager, @NonNull View target) {
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(manager);
        // An item starting 40 pixels right of the padding edge gives {40, 0}, which moves it 40
        // pixels left onto the edge and not at all vertically.
        return new int[]{helper.getDecoratedStart(target) - helper.getStartAfterPadding(), 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager manager) {
        if (!(manager instanceof LinearLayoutManager)) return super.findSnapView(manager);
        LinearLayoutManager layout = (LinearLayoutManager) manager;
        int first = layout.findFirstVisibleItemPosition();
        // There is no snap when nothing is shown or the last item is fully in view, so the list's
        // end is not pulled back.
        if (first == RecyclerView.NO_POSITION || layout.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) return null;
        View view = manager.findViewByPosition(first);
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(manager);
        // The first item is kept if at least half of it still shows: if it is 300 wide and its end
        // is at 160, it stays; if its end is at 100, the next item is chosen.
        return helper.getDecoratedEnd(view) >= helper.getDecoratedMeasurement(view) / 2 ? view : manager.findViewByPosition(first + 1);
    }
}
