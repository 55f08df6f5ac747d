package com.pribevan.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Puts the text on the clipboard. */
fun copyToClipBoard(context: Context, text: String?) {
    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("text", text))
}
