/*
 * Picks the grid's column count from an image count at construction: one column for 1 image, two
 * for 2, and three for anything else, including 0 or negative counts.
 */
package com.pribevan.xsb_live.itemDecoration

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 根据图片数量决定列数的 GridLayoutManager
 */
class FlexibleGridLayoutManager(
    context: Context, private val imageCount: Int
) : GridLayoutManager(context, getSpanCount(imageCount)) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
    }

    companion object {
        /**
         * Lives in the companion object so the superclass constructor call can use it before any
         * instance exists.
         */
        private fun getSpanCount(imageCount: Int) = when (imageCount) {
            1 -> 1
            2 -> 2
            else -> 3
        }
    }
}
