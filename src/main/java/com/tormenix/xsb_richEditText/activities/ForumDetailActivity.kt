/*
 * Builds the post screen in a fixed order. initView wires the bottom bar, shows progress and
 * requests the detail; on success it places the fragment chosen for the data and then fills the
 * bar. The fragment holds the loaded ForumDetailData, and the activity reads and edits that same
 * object through detail, so likes and new replies change the counts both show. Actions that need
 * login send the reader to log in first.
 */
package com.tormenix.xsb_richEditText.activities

import android.content.Context
import android.content.Intent
import android.view.View
import cn.daily.news.analytics.Analytics
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.netcallback.NetCallBack
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ActivityForumDetailBinding
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.fragment.BaseForumDetailFragment
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.PostListQuoteVO
import com.tormenix.xsb_richEditText.models.ReplyData
import com.tormenix.xsb_richEditText.request.ForumIdRequest
import com.tormenix.xsb_richEditText.utils.RequestUtil
import com.tormenix.xsb_richEditText.widget.ForumCommentAdapter

/**
 * A forum post (extra or address parameter "id"): loads it and shows the detail fragment of its type
 * over the bottom bar (comment input, comment count, collect, like). "commentId" names a reply to
 * scroll to, "scrollToTarget" 1 scrolls to the replies and 3 also opens the input, "isForumVerify" true
 * shows the post for review.
 */
class ForumDetailActivity : BaseVBActivity<ActivityForumDetailBinding>() {
    val mBinding: ActivityForumDetailBinding? get() = mViewBinding
    /**
     * Read lazily from the intent; only the text "true", in any case, gives true.
     */
    val isForumVerify: Boolean by lazy { JumpUtils.getString("isForumVerify", intent).toBoolean() }
    var scrollToTarget: Int = 0
    private var fragment: BaseForumDetailFragment<*>? = null
    private var pendingReply: ReplyData? = null
    /**
     * Null until the fragment is attached and holds data, so the methods below return early or act
     * on defaults without it.
     */
    private val detail: ForumDetailData? get() = fragment?.forumDetailData

    override fun getTitleViewTitle(): CharSequence = "详情"

    override fun initView(binding: ActivityForumDetailBinding) {
        // A negative value becomes 0; for example, -1 gives 0.
        scrollToTarget = maxOf(0, JumpUtils.getInt("scrollToTarget", intent))
        binding.detailBottom.root.visibility = View.GONE
        // A null reply makes the new reply answer the post itself.
        binding.detailBottom.mInputCommentContainer.setOnClickListener { startPostActivity(null) }
        binding.detailBottom.tvCollect.setOnClickListener {
            // A true result means login was started, so nothing is sent. Otherwise the collect
            // flag toggles; with no detail yet, collect != 1 is true, so it asks to collect.
            if (!RequestUtil.checkLoginAndToLogin(this, BaseForumDetailFragment.COLLECTION_REQUEST_CODE)) {
                fragment?.collectionClickNet(detail?.collect != 1)
            }
        }
        binding.detailBottom.tvZan.setOnClickListener {
            if (!RequestUtil.checkLoginAndToLogin(this, BaseForumDetailFragment.LIKE_REQUEST_CODE)) {
                // isLike is read before setZanNum flips zan. The bar updates at once, without
                // waiting for the server.
                val isLike = detail?.zan != 1
                fragment?.zanClickNet(isLike)
                fragment?.onClickLike(isLike)
                setZanNum(isLike)
            }
        }
        showProgressDialog("加载中")
        CreateTaskFactory.createTask(object : NetCallBack {
            @MvpNetResult(isSuccess = true, netRequestCode = 0)
            fun success(data: ForumDetailData?) {
                disMissProgress()
                // The progress closes first; after that, nothing is attached if the activity is
                // already closing.
                if (isFinishing) return
                val shown = BaseForumDetailFragment.getInstance(data, JumpUtils.getString("commentId", intent))
                fragment = shown
                // commitNow attaches the fragment before showBottom reads detail from it.
                supportFragmentManager.beginTransaction().replace(R.id.flContainer, shown).commitNow()
                // Shown only for a loaded, undeleted post outside review; for example, deleted 1
                // keeps it hidden.
                binding.detailBottom.root.visibility = if (data == null || isForumVerify || data.deleted == 1) View.GONE else View.VISIBLE
                showBottom()
            }

            @MvpNetResult(isSuccess = false, netRequestCode = 0)
            fun fail(errorMsg: String?, errorCode: Int) {
                disMissProgressError(errorMsg, errorCode)
            }
        }, NetApiInstance.netApi.getForumDetail(ForumIdRequest(JumpUtils.getString("id", intent))), 0)
    }

    private fun showBottom() {
        val data = detail ?: return
        mBinding?.detailBottom?.apply {
            tvCommentNum.text = "评论 ${data.commentNum ?: 0}"
            tvCollect.isSelected = data.collect == 1
            tvZan.isSelected = data.zan == 1
            // Shows the numeric zanNumCount, the value setZanNum keeps, not the zanNum text.
            tvZanNum.text = data.zanNumCount.toString()
        }
    }

    /** The reply input for the post, or for reply when one is given; the new reply goes into the list. */
    fun startPostActivity(reply: ReplyData?) {
        val data = detail ?: return
        // A login was needed, so the reply target waits in pendingReply for onActivityResult.
        if (RequestUtil.checkLoginAndToLogin(this, REPLY_REQUEST_CODE)) {
            pendingReply = reply
            return
        }
        // A null postType becomes 0, since the quote takes a plain int.
        val quote = PostListQuoteVO(data.channelArticleUrl, data.id, data.linkPic, data.linkUrl, data.postType ?: 0, data.title)
        quote.isReporter = data.isReporter
        // An empty id and nickname mean a reply to the post. Pictures are allowed only when
        // allowReplyImg is 1. The callback gets the new reply or null.
        ForumCommentAdapter.doReply(quote, reply?.id ?: "", reply?.apiSimpleUserVO?.nickName ?: "", "", data.allowReplyImg == 1, this) {
            it ?: return@doReply
            fragment?.addComment(it)
            // The count is text: "12" becomes "13", and a null or non-numeric value restarts at
            // "1".
            data.commentNum = ((data.commentNum?.toIntOrNull() ?: 0) + 1).toString()
            showBottom()
        }
    }

    /** The like count after the reader liked (true) or took the like back. */
    fun setZanNum(isLike: Boolean) {
        val data = detail ?: return
        data.zan = if (isLike) 1 else 0
        // Floors at zero: 5 with a like gives 6, and 0 with the like taken back stays 0 rather
        // than -1.
        data.zanNumCount = maxOf(0L, data.zanNumCount + if (isLike) 1 else -1)
        showBottom()
    }

    override fun onRightClick(view: View, position: Int) {
        fragment?.onToolbarRightClick()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Resumes the saved reply only when login returned OK and the reader is now logged in.
        if (requestCode == REPLY_REQUEST_CODE && resultCode == RESULT_OK && XSBCoreApplication.getInstance().isLogin) {
            startPostActivity(pendingReply)
        }
    }

    companion object {
        const val REPLY_REQUEST_CODE = 14

        /** Counts the collect (or its undoing) and shows it on the post's bottom bar. */
        fun onCollectionAnalytics(context: Context?, isCollect: Boolean, data: ForumDetailData?) {
            // isCollect picks the event and its name. The collect button changes only when context
            // is this activity; any other context just sends the event.
            Analytics.create(context, if (isCollect) "A0024" else "A0124", "新闻详情页", false)
                .name(if (isCollect) "点击收藏" else "取消收藏").objectID(data?.id).objectShortName(data?.title).build().send()
            (context as? ForumDetailActivity)?.mBinding?.detailBottom?.tvCollect?.isSelected = isCollect
        }

        /** Whether the signed-in reader wrote the post. */
        fun isSelfForum(data: ForumDetailData): Boolean {
            val account = XSBCoreApplication.getInstance().account
            // False when logged out or without an account id. A missing author also gives false,
            // since a non-null id never equals null.
            return XSBCoreApplication.getInstance().isLogin && account?.id != null && account.id == data.apiSimpleUserVO?.userId
        }
    }
}
