/*
 * A dialog anchored at the bottom. onCreate sets the comment layout, stretches the window across
 * the screen and wires send to onSend with the trimmed text.
 */
package com.tormenix.xsb_richEditText.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.tormenix.xsb_richEditTex.R

/** The reply input at the bottom of the screen: send hands the text on; an empty text is not sent. */
class CommentWindowDialog(activity: Activity, private val hint: String?, private val onSend: (String) -> Unit) : Dialog(activity) {
    lateinit var etComment: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.forum_comment_window)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
        etComment = findViewById<EditText>(R.id.etComment)!!
        // A null or empty hint keeps the layout's own hint.
        if (!hint.isNullOrEmpty()) etComment.hint = hint
        findViewById<TextView>(R.id.tvSend)!!.setOnClickListener {
            // Trimmed first, so input of only spaces counts as empty; for example, "  hi " is sent
            // as "hi".
            val text = etComment.text.toString().trim()
            // The dialog stays open after sending; closing it is up to onSend.
            if (text.isNotEmpty()) onSend(text)
        }
    }
}
