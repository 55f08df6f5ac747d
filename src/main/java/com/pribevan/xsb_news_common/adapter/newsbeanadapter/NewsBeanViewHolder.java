/*
 * Base of the news list rows: the constructor reads the screen width and side padding once,
 * getWidth and getAspect turn them and a row's picture sizes into picture dimensions, and
 * displayImg loads the picture. Subclasses fill bindData; the other methods are hooks with
 * do-nothing or fixed defaults that the adapter calls around binding.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

/**
 * A news list row, made by NewsBeanListAdapter for its list_type (viewType) and bound with
 * bindData. Widths are worked out from the screen width less the row's side padding (itemPadding)
 * and any inset of an outer card (needSubtractionLeftAnRightSpace).
 */
public abstract class NewsBeanViewHolder extends BaseRecycleViewHolder {
    protected final Resources resources;
    protected final int screenWidth;
    protected final int itemPadding;
    /**
     * Zero unless outer code sets it, and it must be set before bindData, since getWidth reads it
     * on each call.
     */
    public int needSubtractionLeftAnRightSpace;

    NewsBeanViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        resources = itemView.getResources();
        // Read once, so a holder keeps the width it was created with.
        screenWidth = resources.getDisplayMetrics().widthPixels;
        itemPadding = resources.getDimensionPixelOffset(R.dimen.new_news_img_item_space);
    }

    public abstract void bindData(int position, NewsBean bean);

    /** The look of a header banner above the list: 2 is on a dark picture. */
    public void setHeaderBannerMode(int mode) {
    }

    public void onViewRecycled(NewsBeanViewHolder holder) {
    }

    /** The row's background resource. */
    public int getItemBackground(@Nullable NewsBean bean, int headerCount) {
        return R.drawable.bg_list_item_transparent_border;
    }

    /** The width of a picture of this list type (a big picture takes the whole row). */
    public int getWidth(int type) {
        // With a screen of 1080, padding 30 and no inset: 1080 - 60 - 0 = 1020, so singleVideo
        // gets 1020 and any other type 1020 / 3 = 340, the integer division dropping any
        // remainder.
        int width = screenWidth - 2 * itemPadding - needSubtractionLeftAnRightSpace;
        return type == NewsBeanListAdapter.singleVideo ? width : width / 3;
    }

    /** The picture's height over its width, 1 when the row does not say. */
    public float getAspect(NewsBean bean) {
        float ratio = NewsBean.getHeightWidthProportion(bean.carousel_img_width, bean.carousel_img_height);
        // Zero comes back when the width or height is missing, and 1 stands in for it.
        return ratio == 0 ? 1 : ratio;
    }

    /** The number of characters of a text, 0 for none. */
    public static int stringLength(String text) {
        return text == null ? 0 : text.length();
    }

    public void displayImg(ImageView imageView, String url) {
        GlideAppUtils.disPlay(imageView.getContext(), url, imageView, R.color.color_img_bg_line);
    }
}
