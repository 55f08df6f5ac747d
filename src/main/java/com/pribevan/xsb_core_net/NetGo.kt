/*
 * Lets callers take a task's result as plain functions instead of writing an annotated receiver.
 */
package com.pribevan.xsb_core_net

import com.core.network.BaseTask
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/** Runs a task and hands its data, or its failure message and code, to the given functions on the main thread. */
object NetGo {
    @JvmStatic
    @JvmOverloads
    fun <T> go(task: BaseTask<RT<T>>, success: ((T?) -> Unit)? = null, fail: ((String?, Int) -> Unit)? = null) {
        // Request code 0 matches netRequestCode's default, so both methods here take this task's
        // results; a null function simply drops its result.
        CreateTaskFactory.createTask(object : NetGoCallBack {
            @MvpNetResult
            fun onSuccess(data: T?) {
                success?.invoke(data)
            }

            @MvpNetResult(isSuccess = false)
            fun onFail(message: String?, code: Int) {
                fail?.invoke(message, code)
            }
        }, task, 0)
    }
}
