/*
 * Reacts to the IM login result for a JS proxy. On success it opens the message screen named by a
 * string resource, with option 1, and then reports chatList success. On failure it reports
 * chatList with code 12002 and the error text.
 */
package com.pribevan.web.weblistener

import android.os.Bundle
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.web.bean.JsResponse
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_im.callback.ImLoginCallback
import com.pribevan.xsb_news.R

class ImMessageLoginCallback(private val jsProxy: JsProxy<*>) : ImLoginCallback {
    override fun onLoginSuccess() {

        // viewRef.get() is called again for each use; if it returns null, the source and path
        // passed on are null.
        JumpUtils.activityJump(
            if (jsProxy.viewRef.get()?.myContext is XSBCoreApplication)
                (jsProxy.viewRef.get()?.myContext as XSBCoreApplication).currentActivity
            else
                jsProxy.viewRef.get()?.myContext,
            jsProxy.viewRef.get()?.myContext?.getString(R.string.xsb_mine_activity_MineMessageActivity),
            Bundle().apply{
            putInt("option",1)
        })
        jsProxy.onResult("chatList", JsResponse(1).toJsonString())
    }

    override fun onLoginFailed(code: Int, error: String?) {
        jsProxy.onResult("chatList", JsResponse(12002,error).toJsonString())
    }

}
