/*
 * Passes the phone-number check result to the first function in the argument array, as a map with
 * the keys result and message; with no function present, nothing happens.
 */
package com.pribevan.xsb_main

import com.pribevan.xsb.loginregister.utils.CheckPhoneNumberUtils

/**
 * 手机号校验结果：以 {result, message} 交给 doSomething 参数中的回调
 */
class PhoneCheckCallback(private val obj: Array<out Any?>) : CheckPhoneNumberUtils.CheckPhoneNumberCallback {
    @Suppress("UNCHECKED_CAST")
    override fun onResult(isOwnNumber: Boolean, message: String?) {
        (obj.firstOrNull { it is Function1<*, *> } as? (Any?) -> Any?)?.invoke(mapOf("result" to isOwnNumber, "message" to message))
    }
}
