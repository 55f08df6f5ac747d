/*
 * Pages through the live banner pictures in a loop. The pager sees every picture ROUNDS times
 * over, and instantiateItem folds each page back onto a picture index before the base adapter
 * builds it.
 */
package com.pribevan.xsb_news.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.response.NewsDetailLiveResponseTemplateItem;

import java.util.List;

/**
 * The live page's picture carousel, going round: page p shows picture p modulo their count; a tap
 * opens the picture's link.
 */
public class NewsDetailLivePagerAdapter extends BasePagerAdapter<NewsDetailLiveResponseTemplateItem> {
    private static final int ROUNDS = 2000;

    public NewsDetailLivePagerAdapter(List<NewsDetailLiveResponseTemplateItem> data, int layoutResId) {
        super(data, layoutResId);
    }

    @Override
    public int getCount() {
        // With 3 pictures this is 6000 pages. With none it is 0, so instantiateItem is never asked
        // for a page and never divides by zero.
        return data.size() * ROUNDS;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With 3 pictures, page 4 becomes index 1.
        return super.instantiateItem(container, position % data.size());
    }

    @Override
    protected void initViewData(View view, NewsDetailLiveResponseTemplateItem item, int position) {
        ImageView image = view.findViewById(R.id.img_live_banner);
        Glide.with(image).load(item.image).into(image);
        view.setOnClickListener(v -> JumpUtils.activityJump(v.getContext(), item.url));
    }
}
