/*
 * Kotlin shortcuts that show a string as a short toast on the application context, or log it
 * through LogUtils.
 */
package com.pribevan.utils

import android.widget.Toast
import com.pribevan.xsb_core_net.application.XSBCoreApplication

/** Shows the text in a short toast. */
fun String.toast() {
    Toast.makeText(XSBCoreApplication.getInstance(), this, Toast.LENGTH_SHORT).show()
}

/** Writes the text to the log. */
fun String.log() {
    LogUtils.log(this)
}
