/*
 * Loads and pages the article list for one local-number tab. initView reads the tab and
 * local-number beans from the arguments, wires the adapter and listeners, builds a request with
 * page size 10, and starts the first load. loadData picks one of two API calls based on isOnlyDfh
 * and routes the result to the success or failure handler. loadMore and onFlash adjust start
 * before reusing the same request object. Item taps fill in channel and source fields on the
 * NewsBean, open it, and send two analytics events when a local-number bean is present.
 */
package com.pribevan.xsb_news.fragment;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.daily.news.analytics.Analytics;

import com.pribevan.application.NewsApplication;
import com.pribevan.commone.api.Api;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.widget.NewsListPlaceholderView;
import com.pribevan.widget.OffsetLinearLayoutManager;
import com.pribevan.xsb_core_net.NetGo;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsLocalNumberTabBean;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_statistics.SWUtil;

public class NewsLocalNumberDetailTabFragment extends BaseFragment implements XRecyclerView.XRecyclerViewListener, OnItemClickListener<Object> {
    public final static String NewsLocalNumberTabKey = "NewsLocalNumberTabKey";
    public final static String NewsLocalNumberKey = "NewsLocalNumberKey";
    //控件
    @BindView(R.id.lv_loading)
    LoadingView lv_loading;
    @BindView(R.id.xlv_content)
    public XRecyclerView xlv_content;
    @BindView(R.id.npv_placeHolder)
    NewsListPlaceholderView npv_placeHolder;
    //变量
    NewsLocalNumberTabBean tabBean;
    NewsLocalNumberBean localNumberBean;
    Api api;
    NewsBeanListAdapter mAdapter;


    protected NewsListRequest mRequest;
    /**
     * Stays true when there is no tab bean. Otherwise it is true only when the tab id is "-1".
     * When true, loadData calls getChannelArticles; when false, it calls getDfhChannelList.
     */
    boolean isOnlyDfh = true;

    @Override
    public void initView(View view, IBasePresenter presenter) {
        api = NewsApplication.getApi();
        // Without arguments, both beans stay null.
        if (getArguments() != null) {
            tabBean = getArguments().getParcelable(NewsLocalNumberTabKey);
            localNumberBean = getArguments().getParcelable(NewsLocalNumberKey);
        }
        xlv_content.setXRecyclerViewListener(this);//this  上拉、下拉监听
        // One boolean resource drives all three adapter options: first-item radius, last-item
        // radius and item side margins.
        mAdapter = new NewsBeanListAdapter(getContext())
                .setFirstNeedRadios(getResources().getBoolean(R.bool.news_bg_news_list_last))
                .setLastNeedRadios(getResources().getBoolean(R.bool.news_bg_news_list_last))
                .setSetLeftAndRightMargin_ItemView(getResources().getBoolean(R.bool.news_bg_news_list_last));
        mAdapter.setOnItemClickListener(this);
        // Taps on horizontal-layout items open the news directly, skipping the channel override
        // and statistics in onItemClick.
        mAdapter.setOnHorizontalLayoutClickListener((OnItemClickListener<NewsBean>) (view1, data, position) -> NewsJumpUtils.jumpToNews(data, this, view1));
        xlv_content.setLayoutManager(new OffsetLinearLayoutManager(getContext()));
        xlv_content.setAdapter(mAdapter);
        lv_loading.setListener(view1 -> {
            loadData(LoadType.LOAD);
            return false;
        });//reload
        if (tabBean != null) {
            isOnlyDfh = TextUtils.equals(tabBean.id, "-1");
        }
        // localNumberBean supplies the channel id whenever isOnlyDfh is true or there is no tab,
        // so it must be non-null in those cases. For example, a tab with id "-1" uses the local
        // number's related_channel_id with getChannelArticles.
        mRequest = new NewsListRequest(isOnlyDfh || tabBean == null ? localNumberBean.related_channel_id : tabBean.related_channel_id);
        mRequest.size = 10;
        loadData(LoadType.LOAD);
    }

    /**
     * LOAD also shows the loading view and placeholder. LOAD and FLASH reset list_count to 0,
     * while MORE sets it to the number of adapter items that have an id.
     */
    public void loadData(LoadType loadType) {
        if (loadType == LoadType.LOAD) {
            lv_loading.startLoading();
            Utils.setVisibilityIfChanged(npv_placeHolder, View.VISIBLE);
        }
        if (loadType == LoadType.LOAD || loadType == LoadType.FLASH) {
            mRequest.list_count = 0;
        } else {
            mRequest.list_count = Utils.countNewsWithId(mAdapter.getData());
        }
        NetGo.go(isOnlyDfh ? api.getChannelArticles(mRequest) : api.getDfhChannelList(mRequest), response -> {//成功回调
            getNewsListSuccess(response, loadType);
            return null;
        }, (msg, errorCode) -> {//失败回调
            getNewsListFail(msg, errorCode, loadType);
            return null;
        });
    }

    @Override
    public void disMissProgress() {
        if (lv_loading != null) {
            lv_loading.stopLoading();
        }
        Utils.setVisibilityIfChanged(npv_placeHolder, View.GONE);
    }

    protected void getNewsListFail(String msg, int errorCode, LoadType loadType) {//刷新失败
        disMissProgress();
        // With an empty list, the error state is shown in the loading view using errorCode. With
        // data present, the list is kept and only a toast appears.
        if (Utils.isEmptyCollection(mAdapter.getData())) {//如果数据为空，显示空视图
            Utils.showLoadingState(lv_loading, errorCode);
        } else {//如果数据有,原数据展示，弹土丝
            ToastUtils.showToast(getActivity(), msg);
        }
        xlv_content.stopFlashOrLoad(loadType, getString(R.string.news_load_more_error));//成功失败都调用
    }

    protected void getNewsListSuccess(NewsListResponse obj, LoadType loadType) {//刷新成功
        disMissProgress();
        // The "no data" state is shown only on LOAD or FLASH. An empty MORE page leaves the
        // existing list untouched.
        if ((obj == null || Utils.isEmptyCollection(obj.article_list)) && (loadType == LoadType.LOAD || loadType == LoadType.FLASH)) {//首次没有数据显示
            Utils.updateLoadingView(lv_loading, "暂无数据", -1, true);
        }
        // A null response passes a null list and has_more=false to the recycler.
        xlv_content.notifyComplete(loadType, obj == null ? null : obj.article_list, obj != null && obj.has_more);
    }

    @Override
    public void loadMore() {
        if (mRequest != null) {
            // The next page starts after the last adapter item's sort_number. With an empty
            // adapter, start keeps its previous value.
            int size = Utils.sizeOf(mAdapter.getData());
            if (size > 0) {
                mRequest.start = mAdapter.getNewsBean(size - 1).sort_number;
            }
        }
        loadData(LoadType.MORE);
    }//上拉

    @Override
    public void onFlash() {
        if (mRequest != null) {
            // Clearing start makes the refresh fetch from the top; loadData also zeroes list_count
            // for FLASH.
            mRequest.start = null;
        }
        loadData(LoadType.FLASH);
    }//下拉

    @Override
    public void onItemClick(View view, Object data, int position) {
        if (data instanceof NewsBean) {
            NewsBean newsBean = (NewsBean) data;
            // The channel is overridden only when the bean does not use its own channel and the
            // tab has a non-empty id. A "-1" tab takes the request's channel_id, while any other
            // tab uses its own id.
            if (!newsBean.isUseSelfChannelId && tabBean != null && !TextUtils.isEmpty(tabBean.id)) {
                if (!TextUtils.equals(tabBean.id, "-1")) {
                    newsBean.channel_id = tabBean.id;//栏目信息
                } else {
                    newsBean.channel_id = mRequest.channel_id;//栏目信息
                }
            }
            if (localNumberBean != null) {//用于文章页面统计
                // Set before the jump so that the opened article can report its source page.
                newsBean.fromPage = "地方号_" + localNumberBean.name;
            }
            NewsJumpUtils.jumpToNews(newsBean, this, view);
            if (localNumberBean != null) {
                //点击稿件统计
                String clickType;
                // The click type is chosen in order: doc_type 3 gives an external link, doc_type 5
                // gives a topic, and a URL path equal to news_type_rssDetailPath gives a local
                // account; anything else counts as news.
                if (newsBean.doc_type == 3) {
                    clickType = "外链";
                } else if (newsBean.doc_type == 5) {
                    clickType = "专题";
                } else if (TextUtils.equals(getResources().getString(R.string.news_type_rssDetailPath), Uri.parse(newsBean.url).getPath())) {
                    clickType = "本地号";
                } else {
                    clickType = "新闻";
                }
                SWUtil.sendEvent(SWUtil.createEvent("local_page_click")
                        .addParam("local_id", localNumberBean.id)
                        .addParam("local_name", localNumberBean.name)
                        .addParam("click_type", clickType)
                        .addParam("news_id", newsBean.id)
                );
                //统计
                Analytics.create(getContext(), "20002", "地方号主页", false).name("稿件列表点击").officialID(localNumberBean.id).officialName(localNumberBean.name).objectShortName(newsBean.list_title).ilurl(newsBean.url).objectType("C01").build().send();
            }
        }
    }
}
