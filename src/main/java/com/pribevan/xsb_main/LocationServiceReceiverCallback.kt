/*
 * One-shot receiver that turns a broadcast's extras into a map and passes the map to the first
 * function found in its argument array.
 */
package com.pribevan.xsb_main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pribevan.xsb_core_net.application.XSBCoreApplication

/**
 * 定位结果：把 LocationUtils 广播的位置（extras 的 Map）交给 doSomething 参数中的回调，然后注销自己
 */
class LocationServiceReceiverCallback(private val obj: Array<out Any?>) : BroadcastReceiver() {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onReceive(context: Context?, intent: Intent?) {
        // Unregisters first, so it fires at most once, even for an intent without extras. It must
        // therefore have been registered on the application context.
        XSBCoreApplication.getInstance().unregisterReceiver(this)
        val extras = intent?.extras ?: return
        // Each extra key maps to its raw value. A missing extras bundle ends here with no
        // callback; when no function is present, nothing is called.
        val location = extras.keySet().associateWith { extras.get(it) }
        (obj.firstOrNull { it is Function1<*, *> } as? (Any?) -> Any?)?.invoke(location)
    }
}
