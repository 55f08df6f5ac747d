/*
 * Turns a WeChat binding result into a bindWx reply to the JS proxy, or into native UI. The status
 * picks the branch: 1 or 2 report success; 3 shows a dialog and reports failure; 4 opens the
 * unbind page with the candidate accounts and sends no reply; any other status reports a network
 * error.
 */
package com.pribevan.web.weblistener

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.view.dialog.XSBDialog
import com.pribevan.web.bean.BindWechatResponse
import com.pribevan.web.bean.JsResponse
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news.R

/**
 * 微信绑定
 */
internal class BindWechatResultCallback(private val jsProxy: JsProxy<*>, private val context: Context) :
    (BindWechatResponse?) -> Unit {
    override fun invoke(res: BindWechatResponse?) {
        // A null result sends nothing, so the page gets no bindWx reply.
        res ?: return
        when (res.status) {
            1, 2 -> jsProxy.onResult(
                "bindWx",
                JsResponse(1).put("isBind", true).toJsonString()
            )
            3 -> {
                XSBDialog.showDialog(context, "已有其他手机号绑定该账号\n请解绑后再进行绑定", null, "好的")
                    .setPositiveListener { dialog, _ -> dialog.dismiss() }
                jsProxy.onResult("bindWx", JsResponse(0).put("isBind", false).put("bindError", "其他手机号绑定该账号").toJsonString())
            }
            // An application context is swapped for its current activity; any other context must
            // be an Activity or the cast throws.
            4 ->  JumpUtils.activityObjectJump(
                if (context is XSBCoreApplication) context.currentActivity else context as Activity,
                context.resources.getString(R.string.bind_third_path),
                Bundle().apply {
                    putString(
                        "intent_unmerge_account",
                        JSON.toJSONString(res.candidateAccounts)
                    )
                },
                110023
            )
            else -> jsProxy.onResult("bindWx", JsResponse(0).put("isBind", false).put("bindError", "网络异常").toJsonString())
        }
    }
}
