/*
 * Reacts to network responses that did not come from cache. It may start statistics, or on error
 * code 405 turn statistics and analytics reporting off. Statistics start only when
 * XSBApplication.initSW is false, the task's api does not start with "http", and the first-install
 * flag is false. isInterceptResponse returns false on every path, so it acts only through side
 * effects.
 */
package com.pribevan.xsb_main

import cn.daily.news.analytics.AnalyticsManager
import com.core.network.BaseTask
import com.pribevan.mvp.utils.SPUtil
import com.pribevan.xsb_statistics.SWUtil

class IsInterceptResponse {

    companion object {

        /**
         * Reads the "isFirstInstallKey" preference and treats a missing value as true, so
         * statistics stay off until a false value has been stored.
         */
        fun isFirstInstall(): Boolean {
            return SPUtil.get().getBoolean("isFirstInstallKey", true)
        }

        /**
         * For a failed response, args[1] is read as the API error code when it is an Int; an empty
         * args array or a non-Int there skips the 405 check.
         */
        public fun <V> isInterceptResponse(application: XSBApplication?, baseTask: BaseTask<*>?, v: V, netRequestCode: Int, isSuccess: Boolean, isFromCache: Boolean, vararg args: Any?): Boolean {
            if (!isFromCache) {
                if (isSuccess) {
                    if (!XSBApplication.initSW) {
                        // A null task or null api makes the comparison null == false, which is
                        // false, so statistics are not started in that case.
                        val api = baseTask?.api
                        // 只有非完整 URL 的接口请求才初始化统计
                        if (api?.startsWith("http") == false && !isFirstInstall()) {
                            // application is force-unwrapped here, so a null application throws
                            // once the other conditions pass.
                            Utils.initStatistics(application!!, application!!.channel)
                        }

                    }


                } else {
                    //网络请求失败如何处理的。
                    if (args.size >= 2 && args.get(1) is Int) {
                        val apiErrorCode = args.get(1) as Int
                        // A 405 clears the three SWUtil flags and disables the four analytics
                        // configs, then returns before the statistics start-up check below.
                        if (apiErrorCode == 405) {
                            SWUtil.initialized = false
                            SWUtil.enabled = false
                            SWUtil.reportEnabled = false
                            AnalyticsManager.sTAConfig?.setEnable(false)
                            AnalyticsManager.sSAConfig?.setEnable(false)
                            AnalyticsManager.sSHWConfig?.setEnable(false)
                            AnalyticsManager.sGSConfig?.setEnable(false)
                            return false
                        }
                    }
                    // Any failure other than 405 still tries to start statistics, under the same
                    // conditions as a successful response.
                    if (!XSBApplication.initSW) {
                        val api = baseTask?.api
                        if (api?.startsWith("http") == false && !isFirstInstall()) {
                            Utils.initStatistics(application!!, application!!.channel)
                        }
                    }
                }
            }
            return false
        }
    }

}
