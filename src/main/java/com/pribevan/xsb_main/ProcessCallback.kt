/*
 * Acts as a function itself: forwards its argument to the first function in the array and returns
 * that function's result, or null when the array holds none.
 */
package com.pribevan.xsb_main

/**
 * 支付回调结果：交给 doSomething 参数中的回调
 */
class ProcessCallback(private val obj: Array<out Any?>) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?): Any? {
        return (obj.firstOrNull { it is Function1<*, *> } as? (Any?) -> Any?)?.invoke(result)
    }
}
