/*
 * Rows are created as MineCommentViewHolder with the isSelf flag fixed at construction. Each row
 * is bound through bindData and receives the current listener on every bind.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * The reader's comment rows (MineCommentBean): replies to me when isSelf, else my own comments.
 * Each bound row hands its taps to the OnSaySomethingClickListener.
 */
public class CommentListAdapter extends BaseRecyclerAdapter<NewsCommentBean, NewsCommentViewHolder> {
    private final boolean isSelf;
    private NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener;

    public CommentListAdapter(boolean isSelf) {
        super(R.layout.xsb_mine_item_comment);
        this.isSelf = isSelf;
    }

    public void setOnSaySomethingClickListener(NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener) {
        this.listener = listener;
        // Only setViewData passes the listener on, so rebinding every row is what hands a new
        // listener to rows already on screen.
        notifyDataSetChanged();
    }

    @Override
    protected NewsCommentViewHolder getViewHolder(View view, int viewTypeFlag) {
        return new MineCommentViewHolder(view, viewTypeFlag, isSelf);
    }

    @Override
    protected void setViewData(NewsCommentViewHolder holder, NewsCommentBean bean, int position) {
        holder.bindData(position, bean);
        // Set after bindData on each bind, so a recycled holder always ends up with the adapter's
        // current listener.
        holder.setOnSaySomethingClickListener(listener);
    }
}
