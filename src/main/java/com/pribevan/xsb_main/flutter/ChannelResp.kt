/*
 * Carries a numeric response code with an optional message.
 */
package com.pribevan.xsb_main.flutter

data class ChannelResp(
    val code: Int,
    val message: String? = null
)
