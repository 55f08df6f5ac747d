/*
 * Gets 0 when the page's height could not be read.
 */
package com.pribevan.view.webview;

/**
 * Hears the height of a web view's page body, in pixels of the view.
 */
public interface OnContentHeightCallback {
    void onContentHeight(int height);
}
