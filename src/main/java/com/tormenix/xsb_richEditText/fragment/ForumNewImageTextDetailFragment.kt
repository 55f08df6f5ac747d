/*
 * Sets up the audit line once the post type is known, but only when the content binding exists.
 */
package com.tormenix.xsb_richEditText.fragment

import com.tormenix.xsb_richEditText.models.ForumDetailData

/** A rich-text post (postType 4); its audit line shows under the author. */
open class ForumNewImageTextDetailFragment : BaseNewsRichTextDetailFragment() {
    override fun initForumDetailType(forumDetailData: ForumDetailData) {
        contentLayoutBinding?.let { initAuditStatus(forumDetailData, it.tvAuthorFail) }
    }
}
