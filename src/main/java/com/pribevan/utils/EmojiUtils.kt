package com.pribevan.utils

import android.widget.TextView

/**
 * Texts that may hold emoji. They are Unicode characters, which the text view draws itself, so the
 * text is set as it stands.
 */
class EmojiUtils {
    companion object {
        fun setText(textView: TextView, text: CharSequence?, textSize: Int? = null) {
            textView.text = text
        }
    }
}
