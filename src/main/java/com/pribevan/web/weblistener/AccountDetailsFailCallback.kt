/*
 * Wraps a (message, code) lambda as a function object, forwarding each call unchanged.
 */
package com.pribevan.web.weblistener

internal class AccountDetailsFailCallback(private val fail: (String?, Int) -> Unit) :
    (String?, Int) -> Unit {
    override fun invoke(msg: String?, code: Int) {
        fail(msg, code)
    }
}
