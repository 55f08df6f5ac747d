/*
 * Lays the channel editor out as one flat list of four row kinds. Position 0 is the first header,
 * the reader's tabs follow from 1, then comes the second header, then the other channels. Every
 * position is turned into a list index by these offsets, and currentPosition is kept pointing at
 * the same tab as rows move. The ItemTouchHelper from bindRecyclerView and the click listeners
 * change focusTabs and unFocusTabs in place, and the getters return those same lists.
 */
package com.pribevan.xsb_news.adapter.editnewstab;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsTab;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel editor's grid: "我的频道" and the reader's tabs, then "更多频道" and the others. A tap on
 * one of the reader's tabs picks it (OnMySubscribeClickListener); a tap on another channel adds it to
 * the end of the reader's tabs; a long press drags the reader's tabs into a new order, and a sideways
 * swipe moves one of them to the top of the others.
 */
public class EditNewsTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM_TYPE_FOCUS_HEADER = 0, ITEM_TYPE_FOCUS = 1, ITEM_TYPE_UNFOCUS_HEADER = 2, ITEM_TYPE_UNFOCUS = 3;
    private final OnMySubscribeClickListener listener;
    private List<NewsTab> focusTabs, unFocusTabs;
    /**
     * An index into focusTabs, not an adapter position; -1 marks none.
     */
    private int currentPosition = -1;

    public interface OnMySubscribeClickListener {
        void onClick(int position, NewsTab newsTab);
    }

    public EditNewsTabAdapter(OnMySubscribeClickListener listener) {
        this.listener = listener;
    }

    /** The tabs to edit (copied; null when not loaded). */
    public void setTabs(List<NewsTab> focus, List<NewsTab> unFocus) {
        focusTabs = focus == null ? null : new ArrayList<>(focus);
        unFocusTabs = unFocus == null ? null : new ArrayList<>(unFocus);
    }

    public List<NewsTab> getFocusTabs() {
        return focusTabs;
    }

    public List<NewsTab> getUnFocusTabs() {
        return unFocusTabs;
    }

    /** Marks the reader's tab shown now; the mark follows that tab through drags and leaves with it when it is swiped out. */
    public EditNewsTabAdapter setCurrentPosition(int position) {
        currentPosition = position;
        return this;
    }

    /** Lets the reader's tabs be dragged into a new order in this list, or swiped out of it. */
    public EditNewsTabAdapter bindRecyclerView(RecyclerView recyclerView) {
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public int getMovementFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
                // Only rows of the reader's tabs can be dragged or swiped; headers and other
                // channels get no flags.
                return holder.getItemViewType() == ITEM_TYPE_FOCUS ? super.getMovementFlags(rv, holder) : 0;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // Refusing other targets keeps a drag among the reader's tabs and off both
                // headers.
                if (to.getItemViewType() != ITEM_TYPE_FOCUS) return false;
                // Subtracting the header row turns adapter positions into list indices.
                int a = from.getAdapterPosition() - 1, b = to.getAdapterPosition() - 1;
                focusTabs.add(b, focusTabs.remove(a));
                notifyItemMoved(a + 1, b + 1);
                if (currentPosition == a) currentPosition = b;
                else if (currentPosition >= Math.min(a, b) && currentPosition <= Math.max(a, b)) currentPosition += a < b ? -1 : 1;
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
                if (unFocusTabs == null) unFocusTabs = new ArrayList<>();
                int at = holder.getAdapterPosition() - 1;
                unFocusTabs.add(0, focusTabs.remove(at));
                // The swiped tab loses the mark, and a mark after it moves back one: swiping index
                // 1 turns a mark on 3 into 2.
                currentPosition = at == currentPosition ? -1 : at < currentPosition ? currentPosition - 1 : currentPosition;
                // The whole list is refreshed, because the row leaves one section, heads the
                // other, and the boundary between them moves.
                notifyDataSetChanged();
            }
        }).attachToRecyclerView(recyclerView);
        return this;
    }

    private int focusSize() {
        return focusTabs == null ? 0 : focusTabs.size();
    }

    @Override
    public int getItemCount() {
        // The two header rows always count, so with no tabs loaded both headers still show. With 3
        // of the reader's tabs and 2 others, there are 7 rows.
        return 2 + focusSize() + (unFocusTabs == null ? 0 : unFocusTabs.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return ITEM_TYPE_FOCUS_HEADER;
        if (position <= focusSize()) return ITEM_TYPE_FOCUS;
        // With 3 of the reader's tabs, position 4 is the second header, and positions 5 and 6 are
        // other channels.
        return position == focusSize() + 1 ? ITEM_TYPE_UNFOCUS_HEADER : ITEM_TYPE_UNFOCUS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        boolean header = viewType == ITEM_TYPE_FOCUS_HEADER || viewType == ITEM_TYPE_UNFOCUS_HEADER;
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, header ? 16 : 14);
        view.setGravity(header ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        if (header) view.setTypeface(Typeface.DEFAULT_BOLD);
        else view.setBackgroundResource(R.drawable.news_edit_tab_item_bg);
        // Heights are in dp scaled by density. At density 3 a header is 132 pixels tall and a
        // channel 108, with 18-pixel margins on three sides.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (density * (header ? 44 : 36)));
        params.setMargins((int) (density * 6), (int) (density * 6), (int) (density * 6), 0);
        view.setLayoutParams(params);
        // An anonymous subclass, since RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        int type = getItemViewType(position);
        if (type == ITEM_TYPE_FOCUS_HEADER || type == ITEM_TYPE_UNFOCUS_HEADER) {
            view.setText(type == ITEM_TYPE_FOCUS_HEADER ? R.string.news_edit_tab_mine : R.string.news_edit_tab_more);
            view.setOnClickListener(null);
            return;
        }
        boolean focus = type == ITEM_TYPE_FOCUS;
        // Other channels start two rows after the reader's last tab: with 3 of those, position 5
        // is unFocusTabs index 0.
        NewsTab tab = focus ? focusTabs.get(position - 1) : unFocusTabs.get(position - focusSize() - 2);
        view.setText(focus ? tab.name : "+ " + tab.name);
        view.setTextColor(focus && position - 1 == currentPosition ? view.getResources().getColor(R.color.color_normal_theme) : Color.DKGRAY);
        view.setOnClickListener(v -> {
            // The position is read at tap time rather than at binding, because drags move rows
            // without binding them again.
            int at = holder.getAdapterPosition();
            if (getItemViewType(at) == ITEM_TYPE_FOCUS) {
                listener.onClick(at - 1, focusTabs.get(at - 1));
            } else if (getItemViewType(at) == ITEM_TYPE_UNFOCUS) {
                // The reader's tabs may be unset when only other channels were given.
                if (focusTabs == null) focusTabs = new ArrayList<>();
                focusTabs.add(unFocusTabs.remove(at - focusSize() - 2));
                notifyDataSetChanged();
            }
        });
    }
}
