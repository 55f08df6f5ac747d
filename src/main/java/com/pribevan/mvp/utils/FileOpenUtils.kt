/*
 * Two top-level helpers for images sent inline as base64 data URLs: one classifies the string and
 * the other decodes it to a bitmap.
 */
package com.pribevan.mvp.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * The kind of an inline "data:image/...;base64," string: 0 when it is none (a URL or path), 1 png,
 * 3 gif, 2 any other image type.
 */
fun getBase64ImageTye(data: String?): Int {
    if (data == null || !data.startsWith("data:image/") || !data.contains(";base64,")) return 0
    // Takes the text between the prefix and the first ';', lowercased. "data:image/PNG;base64,..."
    // gives "png" and 1, and "data:image/jpeg;base64,..." gives 2.
    val type = data.substring("data:image/".length, data.indexOf(';')).lowercase()
    return when (type) {
        "png" -> 1
        "gif" -> 3
        else -> 2
    }
}

/**
 * Decodes the payload after the first comma of a base64 data URL; null when it is no image.
 */
fun getBitmapFromBase64(data: String): Bitmap? {
    // Without a comma, indexOf gives -1 and the whole string is decoded. Malformed base64 makes
    // Base64.decode throw IllegalArgumentException.
    val bytes = Base64.decode(data.substring(data.indexOf(',') + 1), Base64.NO_WRAP)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
