/*
 * Hands the response and the requested field array to JsProxy.onGetAccountSuccess, then merges the
 * two values it yields into a success reply on getUserInfo.
 */
package com.pribevan.web.weblistener

import com.pribevan.xsb_news.response.MineAccountDetailResponse
import com.pribevan.web.bean.JsResponse
import org.json.JSONArray

internal class GetUserInfoAccountCallback(private val array: JSONArray, private val jsProxy: JsProxy<*>) :
    (MineAccountDetailResponse?) -> Unit {
    override fun invoke(res: MineAccountDetailResponse?) {
        JsProxy.onGetAccountSuccess(res, array) { userinfo, statusstring ->
            jsProxy.onResult(
                "getUserInfo",
                JsResponse(1).putAll(userinfo).putAll(statusstring).toJsonString()
            )
        }
    }
}
