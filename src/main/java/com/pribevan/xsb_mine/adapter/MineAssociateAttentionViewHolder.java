/*
 * Binds a follow notification row: the sender's name, the formatted creation time and a round
 * avatar. Tapping the avatar or the name sends the sender's link through the inherited callback.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.AssociateBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * description：关注提醒
 */
public class MineAssociateAttentionViewHolder extends MineAssociateBaseViewHolder {

    /**
     * Looked up once in the constructor with findViewById on the item view.
     */
    TextView userNameView;
    TextView timeView;
    ImageView headerView;

    public MineAssociateAttentionViewHolder(View itemView, int viewTypeFlag) {
        super(itemView, viewTypeFlag);

        this.userNameView = itemView.findViewById(R.id.rtv_userName);
        this.timeView = itemView.findViewById(R.id.rtv_time);
        this.headerView = itemView.findViewById(R.id.img_header);
    }

    /**
     * A null bean returns early, so a recycled row keeps whatever the previous bind put there.
     */
    public void bindAttention(int position, AssociateBean bean) {
        if (null == bean) {
            return;
        }
        userNameView.setText(bean.from_account_name);
        timeView.setText(NewsCommonUtils.displayTimeByMS(bean.created_at));
        GlideAppUtils.disCirclePlay(bean.from_account_portrait, headerView);

        // Listeners are set again on each bind so that a recycled holder captures the current
        // bean's link.
        headerView.setOnClickListener((view -> {
            dispatchLink(bean.from_account_link);
        }));
        userNameView.setOnClickListener((view -> {
            dispatchLink(bean.from_account_link);
        }));

    }
}
