/*
 * Creates the NetApi service once, on first use, and shares it.
 */
package com.tormenix.xsb_richEditText.api

import com.pribevan.xsb_core_net.factory.CreateTaskFactory

object NetApiInstance {
    val netApi: NetApi by lazy { CreateTaskFactory.createService(NetApi::class.java) }
}
