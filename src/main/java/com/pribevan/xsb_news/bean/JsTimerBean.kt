/*
 * Holds a timer's duration and status; the other fields default to empty, false or zero.
 */
package com.pribevan.xsb_news.bean

data class JsTimerBean(
    val duration: Int,
    val status: Int,
    val title: String = "",
    val bgUrl: String = "",
    val isIncreasing:Boolean = false,   //是否时增量计时
    val increasingDuration: Int = 0
)
