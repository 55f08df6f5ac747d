/*
 * Builds the row of local-number classification tabs for one NewsBean and routes their clicks.
 * bindData clears the container, then either adds icon tabs through addTabView or plain text tabs,
 * depending on bean.isNewLocalNumber. It places the rank button from addRankButton at a spot
 * chosen by the first tab's name and isSheQuMode. Each tab stores its channel, position, bean and
 * new-or-old flag in view tags, and the shared tabClickListener reads them back: new-style tabs go
 * to the registered OnLocalNumberTabItemClickListener, while old-style tabs and the more button
 * open the list screen through openLocalNumberList. isSheQuMode is read both while tabs are built
 * and at click time, so setSheQuMode belongs before bindData.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 作用：分类tab标签
 */
public class NewsLocalNumberMoreClassificationsViewHolder extends NewsBeanViewHolder {
    /**
     * Compared with the first classification's name to decide where the rank button goes, and with
     * each tab's name to pick its icon; secondaryTabName selects the other special icon.
     */
    public static final String primaryTabName = "精选";
    public static final String secondaryTabName = "关注";
    private final LinearLayout recommendedContainer;
    private final View moreButton;
    private final View attentionView;
    /**
     * Receives clicks on new-style tabs; while it is null those clicks do nothing.
     */
    OnLocalNumberTabItemClickListener itemClickListener;

    /**
     * When true, the attention view is hidden, the rank button is left out and list jumps target
     * the SheQuHao list activity instead of the local-number list.
     */
    private boolean isSheQuMode = false;

    /**
     * 按钮点击事件
     */
    private final View.OnClickListener tabClickListener = v -> {
        // The rank button is recognised by the id given in addRankButton. It opens the URL held as
        // an application tag only when that tag is a String, and returns so it never reaches the
        // tab handling.
        if (v.getId() == R.id.news_local_number_hasRankButton) {
            if (XSBCoreApplication.getInstance().getTag(R.id.news_local_number_hasRankUrl,false) instanceof String) {
                Bundle bundle = new Bundle();
                bundle.putInt("isShareCardKey", 1);
                JumpUtils.activityJump(v.getContext(), (String) XSBCoreApplication.getInstance().getTag(R.id.news_local_number_hasRankUrl,false), bundle);
            }
            return;
        }
        // A missing or non-Boolean isNew tag counts as false, so the more button, which never gets
        // that tag, and old-style tabs both fall through to openLocalNumberList.
        if (v.getTag(R.id.localNumber_isNew) instanceof Boolean ? (boolean) v.getTag(R.id.localNumber_isNew) : false) {
            if (itemClickListener != null) {
                String channel = (String) v.getTag(R.id.channel);
                NewsMoreLocalNumberBean newsMoreLocalNumberBean = v.getTag(R.id.channelPosition) instanceof NewsMoreLocalNumberBean ? (NewsMoreLocalNumberBean) v.getTag(R.id.channelPosition) : null;
                // The position tag is unboxed directly, so any view reaching this line must have
                // been tagged by addTabView.
                itemClickListener.onTabItemClick((Integer) v.getTag(R.id.localNumber_tabPosition), newsMoreLocalNumberBean, channel, v, isSheQuMode);
            }
        } else
            openLocalNumberList(v, isSheQuMode);
    };

    /**
     * Wires the more button once; the tabs themselves are rebuilt on every bind.
     */
    NewsLocalNumberMoreClassificationsViewHolder(View itemView, int layoutResId) {
        super(itemView, layoutResId);
        recommendedContainer = itemView.findViewById(R.id.ll_localNumberRecommendedClassification);
        attentionView = itemView.findViewById(R.id.tv_LocalNumberAttention);
        moreButton = itemView.findViewById(R.id.rtv_more);
        moreButton.setOnClickListener(tabClickListener);
        // An Integer rather than a NewsMoreLocalNumberBean, so the instanceof check in
        // openLocalNumberList fails and the more button opens the list with no classification
        // selected.
        moreButton.setTag(R.id.channelPosition, -1); // 不是条目按钮
    }

    /**
     * Reads the channel and an optional classification bean back from the view's tags and jumps to
     * the list activity; the bean goes into the bundle only when the channelPosition tag holds
     * one.
     */
    public static void openLocalNumberList(View view, boolean isSheQuMode) {
        String channel = (String) view.getTag(R.id.channel);
        NewsMoreLocalNumberBean newsMoreLocalNumberBean = null;
        if (view.getTag(R.id.channelPosition) instanceof NewsMoreLocalNumberBean)
            newsMoreLocalNumberBean = (NewsMoreLocalNumberBean) view.getTag(R.id.channelPosition);
        Bundle localNumChannelBundle = new Bundle();
        localNumChannelBundle.putString("NewsLocalNumberChannelActivityKey", channel);
        if (newsMoreLocalNumberBean != null)
            localNumChannelBundle.putParcelable("NewsLocalNumberChannelPositionActivityKey", newsMoreLocalNumberBean);
        JumpUtils.activityJump(view.getContext(), isSheQuMode ? R.string.NewsSheQuHaoListActivity : R.string.NewsLocalNumberListActivity, localNumChannelBundle);
    }

    @Override
    public void bindData(int posi, NewsBean bean) {
        // Views from the previous bind are dropped first, because every branch below only appends.
        recommendedContainer.removeAllViews();
        // The attention view shows only for old-style data outside SheQu mode.
        NewsCommonUtils.setVisibility(attentionView, !bean.isNewLocalNumber && !isSheQuMode ? View.VISIBLE : View.GONE);
        if (bean.isNewLocalNumber && !NewsCommonUtils.isListEmpty(bean.local_number_classifications)) {
            int size = bean.local_number_classifications.size();
            NewsMoreLocalNumberBean tabBean0 = bean.local_number_classifications.get(0);
            addTabView(tabBean0, bean, 0);
            int i = 1;
            // Worked example: classifications [primary, B, C] in normal mode give primary, B,
            // rank, C. If the first name differs, SheQu mode is on, or there is only one tab, the
            // order is first, rank, rest. i always points at the next index not yet added.
            if (TextUtils.equals(primaryTabName, tabBean0.name) && !isSheQuMode && size > 1) {
                addTabView(bean.local_number_classifications.get(1), bean, 1);
                addRankButton();
                ++i;
            } else {
                addRankButton();
            }
            for (; i < size; i++) {
                addTabView(bean.local_number_classifications.get(i), bean, i);
            }
        } else {
            // Old-style data, or new-style data with no classifications: the rank button goes
            // first, then plain text tabs tagged isNew=false, so their clicks open the list with
            // that classification.
            addRankButton();
            if (!NewsCommonUtils.isListEmpty(bean.local_number_classifications)) {
                int i, size = bean.local_number_classifications.size();
                for (i = 0; i < size; i++) {
                    final TextView tabView = (TextView) LayoutInflater.from(recommendedContainer.getContext())
                            .inflate(R.layout.news_item_news_localnumber_recommended_classification_item, recommendedContainer, false);
                    tabView.setText(bean.local_number_classifications.get(i).name);
                    tabView.setOnClickListener(tabClickListener);
                    tabView.setTag(R.id.localNumber_isNew, false);
                    tabView.setTag(R.id.localNumber_tabPosition, i);
                    tabView.setTag(R.id.channel, bean.channel_name);
                    tabView.setTag(R.id.channelPosition, bean.local_number_classifications.get(i));
                    recommendedContainer.addView(tabView);
                }
            }
        }
        // Only the channel is refreshed on the more button; its channelPosition tag keeps the -1
        // set in the constructor.
        moreButton.setTag(R.id.channel, bean.channel_name);
    }

    /**
     * Adds the rank tab only when the application tag is a Boolean true and SheQu mode is off. The
     * rank id lets tabClickListener tell this tab apart from the classification tabs.
     */
    public void addRankButton() {
        //榜单
        if (XSBCoreApplication.getInstance().getTag(R.id.news_local_number_hasRankButton,false) instanceof Boolean
                && !isSheQuMode
                && (boolean) XSBCoreApplication.getInstance().getTag(R.id.news_local_number_hasRankButton,false)) {
            final TextView tabView = (TextView) LayoutInflater.from(recommendedContainer.getContext())
                    .inflate(R.layout.news_item_news_localnumber_recommended_classification_item, recommendedContainer, false);
            tabView.setText("榜单");
            tabView.setId(R.id.news_local_number_hasRankButton);
            Drawable rank = tabView.getResources().getDrawable(R.mipmap.news_item_news_localnumber_recommended_classification_rank);
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // applied first.
            rank.setBounds(0, 0, rank.getMinimumWidth(), rank.getMinimumHeight());
            tabView.setCompoundDrawables(rank, null, null, null);
            tabView.setOnClickListener(tabClickListener);
            recommendedContainer.addView(tabView);
        }
    }

    /**
     * Inflates one new-style tab. The icon is picked by name (primary, secondary or a default),
     * the tags feed tabClickListener, and the tab is selected when its name equals
     * bean.currentLocalNumTabChoose, which drives the selector icons.
     */
    public void addTabView(NewsMoreLocalNumberBean tabBean, NewsBean bean, int i) {
        Drawable drawable;
        final TextView tabView = (TextView) LayoutInflater.from(recommendedContainer.getContext())
                .inflate(R.layout.news_item_news_localnumber_recommended_classification_item, recommendedContainer, false);
        if (TextUtils.equals(primaryTabName, tabBean.name))
            drawable = tabView.getResources().getDrawable(R.drawable.jingxuan_icon_selector);
        else if (TextUtils.equals(secondaryTabName, tabBean.name))
            drawable = tabView.getResources().getDrawable(R.drawable.guanzhu_icon_selector);
        else
            drawable = tabView.getResources().getDrawable(R.mipmap.bumen);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tabView.setCompoundDrawables(drawable, null, null, null);
        tabView.setText(tabBean.name);
        tabView.setOnClickListener(tabClickListener);
        tabView.setTag(R.id.channel, bean.channel_name);
        tabView.setTag(R.id.localNumber_isNew, true);
        tabView.setTag(R.id.localNumber_tabPosition, i);
        tabView.setTag(R.id.channelPosition, tabBean);
        tabView.setSelected(TextUtils.equals(bean.currentLocalNumTabChoose, tabBean.name));
        recommendedContainer.addView(tabView);
    }

    /**
     * Returns this so it can be chained with setSheQuMode where the holder is created.
     */
    public NewsLocalNumberMoreClassificationsViewHolder setItemClickListener(OnLocalNumberTabItemClickListener clickListener) {
        this.itemClickListener = clickListener;
        return this;
    }

    public NewsLocalNumberMoreClassificationsViewHolder setSheQuMode(boolean sheQuMode) {
        isSheQuMode = sheQuMode;
        return this;
    }

    /**
     * The isSheQuMode argument carries the holder's mode at the moment of the click.
     */
    public interface OnLocalNumberTabItemClickListener {
        /**
         * 回调按钮点击事件
         *
         * @param position         按钮位置
         * @param newsMoreLocalNumberBean 按钮的数据
         * @param channel          按钮所属频道名称
         * @param tabView          按钮view
         */
        void onTabItemClick(int position, NewsMoreLocalNumberBean newsMoreLocalNumberBean, String channel, View tabView,boolean isSheQuMode);
    }
}
