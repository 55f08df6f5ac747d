/*
 * Binds comment beans to NewsCommentViewHolder rows, using the layout resource given to the
 * constructor, which goes on to the base adapter.
 */
package com.pribevan.xsb_news_common.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * An article's comments: each row's like button and long press go to the comment listener, a tap on
 * the row to the item click listener.
 */
public class NewsCommentAdapter extends BaseRecyclerAdapter<NewsCommentBean, NewsCommentViewHolder> {
    private NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener;

    public NewsCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The listener is read at each bind, so rows bound after this call get the new listener, while
     * rows already shown keep the old one until they are rebound.
     */
    public void setOnCommentListener(NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected NewsCommentViewHolder getViewHolder(View view, int viewTypeFlag) {
        return new NewsCommentViewHolder(view, viewTypeFlag);
    }

    @Override
    protected void setViewData(NewsCommentViewHolder holder, NewsCommentBean item, int position) {
        holder.bindData(position, item);
        // The listener is set after bindData on every bind, and a null listener is passed on as it
        // stands.
        holder.setOnSaySomethingClickListener(listener);
    }
}
