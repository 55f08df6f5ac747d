/*
 * Wraps a lambda taking a nullable account-detail response as a function object; each call
 * forwards the response, null included.
 */
package com.pribevan.web.weblistener

import com.pribevan.xsb_news.response.MineAccountDetailResponse

internal class AccountDetailsSuccessCallback(private val success: (MineAccountDetailResponse?) -> Unit) :
    (MineAccountDetailResponse?) -> Unit {
    override fun invoke(response: MineAccountDetailResponse?) {
        success(response)
    }
}
