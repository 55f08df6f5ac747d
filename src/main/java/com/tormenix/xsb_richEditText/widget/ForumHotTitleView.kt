/*
 * Two-tab switch for the comment list, built in code. Each tab is a TextView added to this
 * LinearLayout, and the selected one is marked by its selected flag and black text.
 */
package com.tormenix.xsb_richEditText.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** The comment list's tabs: 0 latest, 1 hot. A tap selects its tab and tells the listener. */
class ForumHotTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var onItemSelect: ((Int) -> Unit)? = null
    /**
     * Built during construction before init runs, so the tabs already exist for showSelected(0); a
     * tab's index is its position in this list.
     */
    private val tabs = listOf("最新", "最热").mapIndexed { index, title ->
        TextView(context).apply {
            text = title
            // The padding values are raw pixels, not dp.
            setPadding(24, 8, 24, 8)
            setOnClickListener { select(index) }
            addView(this)
        }
    }

    init {
        // Starts on tab 0 without calling the listener, which cannot be set yet at this point.
        showSelected(0)
    }

    fun setOnItemSelect(listener: (Int) -> Unit) {
        onItemSelect = listener
    }

    /**
     * Tells the listener just as a tap does, even when the tab was already selected.
     */
    fun select(index: Int) {
        showSelected(index)
        onItemSelect?.invoke(index)
    }

    private fun showSelected(index: Int) {
        tabs.forEachIndexed { i, tab ->
            tab.isSelected = i == index
            tab.setTextColor(if (i == index) Color.BLACK else Color.GRAY)
        }
    }
}
