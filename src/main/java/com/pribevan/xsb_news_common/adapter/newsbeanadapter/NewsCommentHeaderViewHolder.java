package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * The comment list's header row; its listener takes the taps and long presses of the comment rows.
 */
public class NewsCommentHeaderViewHolder {

    public interface OnSaySomethingClickListener {
        /** A tap on a part of a row; the view carries the comment under the tag xsb_view_tag_item. */
        void onClick(View view);

        /** A long press on a row's comment. */
        void onLongClick(View view, NewsCommentBean commentBean, int position);
    }
}
