/*
 * Turns a tap on a reply into the reply input, then adds the saved answer to the panel's adapter.
 */
package com.tormenix.xsb_richEditText.fragment

import com.tormenix.xsb_richEditText.models.PostListQuoteVO
import com.tormenix.xsb_richEditText.models.ReplyData
import com.tormenix.xsb_richEditText.utils.RequestUtil
import com.tormenix.xsb_richEditText.widget.ForumCommentAdapter

/** A tap on a reply of the video panel answers it (after login, code 12); the answer goes on top. */
class ForumVideoCommentAdapterCallback(private val fragment: ForumVideoCommentFragment) : ForumCommentAdapter.ForumCommentCallBack {
    override fun onClickReply(replyData: ReplyData) {
        // A true result means login was started, so nothing opens now.
        if (RequestUtil.checkLoginAndToLogin(fragment, 12)) return
        val activity = fragment.activity ?: return
        // The quote carries only a post id: the panel's postId when set, else the tapped reply's.
        val quote = PostListQuoteVO(null, fragment.postId ?: replyData.postId, null, null, 0, null)
        ForumCommentAdapter.doReply(quote, replyData.id ?: "", replyData.apiSimpleUserVO?.nickName ?: "", "", false, activity) {
            // A null result adds nothing.
            it?.let { reply -> fragment.mAdapter.assembleReplyList(reply) }
        }
    }
}
