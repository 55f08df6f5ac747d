/*
 * An immutable pair of a duration and a status, compared by value as a data class.
 */
package com.pribevan.xsb_news.bean

data class TimerStatusBean(
    val duration: Int,
    val status: Int
)
