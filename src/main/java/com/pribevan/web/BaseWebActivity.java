/*
 * Shows the web page whose address is the launching intent's data string, with two JS bridges on
 * one web view: initView has the presenter attach the JsProxy and create the window.zjrb interface
 * before loading starts. After that the activity relays activity results, permission results and
 * location fixes to the web view and both bridges. It also keeps the page's event subscription,
 * which the presenter reads when it delivers app events. initView must run before any callback,
 * since every handler uses the fields it sets.
 */
package com.pribevan.web;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.webview.IBaseWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.JsProxy;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The screen for a web address (the launch URI) with the JS bridges; the title bar shows the page's
 * title, back goes back in the page first.
 */
public class BaseWebActivity extends BaseActivity<BaseWebPresenter> implements IProgressWebView {
    BaseWebView webView;
    ProgressBar progressBar;
    NewsJavaScriptObjectInterface<IWebView> javaScriptObjectInterface;
    JsProxy<BaseWebActivity> jsProxy;
    /**
     * Null until the page calls zjrb_cp_subscribe_event; while it is null, the presenter sends the
     * page no events.
     */
    Zjrb_Save_cp_subscribe_event events;

    @Override
    public int layoutId() {
        return R.layout.web_activity_base;
    }

    @Override
    public void initView(BaseWebPresenter presenter) {
        setTitleView(findViewById(R.id.xsb_title_view));
        webView = findViewById(R.id.bwv_web);
        progressBar = findViewById(R.id.pb_web);
        // Created before initUrlWebView so the proxy is on the web view before loadUrl and the
        // page can reach it on this load.
        jsProxy = JsProxy.getInstance(this);
        javaScriptObjectInterface = presenter.initUrlWebView(webView, getIntent().getDataString(), jsProxy);
        // Registered last, once webView exists, because each connectivity broadcast ends in
        // subscribe_event on that web view.
        registerNetReceiver();
    }

    @Override
    public NewsJavaScriptObjectInterface<?> getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return events;
    }

    @Override
    public IBaseWebView getWebView() {
        return webView;
    }

    @Override
    public View getWebViewParentView() {
        return (View) webView.getParent();
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void onLoadUrlTitle(IBaseWebView view, String title) {
        if (titleView != null) titleView.setTitle(title);
    }

    @Override
    public void subscribe_event(String event, String dataKey, String dataValue, String cpEvent) {
        presenter.subscribe_event(webView, event, dataKey, dataValue, cpEvent);
    }

    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event events) {
        this.events = events;
    }

    android.content.BroadcastReceiver receiver;

    @Override
    public void registerNetReceiver() {
        // The receiver is kept in a field so onDestroy unregisters this same instance;
        // getNetChangeReceiver builds a new one on each call.
        registerReceiver(receiver = presenter.getNetChangeReceiver(), new android.content.IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected boolean isOnCallBackLocation() {
        return true;
    }

    @Override
    public void onLocationCallBack(AMapLocation location, int code) {
        // Each fix reaches both bridges: zjrb pushes it to the page at once, while JsProxy stores
        // it and answers only a waiting or later getLocation.
        NewsJavaScriptObjectInterface.onLocationCallBack(webView, location);
        jsProxy.onGetLocation(location, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three get every result and each filters by its own request code (JsProxy 1300 and
        // 1301, zjrb 1310), so a result meant for one bridge does not trigger the other.
        webView.onActivityResult(requestCode, resultCode, data);
        NewsJavaScriptObjectInterface.onActivityResult(javaScriptObjectInterface, resultCode, requestCode, webView, data);
        jsProxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        webView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NewsJavaScriptObjectInterface.onRequestPermissionsResult(javaScriptObjectInterface, requestCode, permissions, grantResults, webView);
        // JsProxy takes Kotlin lists, so the grant codes are boxed one by one and the permission
        // array is wrapped.
        List<Integer> results = new ArrayList<>();
        for (int result : grantResults) results.add(result);
        jsProxy.onRequestPermissionsResult(requestCode, Arrays.asList(permissions), results);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The receiver goes first so no network event reaches a web view that is being torn down;
        // both bridges let go of it (JsProxy removes its interface, zjrb unregisters its size
        // receiver) before destroy().
        unregisterReceiver(receiver);
        javaScriptObjectInterface.onDestroy();
        jsProxy.onDestroy();
        webView.destroy();
        super.onDestroy();
    }
}
