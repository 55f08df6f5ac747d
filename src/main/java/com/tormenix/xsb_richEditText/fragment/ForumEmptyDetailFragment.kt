/*
 * Shows only an error state on its root, with no retry, and ignores new comments.
 */
package com.tormenix.xsb_richEditText.fragment

import com.tormenix.xsb_richEditTex.databinding.FragmentForumEmptyDetailBinding
import com.tormenix.xsb_richEditText.models.ReplyData

/** A post of no known type, or none: tells that there is nothing to show. */
class ForumEmptyDetailFragment : BaseForumDetailFragment<FragmentForumEmptyDetailBinding>() {
    override fun FragmentForumEmptyDetailBinding.initView() {
        root.stopLoadingError(0, "内容不存在", false)
    }

    /**
     * Left empty, since this screen has no reply list.
     */
    override fun addComment(replyData: ReplyData) {
    }
}
