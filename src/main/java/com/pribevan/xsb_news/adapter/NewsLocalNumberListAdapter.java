/*
 * Binds each NewsLocalNumberBean into a row: the logo through GlideAppUtils, the name, the
 * synopsis when the row has that view, and the follow icon through
 * NewsRecommendLocalNumberMoreViewHolder.setAttentionIcon. The grid sizes from setSpanCountConfig
 * apply only when columns is 3. A follow tap is passed on, with the bound bean, to whichever
 * listener is set at tap time.
 */
package com.pribevan.xsb_news.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsRecommendLocalNumberMoreViewHolder;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

/**
 * The local numbers of one category, as list rows or grid cells (the item layout): logo, name, the
 * synopsis where the layout has one, and the follow icon, whose taps go to the OnAttentionClickListener.
 * In a 3-column grid the logo and name take the sizes given by setSpanCountConfig.
 */
public class NewsLocalNumberListAdapter extends BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder> {
    public interface OnAttentionClickListener {
        void onAttentionClick(View view, NewsLocalNumberBean data);
    }

    private OnAttentionClickListener onAttentionClickListener;
    /**
     * These are all 0 until setSpanCountConfig runs, so nothing is resized before that; size3 and
     * textSize3 are in pixels.
     */
    private int columns, size3, textSize3;

    public NewsLocalNumberListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnAttentionClickListener(OnAttentionClickListener listener) {
        this.onAttentionClickListener = listener;
    }

    /**
     * Rows already bound keep their old sizes until they are bound again.
     */
    public void setSpanCountConfig(int columns, int size3, int textSize3) {
        this.columns = columns;
        this.size3 = size3;
        this.textSize3 = textSize3;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsLocalNumberBean bean, int position) {
        ImageView logo = holder.getView(R.id.img_logo);
        TextView name = holder.getView(R.id.tv_name);
        if (columns == 3) {
            ViewGroup.LayoutParams params = logo.getLayoutParams();
            // The logo is made square: a size3 of 90 gives a 90 by 90 pixel image.
            params.width = params.height = size3;
            logo.setLayoutParams(params);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize3);
        }
        GlideAppUtils.disPlay(logo.getContext(), bean.url, logo, R.mipmap.news_item_news_localnumber_img_default);
        name.setText(bean.name);
        TextView synopsis = holder.getView(R.id.tv_synopsis);
        // Skipped when the layout has no synopsis view.
        if (synopsis != null) synopsis.setText(bean.synopsis);
        ImageView attention = holder.getView(R.id.img_attention);
        NewsRecommendLocalNumberMoreViewHolder.setAttentionIcon(attention, bean.attention);
        attention.setOnClickListener(v -> {
            // The listener is read on each tap, so one set after binding still receives it; with
            // none, the tap does nothing.
            if (onAttentionClickListener != null) onAttentionClickListener.onAttentionClick(v, bean);
        });
    }
}
