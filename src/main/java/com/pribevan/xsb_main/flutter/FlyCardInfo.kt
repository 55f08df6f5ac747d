/*
 * Holds a channel id and article id as one immutable value.
 */
package com.pribevan.xsb_main.flutter

data class FlyCardInfo(
    val channelId: String,
    val articleId: String
)
