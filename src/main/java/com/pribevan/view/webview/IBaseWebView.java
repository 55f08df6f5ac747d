/*
 * Every method matches one that WebView already has, so BaseWebView fulfils this without code of
 * its own; listeners receive the view as this type.
 */
package com.pribevan.view.webview;

import android.content.Context;

/**
 * What the screens use of the app's web view.
 */
public interface IBaseWebView {
    Context getContext();

    String getUrl();

    String getTitle();

    boolean canGoBack();

    void goBack();

    void reload();

    void setTag(int key, Object tag);

    Object getTag(int key);
}
