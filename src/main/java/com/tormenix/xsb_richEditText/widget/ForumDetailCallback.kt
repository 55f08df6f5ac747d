/*
 * Told by the like button in ForumDetailContentView.setForumLikes, with the state the tap asked
 * for.
 */
package com.tormenix.xsb_richEditText.widget

/** Hears a tap on a post's like button, after the like went to the server. */
interface ForumDetailCallback {
    fun onClickLike(isLike: Boolean)
}
