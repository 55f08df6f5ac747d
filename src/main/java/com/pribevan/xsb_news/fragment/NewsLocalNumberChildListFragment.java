/*
 * Shows the child local numbers of one tab as a list or a grid, opens a detail screen when one is
 * tapped, and toggles attention on them. The tab arrives as a parcelable argument, and initView
 * builds two adapters over the same list, attaching only one of them. A tap stores the tapped view
 * and item and starts the detail screen with request code 1010. onActivityResult then writes the
 * returned attention and push changes back into that stored item and its icon. Attention clicks
 * send a toggle request, or route to login first when no user is logged in.
 */
package com.pribevan.xsb_news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribevan.application.NewsApplication;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseVBFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsLocalNumberListAdapter;
import com.pribevan.xsb_news.databinding.NewsFragmentLocalnumberChildPagerBinding;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsRecommendLocalNumberMoreViewHolder;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;
import com.pribevan.xsb_news_common.request.AttentionLocalNumberRequest;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.ArrayList;

public class NewsLocalNumberChildListFragment extends BaseVBFragment<NewsFragmentLocalnumberChildPagerBinding> implements OnItemClickListener<NewsLocalNumberBean>, NewsLocalNumberListAdapter.OnAttentionClickListener {
    public static final String tabKey = "tabKey";

    /**
     * Puts the tab into the arguments under tabKey so that it survives fragment recreation;
     * callers chain setSheQuHao on the returned instance.
     */
    public static NewsLocalNumberChildListFragment getInstance(NewsMoreLocalNumberBean tab) {
        NewsLocalNumberChildListFragment fragment = new NewsLocalNumberChildListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(tabKey, tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a new bean by copying six fields from the parceled tab. The two lists are assigned by
     * reference, so the copy shares place_number_child_dto and children with the argument bean.
     * Returns null when there are no arguments or no tab under tabKey.
     */
    private NewsMoreLocalNumberBean getTab() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            NewsMoreLocalNumberBean tab = arguments.getParcelable(tabKey);
            if (tab != null) {
                NewsMoreLocalNumberBean tab_parent = new NewsMoreLocalNumberBean();
                tab_parent.place_number_child_dto = tab.place_number_child_dto;
                tab_parent.id = tab.id;
                tab_parent.children = tab.children;
                tab_parent.name = tab.name;
                tab_parent.status = tab.status;
                tab_parent.background_url = tab.background_url;
                return tab_parent;
            }
        }
        return null;
    }

    boolean isSheQuHao = false;

    public boolean isSheQuHao() {
        return getArguments() != null && getArguments().getBoolean("isSheQuHao", false);
    }

    /**
     * Creates the argument Bundle if none exists yet, so this works whether or not getInstance ran
     * first. The flag goes into the Bundle, which is where isSheQuHao() reads it, and the method
     * returns this so calls can be chained.
     */
    public NewsLocalNumberChildListFragment setSheQuHao(boolean isSheQuHao) {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putBoolean("isSheQuHao", isSheQuHao);
        this.isSheQuHao = isSheQuHao;
        return this;
    }

    /**
     * Both adapters wrap the same data list and both get the same listeners, but initView attaches
     * only one of them to the recycler.
     */
    NewsLocalNumberListAdapter mListAdapter, mGridAdapter;
    LinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;
    boolean isList = true;//isList为true-->列表；false---->Grid

    @Override
    public void initView(NewsFragmentLocalnumberChildPagerBinding viewBinding) {
        NewsMoreLocalNumberBean tab = getTab();
        // Without a tab, the method returns before any adapter, layout manager or empty-state
        // visibility is set.
        if (tab == null) return;
        // The binding is shared with a tabbed layout, so the tab bar and pager are hidden and only
        // the flat content frame is shown.
        Utils.setVisibilityIfChanged(viewBinding.flContent, View.VISIBLE);
        Utils.setVisibilityIfChanged(viewBinding.tbLayout, View.GONE);
        Utils.setVisibilityIfChanged(viewBinding.vpChildLocalNumber, View.GONE);
        // Dimensions are converted to pixels and truncated to int, then handed to the grid adapter
        // along with the column count.
        news_localNumberGridSpanCount_3Size = (int) getResources().getDimension(R.dimen.news_localNumberGridSpanCount_3Size);
        news_localNumberGridSpanCount_3TextSize = (int) getResources().getDimension(R.dimen.news_localNumberGridSpanCount_3TextSize);
        //社区号或配置为Grid时使用网格布局
        boolean isGrid = isSheQuHao() || getResources().getBoolean(R.bool.newsdetailspage_icon_changelisttype_Grid);
        // Raw cast: place_number_child_dto must be an ArrayList or null for this to succeed. The
        // same list instance is shared by both adapters.
        ArrayList<NewsLocalNumberBean> mDatas = (ArrayList) tab.place_number_child_dto;
        // One integer resource sets both the GridLayoutManager span count and the adapter's span
        // configuration.
        int columns = getResources().getInteger(R.integer.news_localNumberGridSpanCount);
        mGridAdapter = new NewsLocalNumberListAdapter(R.layout.news_item_news_localnumber_more_item_grid);
        mGridAdapter.setOnAttentionClickListener(this);
        gridLayoutManager = new GridLayoutManager(getContext(), columns);
        mGridAdapter.setSpanCountConfig(columns, news_localNumberGridSpanCount_3Size, news_localNumberGridSpanCount_3TextSize);
        mGridAdapter.setData(mDatas);
        //三列网格时左右留出间距
        if (columns == 3 && isGrid) {
            // Padding is given in raw pixels, 20 on each side, with no dp conversion.
            viewBinding.xrvData.setPadding(20, 0, 20, 0);
        }
        mListAdapter = new NewsLocalNumberListAdapter(R.layout.news_item_localnumber_list);
        mListAdapter.setOnAttentionClickListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mListAdapter.setData(mDatas);
        if (isGrid) {
            viewBinding.xrvData.setAdapter(mGridAdapter);
            viewBinding.xrvData.setLayoutManager(gridLayoutManager);
        } else {
            viewBinding.xrvData.setAdapter(mListAdapter);
            viewBinding.xrvData.setLayoutManager(linearLayoutManager);
        }
        mListAdapter.setOnItemClickListener(this);
        mGridAdapter.setOnItemClickListener(this);
        // The no-content view depends only on this initial list; nothing shown here updates it
        // later.
        Utils.setVisibilityIfChanged(viewBinding.rtvNoContent, Utils.isEmptyCollection(mDatas) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(View view, NewsLocalNumberBean data, int position) {//点击地方号跳转详情页面
        // Only the most recent tap is remembered. onActivityResult updates this item and view, not
        // whichever item was tapped first.
        onClickItemView = view;
        onClickItem = data;
        Bundle bundle = new Bundle();
        bundle.putParcelable("NewsLocalNumberDetailActivityKey", onClickItem);
        // The request code 1000+10 (1010) must match the check in onActivityResult. The detail
        // screen receives the item under "NewsLocalNumberDetailActivityKey".
        JumpUtils.activityJump(this, onClickItem.local_url, bundle, 1000+10);
        //端内统计
        SWUtil.onEvent(SWBuilder
                .create("点击地方号", "130005", null, "地方号列表页")
                .putData(null, "se_objectID", onClickItem.related_channel_id)
                .putData(null, "se_objectShortName", onClickItem.name)
                .put("clickTabName", "点击地方号")
        );
    }

    NewsLocalNumberBean onClickItem;
    View onClickItemView;
    int news_localNumberGridSpanCount_3Size, news_localNumberGridSpanCount_3TextSize;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for code 1010 is handled. An OK result for this code is expected to carry
        // an Intent, because data is read without a null check.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000 + 10) {
            if (onClickItemView != null && onClickItem != null) {
                // Each extra is tri-state: 0 (also the default when the extra is missing) means
                // unchanged, 1 means true, and any other nonzero value means false. For example,
                // attention=2 sets attention to false and redraws the icon.
                int attention = data.getIntExtra("attention", 0);
                int push = data.getIntExtra("push", 0);
                if (attention != 0) {//更新attention
                    ImageView imageView = onClickItemView.findViewById(R.id.img_attention);
                    onClickItem.attention = attention == 1;
                    NewsRecommendLocalNumberMoreViewHolder.setAttentionIcon(imageView, onClickItem.attention);
                }
                if (push != 0) {//更新push
                    onClickItem.push = push == 1;
                }
            }
        }
    }

    @Override
    public void onAttentionClick(View view, NewsLocalNumberBean data) {
        // A user who is not logged in is sent to the login route with request code 1201, which
        // onActivityResult ignores. The click is then dropped rather than retried.
        if (!XSBCoreApplication.getInstance().isLogin()) {
            JumpUtils.activityJump(this, R.string.loginregister_login_path, 1201);
            return;
        }
        // The bean is stored on the clicked view under tag_item_position before the request. Both
        // callbacks receive only the response or error plus this view.
        view.setTag(R.id.tag_item_position, data);
        // Requests the opposite of the current attention state. data.attention itself is not
        // changed here; the success callback handles the update.
        AttentionLocalNumberRequest parameter = new AttentionLocalNumberRequest(data.id, !data.attention);
        NetGo.go(NewsApplication.getApi().attentionLocalNumber(parameter), response -> {//成功回调
            NewsRecommendLocalNumberMoreViewHolder.updateAttentionState(response, view);
            return null;
        }, (msg, errorCode) -> {//失败回调
            NewsRecommendLocalNumberMoreViewHolder.showFailToast(msg, errorCode, view);
            return null;
        });
    }
}
