/*
 * Loads each item's image_url into civ_extra with Glide. It tags both the row and the image with
 * the item, so click handlers can read it back. Ads-type items call the optional AdsClickListener
 * with their adsId. Other items forward the click to the view's context when that context
 * implements OnClickListener.
 */
package com.pribevan.xsb_news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_news.bean.NewsDetailBean;

/**
 * Pictures shown around an article. Each row carries its picture; a tap on an ad goes to the ads
 * listener, on another picture to the screen's click handler (which opens what it links to).
 */
public class NewsDetailIllustrationAdapter extends BaseRecyclerAdapter<NewsDetailBean.IllustrationBean, BaseRecycleViewHolder> {
    /**
     * Receives only the adsId; the listener may be null.
     */
    public interface AdsClickListener {
        void onAdsClick(String adsId);
    }

    private final AdsClickListener adsClickListener;

    public NewsDetailIllustrationAdapter(int layoutResId, AdsClickListener adsClickListener) {
        super(layoutResId);
        this.adsClickListener = adsClickListener;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsDetailBean.IllustrationBean item, int position) {
        holder.itemView.setTag(item);
        ImageView image = holder.getView(R.id.civ_extra);
        // A handler that receives the image view can read the item back from this tag.
        image.setTag(R.id.tag_item_position, item);
        Glide.with(image).load(item.image_url).into(image);
        image.setOnClickListener(v -> {
            // An ads item with no listener does nothing, and a non-ads tap does nothing unless the
            // view's context itself implements OnClickListener.
            if (item.type == NewsDetailActivity.ILL_ADS_TYPE) {
                if (adsClickListener != null) adsClickListener.onAdsClick(item.adsId);
            } else if (v.getContext() instanceof View.OnClickListener) {
                ((View.OnClickListener) v.getContext()).onClick(v);
            }
        });
    }
}
