/*
 * Tells getUrls which icon pair to pick.
 */
package com.pribevan.xsb_news_common.utils

/** The look a like button is drawn in: on a light page or on a dark one. */
enum class LikeStyle {
    LIGHT, DARK
}
