/*
 * Binds a collection notification row: the sender's name, time and round avatar with clicks that
 * open the sender's link, then the original thread text. An optional cover image is taken from the
 * thread's header link, with a play overlay for some link types.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.AssociateBean;
import com.pribevan.xsb_news_common.bean.CommentLink;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.zjrb.core.common.glide.GlideApp;

/**
 * description：收藏提醒
 */
public class MineAssociateCollectionViewHolder extends MineAssociateBaseViewHolder {

    TextView userNameView;
    TextView timeView;
    ImageView headerView;
    TextView originalView;//原帖
    ImageView coverView;
    ImageView playerView;

    public MineAssociateCollectionViewHolder(View itemView, int viewTypeFlag) {
        super(itemView, viewTypeFlag);

        this.userNameView = itemView.findViewById(R.id.rtv_userName);
        this.timeView = itemView.findViewById(R.id.rtv_time);
        this.headerView = itemView.findViewById(R.id.img_header);
        this.originalView = itemView.findViewById(R.id.rtv_original);
        this.coverView = itemView.findViewById(R.id.ivCover);
        this.playerView = itemView.findViewById(R.id.ivPlayer);
    }

    /**
     * A null bean returns early and leaves the previous content in place.
     */
    public void bindCollection(int position, AssociateBean bean) {
        if (null == bean) {
            return;
        }
        userNameView.setText(bean.from_account_name);
        timeView.setText(NewsCommonUtils.displayTimeByMS(bean.created_at));
        GlideAppUtils.disCirclePlay(bean.from_account_portrait, headerView);

        headerView.setOnClickListener((view -> {
            dispatchLink(bean.from_account_link);
        }));
        userNameView.setOnClickListener((view -> {
            dispatchLink(bean.from_account_link);
        }));

        originalView.setText(bean.thread_content);

        // The cover and the play overlay are hidden first, so a recycled row never keeps an
        // earlier item's image. They only come back when getThreadLinkHeaderImg returns a link.
        NewsCommonUtils.setVisibility(coverView, View.GONE);
        NewsCommonUtils.setVisibility(playerView, View.GONE);
        CommentLink headImg = bean.getThreadLinkHeaderImg();
        if (headImg != null) {
            NewsCommonUtils.setVisibility(coverView, View.VISIBLE);
            // Glide loads the header link's url straight into the cover view.
            GlideApp.with(coverView).load(headImg.url).into(coverView);
            // The play overlay shows only when url_type is 2 or 4; any other value hides it.
            playerView.setVisibility(headImg.url_type == 2 || headImg.url_type == 4 ? View.VISIBLE : View.GONE);
        }
    }
}
