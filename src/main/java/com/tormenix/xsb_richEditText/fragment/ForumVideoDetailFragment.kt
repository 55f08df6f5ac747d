/*
 * On first load it shows the counts and puts a fresh comment panel for the post into flComment. A
 * later reload only refreshes the counts, and addComment forwards a new reply to that panel.
 */
package com.tormenix.xsb_richEditText.fragment

import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.FragmentForumVideoDetailBinding
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.ReplyData

/** A video post (postType 3): its like and comment counts over the comment panel. */
class ForumVideoDetailFragment : BaseForumDetailFragment<FragmentForumVideoDetailBinding>() {
    private var commentFragment: ForumVideoCommentFragment? = null

    override fun FragmentForumVideoDetailBinding.initView() {
    }

    override fun onGetForumDetail(data: ForumDetailData?) {
        showCounts(data)
        val comments = ForumVideoCommentFragment.getInstance(false).apply {
            setForumId(data?.id)
            // When arguments is null, the detail is not stored.
            arguments?.putSerializable(ForumVideoCommentFragment.ForumDetailDataKey, data)
            postId = data?.id
            setUpTargetComment(targetCommentId)
        }
        commentFragment = comments
        // commit runs later, and replace drops any panel already there.
        childFragmentManager.beginTransaction().replace(R.id.flComment, comments).commit()
    }

    /** Asks the server for the post's counts again. */
    fun getZanAndCommentCountTitle() {
        initWhenShowGetData(forumDetailData?.id, 0)
    }

    override fun onGetForumDetailAgain(data: ForumDetailData?) = showCounts(data)

    private fun showCounts(data: ForumDetailData?) {
        // Uses the zanNum text; a null count shows as 0.
        mBinding.tvCountTitle.text = "赞 ${data?.zanNum ?: 0} · 评论 ${data?.commentNum ?: 0}"
    }

    override fun addComment(replyData: ReplyData) {
        // Before the panel exists, the reply is not added.
        commentFragment?.mAdapter?.assembleReplyList(replyData)
    }
}
