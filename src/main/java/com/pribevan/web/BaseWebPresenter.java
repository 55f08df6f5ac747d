/*
 * Prepares a BaseWebView for either an article body or a URL by attaching the same listeners and
 * bridges before loading. It returns the new window.zjrb interface, whose onDestroy the caller
 * must call. It also carries app events to the page: subscribe_event checks the view's saved
 * subscription and calls the page's callback with a JsResponse, and the network receiver feeds
 * that path through the view. With the no-argument constructor, view stays null and no events are
 * delivered.
 */
package com.pribevan.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.NetUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.view.webview.OnWebViewLoadListener;
import com.pribevan.web.bean.EventEnum;
import com.pribevan.web.bean.JsResponse;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.JsProxy;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.web.weblistener.NewsOnWebOperationListener;
import com.pribevan.web.weblistener.NewsWebLoadListener;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;

import java.util.List;

/**
 * Sets up a web screen's page with the JS bridges (the page's window.zjrb interface and, when given,
 * the JsProxy) and hands app events to the page that subscribed to them.
 */
public class BaseWebPresenter implements IBasePresenter<IWebView> {
    protected IWebView view;

    public BaseWebPresenter() {
    }

    public BaseWebPresenter(IWebView view) {
        this.view = view;
    }

    /**
     * Whether pages may be copied from; the article's title is selectable only when they may.
     */
    public static boolean canCopy(Context context) {
        return context.getResources().getBoolean(R.bool.web_canCopy);
    }

    /**
     * A web address with a host.
     */
    public static boolean verifyUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url);
        return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * Loads an article body (HTML) with its scripts and style sheets.
     */
    public NewsJavaScriptObjectInterface<IWebView> initHtmlWebView(BaseWebView webView, String html, List<String> js, List<String> css,
                                                                   OnWebViewLoadListener listener, JsProxy<?> jsProxy) {
        if (webView == null) return null;
        // The page is built by hand: a viewport meta tag, one stylesheet link per css entry, the
        // body, then one script tag per js entry, placed after the body so the scripts run once
        // the content is in place.
        StringBuilder page = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">");
        if (css != null) for (String href : css) page.append("<link rel=\"stylesheet\" href=\"").append(href).append("\">");
        // A null body loads as an empty page, and null js or css lists add no tags.
        page.append("</head><body>").append(html == null ? "" : html);
        if (js != null) for (String src : js) page.append("<script src=\"").append(src).append("\"></script>");
        page.append("</body></html>");
        // Bridges are attached before loading so the page's scripts find them on this load.
        NewsJavaScriptObjectInterface<IWebView> bridge = attach(webView, listener, jsProxy);
        // The application's base URL becomes the document base, so relative css and js paths
        // resolve against it.
        webView.loadDataWithBaseURL(XSBCoreApplication.getInstance().getBaseUrl(), page.toString(), "text/html", "utf-8", null);
        return bridge;
    }

    /**
     * Loads a web address in the screen's web view.
     */
    public NewsJavaScriptObjectInterface<IWebView> initUrlWebView(BaseWebView webView, String url, JsProxy<?> jsProxy) {
        NewsJavaScriptObjectInterface<IWebView> bridge = attach(webView, null, jsProxy);
        webView.loadUrl(url);
        return bridge;
    }

    private NewsJavaScriptObjectInterface<IWebView> attach(BaseWebView webView, OnWebViewLoadListener listener, JsProxy<?> jsProxy) {
        // When no listener is given, a NewsWebLoadListener for the view is used; initUrlWebView
        // always takes this path.
        webView.setOnWebViewLoadListener(listener != null ? listener : new NewsWebLoadListener<>(view));
        webView.setOnWebOperationListener(NewsOnWebOperationListener.create(view, true));
        if (jsProxy != null) jsProxy.attach(webView);
        // Each call creates a new zjrb interface, which registers itself on the web view.
        return new NewsJavaScriptObjectInterface<>(view, webView);
    }

    /**
     * Hands an app event to the page's subscribed function, when the page subscribed to that event.
     */
    public void subscribe_event(IBaseWebView webView, String event, String dataKey, String dataValue, String cpEvent) {
        Zjrb_Save_cp_subscribe_event subscription = view == null ? null : view.getSubscribeEvent();
        // Delivery needs a real WebView, a subscription whose event list names this event, and a
        // callback name; if any of these is missing, the event is dropped silently.
        if (!(webView instanceof WebView) || subscription == null || subscription.events == null
                || !subscription.events.contains(event) || TextUtils.isEmpty(subscription.callback)) {
            return;
        }
        // E.g. callback onEv, event E, key type and value 4 run
        // onEv({"code":1,"msg":"","data":{"event":"E","type":"4"}}); a dataKey of event would
        // replace the event name.
        JsResponse answer = new JsResponse(1).put("event", event).put(dataKey, dataValue);
        if (cpEvent != null) answer.put("_cp_event", cpEvent);
        ((WebView) webView).evaluateJavascript(subscription.callback + "(" + answer.toJsonString() + ")", null);
    }

    /**
     * Tells the screen's page the network type (NetUtils) whenever the connection changes.
     */
    public BroadcastReceiver getNetChangeReceiver() {
        // Each call makes a new receiver; view is read on every broadcast, and the network type
        // goes out as text under the key type.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (view != null) {
                    view.subscribe_event(EventEnum.NETWORK.getEvent(), "type", String.valueOf(NetUtils.getNetworkType(context)), null);
                }
            }
        };
    }
}
