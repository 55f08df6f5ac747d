package com.pribevan.xsb_news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.response.NewsDetailLiveResponseTemplateItem;

import java.util.List;

/**
 * The live page's picture carousel, going round: page p shows picture p modulo their count; a tap
 * opens the picture's link.
 */
public class NewsDetailLivePagerAdapter extends PagerAdapter {
    private static final int ROUNDS = 2000;
    private final List<NewsDetailLiveResponseTemplateItem> data;
    private final int layoutResId;

    public NewsDetailLivePagerAdapter(List<NewsDetailLiveResponseTemplateItem> data, int layoutResId) {
        this.data = data;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return data == null || data.isEmpty() ? 0 : data.size() * ROUNDS;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        NewsDetailLiveResponseTemplateItem item = data.get(position % data.size());
        View view = LayoutInflater.from(container.getContext()).inflate(layoutResId, container, false);
        ImageView image = view.findViewById(R.id.img_live_banner);
        Glide.with(image).load(item.image).into(image);
        view.setOnClickListener(v -> JumpUtils.activityJump(v.getContext(), item.url));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
