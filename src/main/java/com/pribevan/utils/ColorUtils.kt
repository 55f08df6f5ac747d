/*
 * Drops the alpha byte and pads to six hex digits, so 0x800000FF becomes #0000FF.
 */
package com.pribevan.utils

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The colour resource as "#RRGGBB".
 */
fun getColorHex(context: Context, @ColorRes colorRes: Int): String {
    return String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, colorRes))
}
