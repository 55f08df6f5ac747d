/*
 * Spaces grid items according to the adapter's total item count, not the span count: one item gets
 * no gap, two items get a gap split across their seam, and three or more get side gaps on the
 * middle column plus top gaps on every row after the first.
 */
package com.pribevan.xsb_live.itemDecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 按图片数量为网格中的每一项设置间距
 */
class FlexibleItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Converts 6dp to pixels and truncates; for example, density 3.0 gives 18px.
        val spacing = (view.context.resources.displayMetrics.density * 6).toInt()
        val layoutManager = parent.layoutManager as? GridLayoutManager
        val spanCount = layoutManager?.spanCount ?: 1
        val imageCount = parent.adapter?.itemCount ?: 1
        when (imageCount) {
            1 -> {
                // 单图无间距
                outRect.set(0, 0, 0, 0)
            }

            2 -> {
                // 双图：两图之间留间距
                val left = if (position == 0) 0 else (view.context.resources.displayMetrics.density * 7.5).toInt()
                // Each side of the seam gets 7.5dp, so there is 15dp between the two items; at
                // density 2.0, item 0 gets 15px on its right and item 1 gets 15px on its left.
                val right = if (position == 0) (view.context.resources.displayMetrics.density * 7.5).toInt() else 0
                outRect.set(left, 0, right, 0)
            }

            else -> {
                // 多图：中间一列左右留间距，非首行顶部留间距

                 val lastSpanCount=imageCount%spanCount
                val row = position / spanCount
                val col = position % spanCount
                // Only column index 1 gets side offsets; with three spans, position 4 is row 1,
                // col 1, so it gets left, right and top spacing.
                val left = if (col == 1) spacing else 0
                val right = if (col == 1) spacing else 0
                val top = if (row == 0) 0 else spacing
                val bottom =  0
                val offsetsInfo = "spanCount=${spanCount},position=${position},"+" <===> left=$left,right=$right,top=$top,bottom=$bottom"
                outRect.set(left, top, right, bottom)
            }
        }
    }
}
