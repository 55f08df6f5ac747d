/*
 * Fills a row from an AssociateBean, using the comment text as the notice body; position is not
 * read.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.AssociateBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 积分提醒: the points notice's text and time; a tap opens the points detail.
 */
public class MineAssociateScoreViewHolder extends MineAssociateBaseViewHolder {

    public MineAssociateScoreViewHolder(View itemView, int viewTypeFlag) {
        super(itemView, viewTypeFlag);
    }

    public void bindScore(int position, AssociateBean bean) {
        setText(R.id.rtv_content, bean.comment_content);
        // Uses the same millisecond-to-text formatting as the other notice rows.
        setText(R.id.rtv_time, NewsCommonUtils.displayTimeByMS(bean.created_at));
    }
}
