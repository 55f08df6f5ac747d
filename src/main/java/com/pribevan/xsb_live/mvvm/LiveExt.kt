/*
 * Helpers for the live screens: a wish-live type check and lenient colour parsing.
 */
package com.pribevan.xsb_live.mvvm

import android.graphics.Color

/** The live type of a wish live, whose player keeps its place when it fails. */
const val WISH_LIVE_TYPE = 8

fun Int.isWishLive(): Boolean = this == WISH_LIVE_TYPE

/** The colour of a "#RRGGBB" (or "#AARRGGBB") text; black when it is no colour. */
fun String.parseColor(): Int = try {
    // Example: "#FF0000" gives red, a name such as "red" also parses, and "abc" falls back to
    // black.
    Color.parseColor(this)
} catch (e: IllegalArgumentException) {
    Color.BLACK
}
