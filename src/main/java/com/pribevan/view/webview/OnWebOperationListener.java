/*
 * A class rather than an interface, so callers override only what they need; BaseWebView returns
 * this method's answer to WebView.
 */
package com.pribevan.view.webview;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

/**
 * Decides over a link the page opens; by default the web view follows it.
 */
public class OnWebOperationListener {
    /**
     * True when the link was handled here and the web view must not follow it.
     */
    public boolean shouldOverrideUrlLoading(IBaseWebView view, WebResourceRequest request, String url) {
        return false;
    }
}
