/*
 * Loads one channel's news into an XRecyclerView through NewsFragmentPresenter and answers the
 * list's refresh and load-more events. Every load goes through loadData, which fills the shared
 * mRequest and sets hasLoad. The presenter's answer comes back to the methods tagged
 * netRequestCode 1, which feed the list and the loading view. The layout chosen in
 * layoutAnnInitBind decides the rest: with no recycler view in it, initView stops early, mRequest
 * stays null and every load does nothing.
 */
package com.pribevan.xsb_news.fragment;

import android.content.BroadcastReceiver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.core.network.BaseTask;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.IWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.JsProxy;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.NewsListTypeConstant;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.listener.ITabFragmentFromPage;

/**
 * A channel page: the news list of its tab (argument NewsTab; the channel is the argument ID_ARG, else
 * "id", else the tab's nav_parameter, else its id). loadData(LOAD) loads page 1 once, FLASH loads
 * page 1 again, MORE the page after the last row; pulling the list refreshes and scrolling to its end
 * loads more. A tap on a row opens it. A web tab's subclass shows a page instead (isRecyclerViewFragment false) and keeps its bridges here.
 */
public class NewsTabFragment extends BaseTitleFragment<NewsFragmentPresenter> implements ITabFragment,
        XRecyclerView.XRecyclerViewListener, OnItemClickListener<Object>, ITabFragmentFromPage, LoadingView.ReloadListener {
    public NewsListRequest mRequest;
    public NewsBeanListAdapter mAdapter;
    public XRecyclerView xrv_news_tab;
    public LoadingView lv_loading;
    /** Whether page 1 has been asked for (a LOAD does nothing after). */
    public boolean hasLoad;
    protected JsProxy<?> jsProxy;
    protected NewsJavaScriptObjectInterface<?> javaScriptObjectInterface;
    private Zjrb_Save_cp_subscribe_event subscribeEvent;
    private BroadcastReceiver netReceiver;
    private boolean sheQuHao;
    protected boolean isDestroyVideoWhenDestroy = true;

    @Override
    public View layoutAnnInitBind(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        // isRecyclerViewFragment is asked before initView runs, so a subclass decides from its
        // class alone whether it shows a list or a web page.
        return inflater.inflate(isRecyclerViewFragment() ? R.layout.news_fragment_news_tab : R.layout.news_fragment_news_web_tab, container, false);
    }

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        lv_loading = view.findViewById(R.id.lv_loading);
        if (lv_loading != null) lv_loading.setListener(this);
        xrv_news_tab = view.findViewById(R.id.xrv_news_tab);
        // Without a recycler view, mRequest and mAdapter stay null, and loadData's guard relies on
        // that.
        if (xrv_news_tab == null) return;
        NewsTab tab = getTab();
        String channel = getArguments() == null ? null : getArguments().getString(ID_ARG);
        if (TextUtils.isEmpty(channel) && getArguments() != null) channel = getArguments().getString("id");
        // A traced fallback: with no ID_ARG, no "id", an empty nav_parameter and a tab id of "12",
        // the channel is "12"; a non-empty nav_parameter wins over the id.
        if (TextUtils.isEmpty(channel) && tab != null) channel = TextUtils.isEmpty(tab.nav_parameter) ? tab.id : tab.nav_parameter;
        mRequest = new NewsListRequest(channel);
        mAdapter = new NewsBeanListAdapter(getContext());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnHorizontalLayoutClickListener(this);
        // Follow-button clicks are wired only when a subclass implements View.OnClickListener;
        // otherwise the adapter gets no such listener.
        if (this instanceof View.OnClickListener) mAdapter.setOnAttentionClickListener(((View.OnClickListener) this)::onClick);
        xrv_news_tab.setAdapter(mAdapter);
        xrv_news_tab.setXRecyclerViewListener(this);
    }

    @Override
    public NewsTab getTab() {
        return getArguments() == null ? null : getArguments().getParcelable(NEWS_TAB_KEY);
    }

    public NewsTab getCurrentTab() {
        return getTab();
    }

    @Override
    public boolean isRecyclerViewFragment() {
        return true;
    }

    @Override
    public void loadData(LoadType loadType) {
        // Any LOAD after the first is dropped, so switching back to a tab does not reload it;
        // FLASH and MORE always pass as long as the presenter and request exist.
        if (presenter == null || mRequest == null || (loadType == LoadType.LOAD && hasLoad)) return;
        if (loadType == LoadType.MORE) {
            int size = Utils.sizeOf(mAdapter.getData());
            // MORE continues from the last row: with 20 rows, start is the sort_number of row 19
            // and list_count is what Utils.countNewsWithId gives for the current rows; with no
            // rows, start is null, as for a first page.
            mRequest.start = size == 0 ? null : mAdapter.getNewsBean(size - 1).sort_number;
            mRequest.list_count = Utils.countNewsWithId(mAdapter.getData());
        } else {
            mRequest.start = null;
            mRequest.list_count = 0;
            // The full-page loading view appears only for a first LOAD into an empty list; FLASH
            // and MORE never show it.
            if (loadType == LoadType.LOAD && Utils.isEmptyCollection(mAdapter.getData()) && lv_loading != null) lv_loading.startLoading();
        }
        // hasLoad is set before the answer arrives, so a second LOAD while the first is in flight
        // is also dropped; a failure clears it again.
        hasLoad = true;
        // The presenter's task is handed to setCurrentListBaseTask so a subclass can keep it; here
        // it is discarded.
        setCurrentListBaseTask(presenter.getNewsList(mRequest, loadType));
    }

    /** The task of the page being loaded. */
    public void setCurrentListBaseTask(BaseTask<RT<NewsListResponse>> currentListBaseTask) {
    }

    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse obj, LoadType loadType) {
        if (lv_loading != null) lv_loading.stopLoading();
        // Extra rows are added only to a first page, from LOAD or FLASH, and never to a page
        // appended by MORE.
        if (loadType != LoadType.MORE) {
            addLocalNumberClassNames(obj);
            addLocalNumberRecommendList(obj, loadType);
        }
        xrv_news_tab.notifyComplete(loadType, obj.article_list, obj.has_more);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    protected void getNewsListFail(String errorMsg, int code, LoadType loadType) {
        // Only a failed first page clears hasLoad, so the next LOAD can try again; a failed MORE
        // leaves it set.
        if (loadType != LoadType.MORE) hasLoad = false;
        xrv_news_tab.stopFlashOrLoad(loadType, errorMsg);
        if (lv_loading != null) {
            // The error text takes over the loading view only when nothing is listed; when rows
            // are already shown, the loader just hides and the rows stay.
            if (Utils.isEmptyCollection(mAdapter.getData())) Utils.showLoadingStateWithText(lv_loading, errorMsg, code);
            else lv_loading.stopLoading();
        }
    }

    /** A local-number tab puts its classification row at the top of a first page. */
    public void addLocalNumberClassNames(NewsListResponse bean) {
    }

    /** Puts the recommended local numbers (recommend_list) after the rows at the top of a first page. */
    public void addLocalNumberRecommendList(NewsListResponse bean, LoadType loadType) {
        if (bean.recommend_list == null || bean.recommend_list.isEmpty()) return;
        NewsBean row = new NewsBean();
        row.list_type = NewsListTypeConstant.TYPE_RECOMMEND_LOCAL_NUMBER;
        row.recommend_list = bean.recommend_list;
        // A page with recommendations but no articles still gets a list, so the recommendation row
        // is shown on its own.
        if (bean.article_list == null) bean.article_list = new java.util.ArrayList<>();
        // The row goes after any leading classification rows: for [classification, classification,
        // article], at ends at 2 and the row lands just before the article.
        int at = 0;
        while (at < bean.article_list.size() && bean.article_list.get(at).list_type == NewsListTypeConstant.TYPE_LOCAL_NUMBER_CLASSIFICATIONS) at++;
        bean.article_list.add(at, row);
    }

    @Override
    public void onFlash() {
        loadData(LoadType.FLASH);
    }

    @Override
    public void loadMore() {
        loadData(LoadType.MORE);
    }

    @Override
    public boolean reLoad(View view) {
        // Clearing hasLoad lets this LOAD pass the guard in loadData.
        hasLoad = false;
        loadData(LoadType.LOAD);
        return true;
    }

    @Override
    public void notifyFragmentFlash() {
        if (xrv_news_tab == null) return;
        // Scrolling to the top first makes the refreshed page 1 what the reader sees; a web layout
        // has no list, so the call does nothing there.
        xrv_news_tab.scrollToPosition(0);
        loadData(LoadType.FLASH);
    }

    @Override
    public void onItemClick(View v, Object object, int position) {
        // Only NewsBean rows open; the tab's name is stored as the row's source page just before
        // the jump.
        if (object instanceof NewsBean) {
            ((NewsBean) object).fromPage = getFromPage((NewsBean) object);
            NewsJumpUtils.jumpToNews((NewsBean) object, this, v);
        }
    }

    @Override
    public String getFromPage(NewsBean newsBean) {
        NewsTab tab = getTab();
        return tab == null ? null : tab.name;
    }

    /** The home news page that holds this tab, or null. */
    public NewsFragment getNewsFragment() {
        // Only a direct parent counts; a tab nested any deeper gets null.
        return getParentFragment() instanceof NewsFragment ? (NewsFragment) getParentFragment() : null;
    }

    public boolean isSheQuHao() {
        return sheQuHao;
    }

    public void setSheQuHao(boolean sheQuHao) {
        this.sheQuHao = sheQuHao;
    }

    /** Whether leaving the page stops its video (default: yes). */
    public void setIsDestroyVideoWhenDestroy(boolean destroy) {
        isDestroyVideoWhenDestroy = destroy;
    }

    /** Whether the list shows ad rows. */
    protected boolean hasAds() {
        return true;
    }

    /** The page's stay statistics: leaving reports the stay, else a new one starts. */
    public void onCreateAnalytics(boolean isLeave, boolean isFirst) {
    }

    /** The tab shows again after a switch. */
    public void onTabResume() {
    }

    // The web tab's bridges (IWebView), kept by the page.

    public NewsJavaScriptObjectInterface<?> getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }

    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return subscribeEvent;
    }

    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events) {
        subscribeEvent = events;
    }

    public void subscribe_event(String event, String dataKey, String dataValue, String cpEvent) {
        if (presenter != null && this instanceof IWebView) {
            // Only a subclass that is also an IWebView can forward the event, and it uses its own
            // WebView.
            presenter.subscribe_event(((IWebView) this).getWebView(), event, dataKey, dataValue, cpEvent);
        }
    }

    public void registerNetReceiver() {
        // The receiver is registered at most once and kept in netReceiver so that onDestroy can
        // unregister it.
        if (netReceiver == null && presenter != null && getActivity() != null) {
            getActivity().registerReceiver(netReceiver = presenter.getNetChangeReceiver(), VideoPlayerViewManager.getNetChangeFilter());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isOnCallBackLocation()) {
            LocationUtils.locateOnce(requireContext(), location -> {
                // The fix can arrive after the fragment has left, so the callback is dropped
                // unless the fragment is still added.
                if (isAdded()) onLocationCallBack(location, location.getErrorCode());
            });
        }
    }

    /** Pages that say true get one location fix each time they show, through onLocationCallBack. */
    protected boolean isOnCallBackLocation() {
        return false;
    }

    public void onLocationCallBack(AMapLocation location, int locationType) {
    }

    @Override
    public void onDestroy() {
        // Unregisters through the activity and then clears the field, so the receiver is never
        // unregistered twice.
        if (netReceiver != null && getActivity() != null) getActivity().unregisterReceiver(netReceiver);
        netReceiver = null;
        super.onDestroy();
    }
}
