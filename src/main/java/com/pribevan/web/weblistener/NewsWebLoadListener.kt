/*
 * Passes the web view's load events to one screen, choosing each step by the interfaces that
 * screen implements; a screen that is neither an IProgressWebView nor an IWebView still hears of
 * the finish and of error codes.
 */
package com.pribevan.web.weblistener

import android.view.View
import com.pribevan.mvp.view.IBaseView
import com.pribevan.view.webview.IBaseWebView
import com.pribevan.view.webview.OnWebViewLoadListener
import com.pribevan.web.IProgressWebView
import com.pribevan.web.IWebView

/**
 * How a web screen follows its page: the progress bar of an IProgressWebView moves and hides when the
 * page is done, the screen hears the page's title, and a screen waiting with a progress note is told
 * that the page has loaded.
 */
open class NewsWebLoadListener<T : IBaseView?>(private val view: T) : OnWebViewLoadListener {
    override fun onLoadUrlStart(webView: IBaseWebView?, url: String?) {
        (view as? IProgressWebView)?.progressBar?.visibility = View.VISIBLE
    }

    override fun onLoadUrlProgress(webView: IBaseWebView?, progress: Int) {
        (view as? IProgressWebView)?.progressBar?.progress = progress
    }

    override fun onLoadUrlFinish(webView: IBaseWebView?, url: String?) {
        (view as? IProgressWebView)?.progressBar?.visibility = View.GONE
        // Runs after the bar is hidden; with a null view, both steps are skipped.
        view?.disMissProgress()
    }

    override fun onLoadUrlErrorCode(webView: IBaseWebView?, errorCode: Int) {
        // Only the code is passed, with a null message, so the screen picks its own text from
        // errorCode.
        view?.disMissProgressError(null, errorCode)
    }

    override fun onLoadUrlTitle(webView: IBaseWebView?, title: String?) {
        (view as? IWebView)?.onLoadUrlTitle(webView, title)
    }
}
