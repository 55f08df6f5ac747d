/*
 * Holds the item list, the optional click listener and the selected position, which starts at 0.
 * Binding marks the selected row and sets a click handler that moves the selection and reports it.
 * The click itself calls no notify method, so the highlight only moves when rows are bound again.
 */
package com.pribevan.xsb_news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.response.NewsDetailLiveResponseTemplateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of a live page's videos: cover and name; the chosen one is selected, and a tap chooses.
 */
public class NewsDetailLiveAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnAlbumClickListener {
        void onAlbumClick(int position, NewsDetailLiveResponseTemplateItem item);
    }

    /**
     * Never null: it starts empty, and setData replaces a null argument with an empty list.
     */
    private List<NewsDetailLiveResponseTemplateItem> data = new ArrayList<>();
    private OnAlbumClickListener listener;
    /**
     * Adapter position of the chosen video; it is 0, the first, until a tap changes it.
     */
    private int selected;

    public void setData(List<NewsDetailLiveResponseTemplateItem> data) {
        // A null list becomes an empty one, so counting and binding never see null; a given list
        // is kept as it is, not copied.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; rows are
        // found by id at bind time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_live_album, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsDetailLiveResponseTemplateItem item = data.get(position);
        ImageView cover = holder.itemView.findViewById(R.id.img_album);
        Glide.with(cover).load(item.image).into(cover);
        ((TextView) holder.itemView.findViewById(R.id.tv_album)).setText(item.tab);
        // Only the row whose position equals selected shows the selected state, so the other rows
        // are cleared as they are rebound.
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(v -> {
            // Reads the holder's current position rather than the bound one, which can be out of
            // date after items move.
            selected = holder.getAdapterPosition();
            if (listener != null) listener.onAlbumClick(selected, data.get(selected));
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
