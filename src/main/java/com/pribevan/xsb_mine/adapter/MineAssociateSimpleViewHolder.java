/*
 * bindSimple fills a notice row and hands its comment pictures to bindLinks. bindLinks is a static
 * helper that takes any RecyclerView and puts a new adapter on it on every call.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.AssociateBean;
import com.pribevan.xsb_news_common.bean.CommentLink;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.zjrb.core.common.glide.GlideApp;

import java.util.List;

/**
 * 系统通知: a notice with a title (from_account_name), its text (the comment's, else the post's),
 * its time and its pictures.
 */
public class MineAssociateSimpleViewHolder extends MineAssociateBaseViewHolder {

    public MineAssociateSimpleViewHolder(View itemView, int viewTypeFlag) {
        super(itemView, viewTypeFlag);
    }

    public void bindSimple(int position, AssociateBean bean) {
        setText(R.id.rtv_userName, bean.from_account_name);
        // A null or empty comment text falls back to the post text; for example, comment_content
        // null with thread_content "abc" shows "abc".
        setText(R.id.rtv_content, TextUtils.isEmpty(bean.comment_content) ? bean.thread_content : bean.comment_content);
        setText(R.id.rtv_time, NewsCommonUtils.displayTimeByMS(bean.created_at));
        // Passes a null listener, so this row sets no handler for taps on its pictures.
        bindLinks(getView(R.id.rcv_image_comment), bean.comment_links, null, false);
    }

    /**
     * Shows the pictures and videos of a comment (or, isParent, of the comment replied to) in three
     * columns, the list hidden when there are none; a tap reaches the listener.
     */
    public static void bindLinks(RecyclerView list, List<CommentLink> links, OnItemClickListener<CommentLink> listener, boolean isParent) {
        // Returns early, so a recycled list keeps its previous adapter but stays hidden.
        if (links == null || links.isEmpty()) {
            NewsCommonUtils.setVisibility(list, View.GONE);
            return;
        }
        // The three-column grid is set only once per RecyclerView, so a recycled list keeps its
        // existing manager.
        if (list.getLayoutManager() == null) {
            list.setLayoutManager(new GridLayoutManager(list.getContext(), 3));
        }
        // A fresh adapter on every bind, so a recycled row never shows the previous bean's links.
        BaseRecyclerAdapter<CommentLink, BaseRecycleViewHolder> adapter = new BaseRecyclerAdapter<CommentLink, BaseRecycleViewHolder>(links, R.layout.xsb_mine_item_link_image) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, CommentLink link, int position) {
                ImageView image = holder.getView(R.id.iv_link);
                GlideApp.with(image).load(link.url).into(image);
                // url_type 2 and 4 get the player mark over the picture; every other type shows
                // the picture alone.
                NewsCommonUtils.setVisibility(holder.getView(R.id.iv_linkPlayer), link.url_type == 2 || link.url_type == 4 ? View.VISIBLE : View.GONE);
            }
        };
        adapter.setOnItemClickListener(listener);
        list.setAdapter(adapter);
        NewsCommonUtils.setVisibility(list, View.VISIBLE);
    }
}
