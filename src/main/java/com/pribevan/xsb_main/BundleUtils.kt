/*
 * Measures a Bundle by writing it into a pooled Parcel and reading how many bytes were written.
 */
package com.pribevan.xsb_main

import android.os.Bundle
import android.os.Parcel

/** The size a saved state takes when it is sent between processes. */
object BundleUtils {
    class BundleSize(val totalSize: Int) {
        override fun toString() = "$totalSize bytes"
    }

    fun calculateSize(bundle: Bundle): BundleSize {
        val parcel = Parcel.obtain()
        try {
            parcel.writeBundle(bundle)
            return BundleSize(parcel.dataSize())
        } finally {
            parcel.recycle()
        }
    }
}
