/*
 * BaseWebView calls these from its web clients; progress runs from 0 to 100, and onLoadUrlTitle
 * has an empty default, so implementers may skip it.
 */
package com.pribevan.view.webview;

/**
 * Hears how a web view's page loads.
 */
public interface OnWebViewLoadListener {
    void onLoadUrlStart(IBaseWebView webView, String url);

    void onLoadUrlProgress(IBaseWebView webView, int progress);

    void onLoadUrlFinish(IBaseWebView webView, String url);

    /**
     * The main page failed with this WebViewClient error code.
     */
    void onLoadUrlErrorCode(IBaseWebView webView, int errorCode);

    default void onLoadUrlTitle(IBaseWebView webView, String title) {
    }
}
