/*
 * Extends IWebView with one nullable progress bar, which BaseWebActivity takes from its layout.
 */
package com.pribevan.web

import android.widget.ProgressBar

/**
 * A web screen with a bar that shows how far its page has loaded.
 */
interface IProgressWebView : IWebView {
    val progressBar: ProgressBar?
}
