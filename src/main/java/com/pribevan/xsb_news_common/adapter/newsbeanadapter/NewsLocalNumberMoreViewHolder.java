/*
 * Shows up to four local-number entries and a more area for a NewsBean's channel_children. The
 * constructor attaches one shared click listener to the more area and all four item containers,
 * and sizes the three spacer views. bindData hides every item, binds the first min(size, 4)
 * through bindItemView, and stores the whole list and the channel name as tags on the more area.
 * The listener tells clicks apart by view id: the more area opens the list activity with the
 * stored list, any other view opens the detail page of its tagged bean, and each click also
 * records a statistics event.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：实现地方号更多功能，右侧只提供四个样式，即
 * 1.1个 2.2个 3.3个 4.4个
 * 如果超过四个，只显示前四个
 */
public class NewsLocalNumberMoreViewHolder extends NewsBeanViewHolder {
    /**
     * Read at click time; when true the more area opens the SheQuHao list activity.
     */
    boolean sheQuMode = false;
    private LinearLayout moreContainer;
    private LinearLayout firstItemContainer;
    private LinearLayout secondItemContainer;
    private LinearLayout thirdItemContainer;
    private LinearLayout fourthItemContainer;

    private final View.OnClickListener itemClickListener = v -> {
        if (v.getId() == R.id.ll_more) {
            String channel = (String) v.getTag(R.id.channel);
            // 获取绑定的地方号列表
            ArrayList<NewsLocalNumberBean> newsLocalNumberBeans = (ArrayList<NewsLocalNumberBean>) v.getTag();
            Bundle localNumChannelBundle = new Bundle();
            localNumChannelBundle.putString("NewsLocalNumberChannelActivityKey", channel);
            localNumChannelBundle.putParcelableArrayList("NewsLocalNumberDetailActivityKey", newsLocalNumberBeans);
            JumpUtils.activityJump(v.getContext(), sheQuMode ? R.string.NewsSheQuHaoListActivity : R.string.NewsLocalNumberListActivity, localNumChannelBundle);
            SWUtil.onEvent(SWBuilder.create("点击查看更多", "130003"
                    , null, "地方号首页")
                    .put("clickTabName", "查看更多")

            );
        } else {
            // 跳转到地方号详情页
            NewsLocalNumberBean localNumberBean = (NewsLocalNumberBean) v.getTag(R.id.NewsLocalNumberDetailActivity_ID);
            // Uses the bean that bindItemView tagged on this container; containers are hidden with
            // GONE until such a bind, so only bound ones can be clicked.
            openLocalNumberDetail(localNumberBean, v.getContext());

            SWUtil.onEvent(SWBuilder.create("点击地方号名称", "130002"
                    , null, "地方号首页")
                    .putData(null, "se_objectID", localNumberBean.related_channel_id)
                    .putData(null, "se_objectShortName", localNumberBean.name)
                    .put("clickTabName", "点击地方号")
            );
        }
    };

    NewsLocalNumberMoreViewHolder(View itemView, int layoutResId) {
        super(itemView, layoutResId);
        moreContainer = itemView.findViewById(R.id.ll_more);
        moreContainer.setOnClickListener(itemClickListener);
        firstItemContainer = itemView.findViewById(R.id.item1);
        secondItemContainer = itemView.findViewById(R.id.item2);
        thirdItemContainer = itemView.findViewById(R.id.item3);
        fourthItemContainer = itemView.findViewById(R.id.item4);
        firstItemContainer.setOnClickListener(itemClickListener);
        secondItemContainer.setOnClickListener(itemClickListener);
        thirdItemContainer.setOnClickListener(itemClickListener);
        fourthItemContainer.setOnClickListener(itemClickListener);
        setItemWidth(itemView, R.id.view1);
        setItemWidth(itemView, R.id.view2);
        setItemWidth(itemView, R.id.view3);
    }

    /**
     * Expects child 0 of layout to be an ImageView and child 1 a TextView. Loads the image with a
     * default placeholder, sets the name with a minimum line count, shows the container and tags
     * it with the bean for the click listener.
     */
    public static void bindItemView(NewsLocalNumberBean localNumberBean, ViewGroup layout,int lines) {
        ImageView imageView = (ImageView) layout.getChildAt(0);
        TextView textView = (TextView) layout.getChildAt(1);
        GlideAppUtils.disPlay(imageView.getContext(), localNumberBean.url, imageView, R.mipmap.news_item_news_localnumber_img_default);
        textView.setText(localNumberBean.name);
        textView.setMinLines(lines);
        NewsCommonUtils.setVisibility(layout, View.VISIBLE);
        layout.setTag(R.id.NewsLocalNumberDetailActivity_ID, localNumberBean);
    }

    /**
     * The destination comes from the bean's local_url, with the bean itself passed in the bundle.
     */
    public static void openLocalNumberDetail(NewsLocalNumberBean localNumberBean, Context context) {
        Bundle localNumDetailBundle = new Bundle();
        localNumDetailBundle.putParcelable("NewsLocalNumberDetailActivityKey", localNumberBean);
        JumpUtils.activityJump(context, localNumberBean.local_url, localNumDetailBundle);
    }

    private void setItemWidth(View itemView, int id) {
        View view = itemView.findViewById(id);
        Context context = view.getContext();
        int spaceWidth = (int) resources.getDimension(R.dimen.news_item_news_localnumber_moreSpace);
        int textWidth = (int) resources.getDimension(R.dimen.news_item_news_localnumber_more_textWidth);
        // 四个item之间每个间隔的宽度
        int width = (int) ((screenWidth - 2 * spaceWidth - 4 * textWidth) / 3.0f);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void bindData(int posi, NewsBean bean) {
        // All four are reset so a row with fewer entries keeps no items from a previous bind.
        NewsCommonUtils.setVisibility(firstItemContainer, View.GONE);
        NewsCommonUtils.setVisibility(secondItemContainer, View.GONE);
        NewsCommonUtils.setVisibility(thirdItemContainer, View.GONE);
        NewsCommonUtils.setVisibility(fourthItemContainer, View.GONE);

        List<NewsLocalNumberBean> list = bean.channel_children;
        int size = list == null ? 0 : (list.size() > 4 ? 4 : list.size());
        // Cases fall through on purpose: size 3 binds items 3, 2 and 1, and size 0 binds nothing.
        switch (size) {
            case 4:
                bindItemView(list.get(3), fourthItemContainer, 1);
            case 3:
                bindItemView(list.get(2), thirdItemContainer, 1);
            case 2:
                bindItemView(list.get(1), secondItemContainer, 1);
            case 1:
                bindItemView(list.get(0), firstItemContainer, 1);
            default:
                break;
        }
        // Stored as is, even when null or longer than four entries.
        moreContainer.setTag(bean.channel_children);
        moreContainer.setTag(R.id.channel, bean.channel_name);
    }
}
