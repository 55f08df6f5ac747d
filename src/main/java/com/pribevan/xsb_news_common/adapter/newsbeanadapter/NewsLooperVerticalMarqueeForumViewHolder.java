/*
 * Shows a titled vertical marquee of forum entries with an optional more link. bindData sets the
 * title, hands the position and list to the MarqueeLayout, and shows the more view and enables the
 * title-area click only when form_more_button is nonzero. The item click listener given to
 * setItemClickListener goes straight to the marquee.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;
import android.widget.TextView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.marqee.MarqueeLayout;

public class NewsLooperVerticalMarqueeForumViewHolder extends NewsBeanViewHolder {
    private MarqueeLayout marqueeLayout;
    TextView titleView;
    TextView moreView;
    NewsLooperVerticalMarqueeForumViewHolder(View itemView, int layoutResId) {
        super(itemView, layoutResId);
        titleView=itemView.findViewById(R.id.rtv_title);
        marqueeLayout = itemView.findViewById(R.id.ml_looper);
        marqueeLayout.setPointTextGone();
        moreView = itemView.findViewById(R.id.tv_more);
    }

    public NewsLooperVerticalMarqueeForumViewHolder setItemClickListener(OnItemClickListener itemClickListener) {
        marqueeLayout.setOnItemClickListener(itemClickListener);
        return this;
    }

    @Override
    public void bindData(int position,NewsBean bean) {
        titleView.setText(bean.list_title);
        marqueeLayout.setPosition(position);
        marqueeLayout.setList(bean.form_list_beans);
        NewsCommonUtils.setVisibility(moreView, bean.form_more_button == 0
                ? View.GONE : View.VISIBLE);
        //点击标题右侧区域打开已设置地址
        itemView.findViewById(R.id.ll_TitleMore).setOnClickListener(v -> {
            // The listener is replaced on every bind and captures the bound bean, so a click
            // always follows the latest data.
            if (bean.form_more_button != 0) JumpUtils.activityJump(v.getContext(), bean.form_more_link);
        });
    }

    @Override
    public void setHeaderBannerMode(int mode) {
        if (marqueeLayout != null)
            marqueeLayout.setShowMode(mode);
    }
}
