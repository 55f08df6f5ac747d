/*
 * Binds a header row, such as one built with NewsBean(listType, text), by showing its list_title;
 * the nested listener is the one NewsCommentViewHolder wires to its comment rows.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * The header line over a block of rows (related news, hot comments...): its text is list_title.
 * A tap on a comment's parts (say something, like...) reaches the OnSaySomethingClickListener.
 */
public class NewsCommentHeaderViewHolder extends NewsBeanViewHolder {

    public interface OnSaySomethingClickListener {
        /**
         * Gets the tapped like view, which carries the comment and its position as tags.
         */
        void onClick(View v);

        /** A long press on a comment row; by default nothing happens. */
        default void onLongClick(View v, com.pribevan.xsb_news_common.bean.NewsCommentBean bean, int position) {
        }
    }

    NewsCommentHeaderViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        setText(R.id.tv_title, bean.list_title);
    }
}
