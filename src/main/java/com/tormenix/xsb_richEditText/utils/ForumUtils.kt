/*
 * Helpers around post data: a minimal ForumDetailData built from list-row fields for sharing, and
 * HTML cleanup of post text before it reaches the editor.
 */
package com.tormenix.xsb_richEditText.utils

import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.SimpleUserData
import org.jsoup.Jsoup

/**
 * A post as far as a list row knows it, enough to share it; null without an id. A post without a title
 * takes its temporary title.
 */
fun getForumDetailData(
    id: String?, userId: String?, title: String?, temporarilyTitle: String?, shareUrl: String?, linkPic: String?,
    postType: String?, url: String?, linkUrl: String?, isReporter: Int?
): ForumDetailData? {
    // An empty id counts as missing too, so no post comes back without an id.
    if (id.isNullOrEmpty()) return null
    return ForumDetailData().also {
        it.id = id
        // An empty title also falls back; for example, title "" with temporarilyTitle "t" gives
        // "t".
        it.title = if (title.isNullOrEmpty()) temporarilyTitle else title
        it.shareUrl = shareUrl
        it.linkPic = linkPic
        // A non-numeric postType becomes null instead of throwing: "2" gives 2 and "x" gives null.
        it.postType = postType?.toIntOrNull()
        it.url = url
        it.linkUrl = linkUrl
        it.isReporter = isReporter
        // A row knows only the author's id, so the author object carries userId and nothing else.
        it.apiSimpleUserVO = SimpleUserData(null, null, null, userId, null, null, null, null, null, null, null)
    }
}

/** The post's HTML as a well-formed body fragment: unclosed tags closed, stray page wrappers dropped. */
fun repairHtmlContent(content: String?): String {
    if (content.isNullOrEmpty()) return ""
    // Jsoup places the fragment inside a body element, and only that body's inner HTML is
    // returned.
    return Jsoup.parseBodyFragment(content).body().html()
}

/** Plain line breaks of a post's text as HTML breaks, for AREditText.fromHtml. */
fun formatHtmlContent(content: String?): String {
    // Windows line endings are replaced first, so "a\r\nb" becomes "a<br>b" with no stray \r left
    // over. A null input gives "".
    return content?.replace("\r\n", "<br>")?.replace("\n", "<br>") ?: ""
}
