/*
 * Declares what the bridges need from a screen: its context (through IBaseView), the web view and
 * its parent, the zjrb interface, and a place for the page's subscription.
 * NewsJavaScriptObjectInterface stores a subscription through saveSubscribeEvent and pushes events
 * through subscribe_event, and BaseWebPresenter reads subscribeEvent back to decide whether to
 * deliver.
 */
package com.pribevan.web

import android.view.View
import com.pribevan.mvp.view.IBaseView
import com.pribevan.view.webview.IBaseWebView
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface

/**
 * A screen that shows a page with the JS bridge: the bridge asks it for its web view, keeps the page's
 * event subscription on it, and hands it the app events the page subscribed to (subscribe_event).
 */
interface IWebView : IBaseView {
    val javaScriptObjectInterface: NewsJavaScriptObjectInterface<*>?
    val subscribeEvent: Zjrb_Save_cp_subscribe_event?
    val webView: IBaseWebView?
    val webViewParentView: View?

    fun onLoadUrlTitle(view: IBaseWebView?, title: String?)

    /** An app event (network, userStatus, viewSize...) for the page, with one data key and value. */
    fun subscribe_event(event: String?, dataKey: String?, dataValue: String?, _cp_event: String?)

    fun saveSubscribeEvent(events: Zjrb_Save_cp_subscribe_event?)

    fun registerNetReceiver()
}
