/*
 * The caller chooses the row layout, and it must contain tv_hotTitle and tv_hotTime.
 */
package com.pribevan.xsb_mine.adapter;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.PushNotifiesBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/** Hot notice rows: the title and the time. */
public class HotListAdapter extends BaseRecyclerAdapter<PushNotifiesBean, BaseRecycleViewHolder> {

    public HotListAdapter(int layoutRes) {
        super(layoutRes);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, PushNotifiesBean bean, int position) {
        holder.setText(R.id.tv_hotTitle, bean.title);
        // created_at is read as milliseconds and turned into display text by
        // NewsCommonUtils.displayTimeByMS.
        holder.setText(R.id.tv_hotTime, NewsCommonUtils.displayTimeByMS(bean.created_at));
    }
}
