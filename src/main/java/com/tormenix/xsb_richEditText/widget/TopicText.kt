/*
 * Text helpers for a post's topic line: the topic text itself, and padding spaces that leave room
 * for something drawn over its start.
 */
package com.tormenix.xsb_richEditText.widget

import android.view.View
import android.widget.TextView
import com.tormenix.xsb_richEditText.models.TopicData

/** The post's topics as "#topic#", after placeText (the room a chip over the first line takes); hidden without topics. */
fun TextView.addTopicText(list: List<TopicData>?, placeText: String? = null) {
    // Null and empty names are dropped; for example, names "a", "" and "b" give "#a# #b#".
    val topics = list?.mapNotNull { it.name }?.filter { it.isNotEmpty() }?.joinToString(" ") { "#$it#" }
    visibility = if (topics.isNullOrEmpty()) View.GONE else View.VISIBLE
    text = if (topics.isNullOrEmpty()) "" else (placeText ?: "") + topics
}

/** Spaces as wide as width pixels in the text view's font; null for no width. */
fun getPlaceText(width: Int, textView: TextView): String? {
    val space = textView.paint.measureText(" ")
    // A width of zero or less, or a font whose space measures zero, gives null.
    if (width <= 0 || space <= 0) return null
    // Rounds up so the spaces cover at least width: width 50 with a 12-pixel space gives
    // ceil(4.17) = 5 spaces.
    return " ".repeat(Math.ceil(width / space.toDouble()).toInt())
}
