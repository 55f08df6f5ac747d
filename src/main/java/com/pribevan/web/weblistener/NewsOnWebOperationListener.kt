/*
 * Decides, for each load the web view asks about, whether the address leaves the page for a new
 * screen, by handing it to JumpUtils; since the constructor is private, create is the only way to
 * build one.
 */
package com.pribevan.web.weblistener

import android.text.TextUtils
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.view.IBaseView
import com.pribevan.view.webview.IBaseWebView
import com.pribevan.view.webview.OnWebOperationListener
import com.tencent.smtt.export.external.interfaces.WebResourceRequest

/**
 * Links in a screen's page: with openNew, a link the reader taps opens as a screen of its own (the
 * screen that answers its route, a web screen for a web address) and the page stays; a link that no
 * screen answers, a redirect, or any link without openNew is followed by the web view.
 */
class NewsOnWebOperationListener private constructor(private val openNew: Boolean) : OnWebOperationListener() {
    override fun shouldOverrideUrlLoading(view: IBaseWebView?, request: WebResourceRequest?, url: String?): Boolean {
        // Redirects stay in the page, so one tap opens at most one new screen; an empty url or a
        // missing view leaves nothing to hand on.
        if (!openNew || TextUtils.isEmpty(url) || view == null || request?.isRedirect == true) return false
        // The answer from JumpUtils is returned as it is: true stops the web view from loading the
        // url itself.
        return JumpUtils.activityJump(view.context, url)
    }

    companion object {
        @JvmStatic
        fun create(view: IBaseView?, openNew: Boolean): OnWebOperationListener = NewsOnWebOperationListener(openNew)
    }
}
