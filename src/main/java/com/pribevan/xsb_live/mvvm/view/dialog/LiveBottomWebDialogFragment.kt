/*
 * Shows one URL in a web view inside a dialog pinned to the bottom of the screen, two thirds of
 * the screen tall.
 */
package com.pribevan.xsb_live.mvvm.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.pribevan.view.webview.BaseWebView

/**
 * A sheet at the bottom of the live room that shows the web page of a link from the feed.
 */
class LiveBottomWebDialogFragment(private val url: String) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        val webView = BaseWebView(requireContext())
        // The width fills the window, and the height is two thirds of the display height in
        // pixels; for example, 1920 gives 1280.
        dialog.setContentView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            resources.displayMetrics.heightPixels * 2 / 3))
        // Gravity is set on the dialog's window, which places the window at the bottom edge.
        dialog.window?.setGravity(Gravity.BOTTOM)
        webView.loadUrl(url)
        return dialog
    }
}
