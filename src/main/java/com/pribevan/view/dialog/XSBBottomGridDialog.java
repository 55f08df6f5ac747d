/*
 * Builds a bottom grid sheet in code: the constructor lays out one icon-over-title cell per item,
 * adds a cancel row beneath and pins the window to the bottom, but does not show it, so the caller
 * calls show. A tap reaches whatever listener the field holds at that moment.
 */
package com.pribevan.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A sheet at the bottom of the screen with a grid of icons, four a row, and a cancel row. A tap tells
 * the listener the item and its index and leaves closing to it.
 */
public class XSBBottomGridDialog extends android.app.Dialog {

    /**
     * One cell's icon, as a drawable resource id, and its title.
     */
    public static class GridItem {
        public final int icon;
        public final String title;

        public GridItem(int icon, String title) {
            this.icon = icon;
            this.title = title;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, GridItem item, int position, XSBBottomGridDialog dialog);
    }

    /**
     * Read at tap time, so a subclass may replace it after construction; null makes taps do
     * nothing.
     */
    protected OnItemClickListener onItemClickListener;

    public XSBBottomGridDialog(Context context, List<GridItem> items, OnItemClickListener listener) {
        super(context);
        onItemClickListener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GridLayout grid = new GridLayout(context);
        // Cells fill rows left to right, so 6 items give a row of 4 and a row of 2.
        grid.setColumnCount(4);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            GridItem item = items.get(i);
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(24, 24, 24, 24);
            ImageView icon = new ImageView(context);
            icon.setImageResource(item.icon);
            cell.addView(icon, new LinearLayout.LayoutParams(96, 96));
            TextView title = new TextView(context);
            title.setText(item.title);
            cell.addView(title);
            // The item is also kept as the cell's tag for code that only has the view.
            cell.setTag(item);
            cell.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, item, position, this);
            });
            grid.addView(cell);
        }
        root.addView(grid);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, 36, 0, 36);
        // dismiss, unlike XSBBottomDialog's cancel row, so an OnCancelListener is not called.
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) window.setGravity(Gravity.BOTTOM);
    }

    public static GridItem createGridItem(int icon, String title) {
        return new GridItem(icon, title);
    }

    /**
     * Same as createGridItem.
     */
    public static GridItem createItem(int icon, String title) {
        return createGridItem(icon, title);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
}
