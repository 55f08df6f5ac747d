/*
 * The constructor hands the page to BaseWebPresenter only when it is an IWebView, while keeping it
 * in v in every case. This way list results always reach the page, and only web tabs get web
 * handling. The local tab is read back from SPUtil as JSON.
 */
package com.pribevan.xsb_news.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IWebView;
import com.pribevan.web.weblistener.JsProxy;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.bean.NewsTab;

/**
 * The presenter of a channel page (a tab fragment, v): it loads the channel's news list, or, for the
 * followed local numbers (isDiFangHao / isSheQuHao), their articles, and hands the page to v's
 * request-code-1 result methods with the load type; a web tab's page is set up as a web screen's.
 */
public class NewsFragmentPresenter extends BaseWebPresenter {
    public IBaseView v;

    public NewsFragmentPresenter(IBaseView v) {
        // A tab that is not an IWebView gives the base a null view, so web calls need
        // initUrlWebViewOpenNew to supply one.
        super(v instanceof IWebView ? (IWebView) v : null);
        this.v = v;
    }

    /** Requests a page of the list; the running task is returned, so it can be cancelled. */
    public BaseTask<RT<NewsListResponse>> getNewsList(NewsListRequest request, LoadType loadType) {
        // Either followed-number flag switches the request to the followed-articles list;
        // otherwise the channel's articles are fetched.
        BaseTask<RT<NewsListResponse>> task = request.isDiFangHao || request.isSheQuHao
                ? NewsApplication.getApi().getAttentionArticleList(request)
                : NewsApplication.getApi().getChannelArticles(request);
        CreateTaskFactory.createTask(v, loadType, task, 1);
        return task;
    }

    /** Loads a web tab's address in its web view, with the JS bridges. */
    public NewsJavaScriptObjectInterface<IWebView> initUrlWebViewOpenNew(IWebView webTab, String url, BaseWebView webView, JsProxy<?> jsProxy) {
        // The base view is replaced before loading, so the bridge returned works against this web
        // tab.
        view = webTab;
        return initUrlWebView(webView, url, jsProxy);
    }

    /** The home page's local tab that was kept under this key, or null. */
    public static NewsTab getHomeLocalTab(String key) {
        String json = SPUtil.get().getString(key, null);
        // A missing or empty stored value gives null without attempting a parse.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, NewsTab.class);
    }
}
