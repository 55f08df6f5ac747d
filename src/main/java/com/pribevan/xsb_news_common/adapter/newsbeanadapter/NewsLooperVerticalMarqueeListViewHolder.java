/*
 * Renders a NewsBean's banner_list as a fixed, non-scrolling vertical list where each row is a
 * MyTextSwitcher showing that row's children, plus an optional header image. bindData builds a
 * fresh adapter every time and sets up each row from the outer bean: full-title flag, text color
 * and click listener with the outer position. Text and dot colors come from resolveTextColor,
 * which depends on headerMode and customTextColor. setHeaderBannerMode recolors rows already on
 * screen when the mode changes, while setCustomTextColor takes effect on the next bind.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.DensityUtil;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.NewsCommonUtilsKtKt;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.marqueeTextView.MyTextSwitcher;

public class NewsLooperVerticalMarqueeListViewHolder extends NewsNoPicViewHolder {

    BaseRecyclerAdapter listAdapter;
    RecyclerView recyclerView;
    ImageView headerImage;
    /**
     * -1 means unset; any other value is treated as a color resource id, because resolveTextColor
     * passes it to getColor.
     */
    int customTextColor = -1;

    NewsLooperVerticalMarqueeListViewHolder(View itemView, int layoutResId) {
        super(itemView, layoutResId);
        recyclerView = itemView.findViewById(R.id.mlLooperList);
        headerImage = itemView.findViewById(R.id.ml_looper_headerImg);
        recyclerView.setNestedScrollingEnabled(false);
        // Vertical scrolling is turned off so the rows lay out inside the outer feed instead of
        // scrolling on their own.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    @Override
    public void bindData(int position,NewsBean newsBean) {
        // The title inherited from the no-picture layout is hidden in this style.
        NewsCommonUtils.setVisibility(tv_title, View.GONE);
        recyclerView.setAdapter(listAdapter = new BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder>(newsBean.banner_list, R.layout.news_item_news_looper_vertical_marqee_list_item_layout) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, NewsBean bean, int itemPosition) {
                int textColor = resolveTextColor(holder.itemView.getResources());

                MyTextSwitcher myTextSwitcher = holder.getView(R.id.myTextSwitcher);
                myTextSwitcher.operatingName = newsBean.operatingName;
                myTextSwitcher.setShowAllLines(newsBean.display_full_title);
                myTextSwitcher.setMarqueeTextColor(textColor);
                // Clicks report the outer feed position, not the row index.
                myTextSwitcher.setOnItemClickListener(itemClickListener, position);
                myTextSwitcher.setChildren(bean.children);
                ((RoundTextView) holder.getView(R.id.rtv_marqueePointOne))
                        .setRoundBg(textColor);
                RoundTextView rtvPlace= holder.getView(R.id.rtvPlace);
                // With full titles on, rtvPlace is filled from the children through getMaxLength;
                // otherwise it is cleared so a reused row keeps no earlier text.
                if(newsBean.display_full_title){
                    rtvPlace.setText(NewsCommonUtilsKtKt.getMaxLength(bean.children));
                }else {
                    rtvPlace.setText("");
                }
            }
        });
        if (!TextUtils.isEmpty(newsBean.banner_icon)) {
            // With a header icon, the image is shown and the list moves 10dp to the right. The
            // else branch resets the margin to 0 and hides the image, so a reused holder keeps
            // neither from a previous bind.
            headerImage.setVisibility(View.VISIBLE);
            ((ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams())
                    .leftMargin = DensityUtil.dip2px(recyclerView.getContext(), 10);
            Glide.with(headerImage).asDrawable().load(newsBean.banner_icon).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(headerImage);
        } else {
            ((ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams())
                    .leftMargin =0;
            headerImage.setVisibility(View.GONE);
        }
    }

    public void setCustomTextColor(int customTextColor) {
        this.customTextColor = customTextColor;
    }

    public NewsLooperVerticalMarqueeListViewHolder setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }
    /**
     * Read when rows are bound, so it needs to be set before bindData to reach them.
     */
    OnItemClickListener itemClickListener;

    /**
     * Starts at 1; only mode 2 switches the text to white.
     */
    private int headerMode = 1;
    @Override
    public void setHeaderBannerMode(int mode) {
        // Repaints only when the mode changes. For example, switching from 1 to 2 turns the
        // visible rows' text and dots white, and rows bound later take the same color from
        // resolveTextColor in setViewData.
        if (headerMode != mode) {
            headerMode = mode;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int fPos = linearLayoutManager.findFirstVisibleItemPosition();
                int sPos = linearLayoutManager.findLastVisibleItemPosition();
                // The count of visible rows bounds the child index loop; children that are null
                // are skipped.
                int itemNum = sPos - fPos + 1;
                for (int i = 0; i < itemNum; i++) {
                    View v = layoutManager.getChildAt(i);
                    if (v != null) {
                        MyTextSwitcher myTextSwitcher = v.findViewById(R.id.myTextSwitcher);
                        int textColor = resolveTextColor(v.getResources());
                        if (myTextSwitcher != null)
                            myTextSwitcher.setMarqueeTextColor(textColor);
                        RoundTextView pointTxtView = v.findViewById(R.id.rtv_marqueePointOne);
                        if (pointTxtView != null)
                            pointTxtView.setRoundBg(textColor);
                    }
                }
            }
        }
    }


    // 模式2时使用白色，否则使用自定义颜色或默认标题颜色
    public int resolveTextColor(Resources resources) {
        return resources.getColor(headerMode == 2 ? R.color.white
                : -1 == customTextColor ? R.color.news_listTitleTextColor : customTextColor);
    }
}
