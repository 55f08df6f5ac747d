/*
 * Shows a news item whose body is a nested, non-scrolling list of the news in its
 * column_news_list. One inner NewsBeanListAdapter is built in the constructor and reused. bindData
 * replaces the adapter's data, restyles the item and shows the "more" view only when channel_url
 * is set. Click listeners and the video lookup are passed through to that inner adapter.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsRecommendNewsVerticalViewHolder extends NewsNoPicViewHolder {
     View.OnClickListener clickListener;
     /**
      * Inner adapter created once per holder and given a new list on each bind.
      */
     NewsBeanListAdapter adapter;
    RecyclerView recyclerView;
    public TextView moreView;

    NewsRecommendNewsVerticalViewHolder(View itemView, int type) {
        super(itemView, type);
        recyclerView = itemView.findViewById(R.id.rcv_recommend);
        recyclerView.setNestedScrollingEnabled(false);
        // With vertical scrolling and nested scrolling both disabled, vertical drags are left to
        // the outer list.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new NewsBeanListAdapter(itemView.getContext()){
            @Override
            public int getItemBackground(@Nullable NewsBean bean, NewsBeanViewHolder holder, int position) {
                // This is the same colour the outer item sets in bindData, so inner rows blend
                // into it.
                return R.color.news_item_news_recommend_news_vertical_more;
            }

            @Override
            public void onBindViewHolder(NewsBeanViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Reads back the bean that the superclass bind stored as a tag; the instanceof
                // check skips rows without such a tag. The bean is changed in place inside
                // column_news_list.
                Object obj = holder.itemView.getTag(R.id.xsb_view_tag_item);
                if (obj instanceof NewsBean) {
                    NewsBean bean = (NewsBean) obj;
                    bean.isUseSelfChannelId = true;
                    bean.operatingName = "稿件合集";
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // tv_title is inherited and guarded here because the field may be null.
        if (tv_title != null) {
            tv_title.getPaint().setFakeBoldText(true);//字体加粗
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        moreView = itemView.findViewById(R.id.rtv_more);

    }


    @Override
    public void bindData(int position, NewsBean bean) {
        super.bindData(position, bean);
        // Set after super.bindData so it replaces whatever background the parent applied.
        itemView.setBackgroundResource(R.color.news_item_news_recommend_news_vertical_more);
        // Example: an empty channel_url hides "more" and keeps url; channel_url "x" shows "more"
        // and overwrites url with "x", and binding again gives the same result.
        NewsCommonUtils.setVisibility(moreView, TextUtils.isEmpty(bean.channel_url) ? View.GONE : View.VISIBLE);
        bean.url = (TextUtils.isEmpty(bean.channel_url) ? bean.url : bean.channel_url);
        adapter.setData(bean.column_news_list);
    }

    @Override
    protected void shuffle(NewsBean bean) {
        NewsCommonUtils.setVisibility(ll_zan, View.GONE);
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean bean) {
        return false;
    }

    @Override
    public NewsNoPicViewHolder setRtv_zanNum(NewsBean bean) {
        return this;
    }


    public NewsVideoSinglePicViewHolder getVideoViewHolder() {
        // Returns null when the layout manager is not a LinearLayoutManager; the constructor
        // installs one.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return adapter.findVideoItem((LinearLayoutManager) recyclerView.getLayoutManager(), recyclerView);
        }
        return null;
    }

    /**
     * 设置Item子控件的点击事件
     */

    public NewsRecommendNewsVerticalViewHolder setOnHorizontalItemClickListener(OnItemClickListener onItemClickListene) {
        // Both setters hand the listener to the inner adapter and return this for chaining.
        adapter.setOnHorizontalLayoutClickListener(onItemClickListene);
        return this;
    }

    public NewsRecommendNewsVerticalViewHolder setItemClickListener(OnItemClickListener onItemClickListener) {
        adapter.setOnItemClickListener(onItemClickListener);
         return this;
    }

}
