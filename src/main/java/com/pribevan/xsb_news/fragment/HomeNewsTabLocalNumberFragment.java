/*
 * Shows a local-number news tab that switches between two lists: a "精选" list fetched by a channel
 * id and a "关注" list fetched by place flags. Every list response gets a header row of tab names
 * put in front of it. initView derives trueChoiceId from the tab's nav_parameter and picks the
 * starting list. loadData then writes the matching fields into the shared mRequest before the base
 * class sends it. Header tab clicks cancel the running request held in ob, clear the items and
 * paging, and load again; following a place goes through NewsLocalNumberDetailPresenter, and its
 * success refreshes the tab.
 */
package com.pribevan.xsb_news.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.core.network.BaseTask;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.presenter.NewsLocalNumberDetailPresenter;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.NewsListTypeConstant;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsLocalNumberMoreClassificationsViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsTab;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>说明:新闻Tab Fragment [ 号外HomeNewsTabFragment]
 * </p>
 */
public class HomeNewsTabLocalNumberFragment<P> extends NewsTabFragment implements View.OnClickListener {
    /**
     * Set by getInstance; when false, initView does not start the first load. onDestroyView sets
     * it back to true.
     */
    public boolean loadData = true;
    public boolean isTitleViewGone;
    /**
     * True while the "精选" list is selected. initView sets it from whether trueChoiceId is
     * non-empty, and the header tab clicks change it.
     */
    boolean isCurrentTrueChoice = true;
    /**
     * Channel id for the "精选" list; initView forces it to null for "shequhao" tabs, which then
     * only have the "关注" list.
     */
    String trueChoiceId;
    /**
     * Latest list request handed over through setCurrentListBaseTask; a header tab switch cancels
     * it before clearing and reloading the list.
     */
    BaseTask<RT<NewsListResponse>> ob;

    /**
     * The tab goes into the argument Bundle, but loadData and the title flag are only set on the
     * instance, so a fragment rebuilt from its arguments starts with their defaults (true and
     * false).
     */
    public static HomeNewsTabLocalNumberFragment getInstance(NewsTab tab, boolean loadData, boolean isHideTitleView) {
        HomeNewsTabLocalNumberFragment localNumberFragment = new HomeNewsTabLocalNumberFragment();
        Bundle args = new Bundle();
        args.putParcelable(ITabFragment.NEWS_TAB_KEY, tab);
        localNumberFragment.loadData = loadData;
        localNumberFragment.setArguments(args);
        localNumberFragment.setTitleViewGone(isHideTitleView);
        return localNumberFragment;
    }

    @Override
    public void addLocalNumberClassNames(NewsListResponse bean) {
        //判断是不是社区号
        if (!isSheQuHao()) setSheQuHao(TextUtils.equals(bean.place_number_code, "shequhao"));
        // Builds the header names. With a trueChoiceId the result is ["精选", "关注"] and the server's
        // names are dropped. Without one it is ["关注"] followed by the server's names, if there are
        // any.
        List<NewsMoreLocalNumberBean> local_number_classfication_names = new ArrayList<>();
        NewsMoreLocalNumberBean moreLocalNumberBean = new NewsMoreLocalNumberBean();
        moreLocalNumberBean.name = "关注";
        local_number_classfication_names.add(moreLocalNumberBean);
        if (!TextUtils.isEmpty(trueChoiceId)) {
            NewsMoreLocalNumberBean moreLocalNumberBean1 = new NewsMoreLocalNumberBean();
            moreLocalNumberBean1.name = "精选";
            local_number_classfication_names.add(0, moreLocalNumberBean1);
        } else if (bean.local_number_classfication_names != null) {
            local_number_classfication_names.addAll(bean.local_number_classfication_names);
        }
        bean.local_number_classfication_names = local_number_classfication_names;
        if (bean.article_list == null) {
            bean.article_list = new ArrayList<>();
        }
        // Header row: a NewsBean of type TYPE_LOCAL_NUMBER_CLASSIFICATIONS carrying the names and
        // the selected tab, put at index 0 so it leads the article list; article_list was created
        // above if it was null.
        NewsBean newsArticleListBean = new NewsBean();
        newsArticleListBean.isNewLocalNumber = true;
        newsArticleListBean.currentLocalNumTabChoose = isCurrentTrueChoice ? "精选" : "关注";
        newsArticleListBean.local_number_classifications = bean.local_number_classfication_names;
        newsArticleListBean.list_type = NewsListTypeConstant.TYPE_LOCAL_NUMBER_CLASSIFICATIONS;
        if (bean.channel != null) newsArticleListBean.channel_name = bean.channel.place_number_parent_name;
        bean.article_list.add(0, newsArticleListBean);
    }


    @Override
    public void addLocalNumberRecommendList(NewsListResponse bean, LoadType loadType) {
        // The recommend list is only added in "关注" mode; in "精选" mode it is left out.
        if (!isCurrentTrueChoice) super.addLocalNumberRecommendList(bean, loadType);
    }

    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    protected void getNewsListFail(String message, int code, LoadType mLoadType) {
        super.getNewsListFail(message, code, mLoadType);
    }

    @Override
    public void loadData(LoadType mLoadType) {
        // With a null mRequest no field is changed and the base load still runs.
        if (mRequest != null) {
            //只有号外
            if (isCurrentTrueChoice) {
                //精选列表
                mRequest.channel_id = trueChoiceId;
                // "精选" loads by channel id alone, so the place code and both place flags are
                // cleared; otherwise values left from a "关注" load would go out with it.
                mRequest.place_number_code = null;
                //刷新的时候要清空标识
                mRequest.isDiFangHao = false;
                mRequest.isSheQuHao = false;
            } else {
                //关注列表
                if (isSheQuHao()) {
                    //社区号
                    mRequest.isSheQuHao = true;
                    mRequest.isDiFangHao = false;
                    mRequest.place_number_code = "shequhao";
                } else {
                    //地方号
                    mRequest.isDiFangHao = true;
                    mRequest.isSheQuHao = false;
                    mRequest.place_number_code = null;
                }
                // "关注" loads by place flags, so the channel id is cleared; the "shequhao" code is
                // sent only for community places.
                mRequest.channel_id = null;
            }
        }
        super.loadData(mLoadType);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    public void onAttentionFail(String message, int code) {
        ToastUtils.showToast(getActivity(), message);
    }

    @MvpNetResult(netRequestCode = 3)
    public void onAttentionSuccess(BaseResponse msg, String data) {
        notifyFragmentFlash();
    }

    @Override
    protected boolean hasAds() {
        return false;
    }

    @Override
    public void onItemClick(View v, Object object, int position) {
        // Marks a clicked news item with isUseSelfChannelId before the base class handles the
        // click.
        if (object instanceof NewsBean) {
            NewsBean bean = (NewsBean) object;
            bean.isUseSelfChannelId = true;
        }
        super.onItemClick(v, object, position);
    }

    @Override
    public void setCurrentListBaseTask(BaseTask<RT<NewsListResponse>> currentListBaseTask) {
        this.ob = currentListBaseTask;
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse data, LoadType mLoadType) {
        super.getNewsListSuccess(data, mLoadType);
    }

    public void setTitleViewGone(boolean hideTitleView) {
        isTitleViewGone = hideTitleView;
    }

    @Override
    public void onClick(View v) {
        // Only the follow button reacts, and only when its tag is a String place code; that code
        // is passed as both of the first two arguments, with true last.
        if (v.getId() == com.pribevan.xsb_news.R.id.tv_attention && v.getTag() instanceof String) {
            String place_code = (String) v.getTag();
            new NewsLocalNumberDetailPresenter(this).attention(place_code, place_code, true);
        }
    }

    @Override
    public void initView(View mainLayoutView, NewsFragmentPresenter news_webPresenter) {
        super.initView(mainLayoutView, news_webPresenter);
        NewsTab tab = getTab();
        if (!TextUtils.isEmpty(tab.nav_parameter)) {
            if (tab.nav_parameter.startsWith("http")) {
                Uri uri = Uri.parse(tab.nav_parameter);
                trueChoiceId = uri.getQueryParameter("id");
            } else {
                trueChoiceId = tab.nav_parameter;
            }
        }
        if (isSheQuHao()) trueChoiceId = null;
        if (isTitleViewGone) Utils.setVisibilityIfChanged(newsTitleView, View.GONE);
        if (mAdapter != null) {
            mAdapter.setSheQuHao(isSheQuHao());
        }
        // Starting list: "精选" when there is an id, else "关注".
        isCurrentTrueChoice = !TextUtils.isEmpty(trueChoiceId);
        // For "精选" and "关注", the handler cancels the running request, ends the refresh, clears the
        // items, and resets paging (start null, list_count 0). It then loads with tag 0 or 1; any
        // other name opens the local number list.
        mAdapter.setOnLocalNumberTabItemClick((position, bean, viewType, view, isLoginShow) -> {
            if (TextUtils.equals(bean.name, "精选")) {
                if (ob != null && ob.getApiCall() != null)
                    ob.getApiCall().cancel();
                if (null != xrv_news_tab) {
                    xrv_news_tab.flashCompleteNow();
                }
                if (mAdapter != null) mAdapter.getData().clear();
                if (xrv_news_tab != null) {
                    // Only the "精选" branch turns load-more back on.
                    xrv_news_tab.setLoadMoreEnable(true);
                }
                isCurrentTrueChoice = true;
                if (mRequest != null) {
                    mRequest.start = null;
                    mRequest.list_count = 0;
                }
                hasLoad = false;
                loadData(LoadType.LOAD.setTag(0));
            } else if (TextUtils.equals(bean.name, "关注")) {
                if (ob != null && ob.getApiCall() != null)
                    ob.getApiCall().cancel();
                if (null != xrv_news_tab) {
                    xrv_news_tab.flashCompleteNow();
                }
                if (mAdapter != null) mAdapter.getData().clear();
                isCurrentTrueChoice = false;
                if (mRequest != null) {
                    mRequest.start = null;
                    mRequest.list_count = 0;
                }
                hasLoad = false;
                loadData(LoadType.LOAD.setTag(1));
            } else
                NewsLocalNumberMoreClassificationsViewHolder.openLocalNumberList(view, isLoginShow);
        });
        if (loadData) {
            loadData(LoadType.LOAD.setTag(0));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view rebuilt on this same instance will load on its own and show its title bar,
        // whatever getInstance asked for.
        loadData = true;//重置标识符
        isTitleViewGone = false;//重置属性
    }
}
