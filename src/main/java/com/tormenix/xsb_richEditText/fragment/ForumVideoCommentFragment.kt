/*
 * Shows a paged list of comments for a forum post and opens a reply dialog from the bottom comment
 * bar. initView wires the list's load-more and pull-to-refresh callbacks and the load view's retry
 * listener, and each of them calls initRequestData. That method builds either a cursor request
 * keyed by the last loaded reply id (type 0) or a page-number request, then passes it to
 * CreateTaskFactory with a callback that holds this fragment. The post id comes from the "id"
 * argument set by setForumId, falling back to the host activity's intent. When a user who is not
 * logged in taps the comment bar, they are sent to log in with request code 12, and
 * onActivityResult replays the tap after a successful login.
 */
package com.tormenix.xsb_richEditText.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.AreFragmentForumVideoCommentBinding
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.dialog.CommentWindowDialog
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.PostListQuoteVO
import com.tormenix.xsb_richEditText.models.ReplyData
import com.tormenix.xsb_richEditText.utils.RequestUtil
import com.tormenix.xsb_richEditText.widget.ForumCommentAdapter
import com.pribevan.mvp.BaseVBFragment
import com.pribevan.mvp.utils.ClickTracker
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.view.xrecyclerview.XRecyclerView
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

class ForumVideoCommentFragment : BaseVBFragment<AreFragmentForumVideoCommentBinding>(),
    View.OnClickListener {
    var postId: String? = null
    /**
     * Comment id to jump to after loading. tryScrollToTarget clears it whether or not the comment
     * is found, so the jump is attempted at most once.
     */
    private var targetCommentId: String? = null
    /**
     * Used only by the page-number request. It is reset to 1 on LOAD or FLASH and incremented on
     * MORE before the request is built.
     */
    var currentPage: Int = 1
    var commentCount: String? = "0"

    var commentDialogBean: CommentWindowDialog? = null
    /**
     * Fallback post id read from the host activity's intent. getForumId uses it only when the
     * arguments hold no "id".
     */
    val id: String? by lazy {
        JumpUtils.getString("id", activity?.intent)
    }

    //参数
    val flashEnable: Boolean by lazy {
        // True when no arguments exist, for example when the fragment is created without
        // getInstance. Otherwise it is the stored flag, which initView passes to setFlashEnable
        // and setIsHuiTan.
        arguments == null || requireArguments().getBoolean(flashEnableKey)
    }
    private val forumData: ForumDetailData? by lazy {
        arguments?.getSerializable(ForumDetailDataKey) as? ForumDetailData
    }

    /**
     * 0 selects the last-id cursor request, and any other value selects the page-number request.
     * It is stored so that load-more and refresh reuse the type from the last initRequestData
     * call.
     */
    var commentLoadType = 0

    internal val mAdapter: ForumCommentAdapter by lazy {
        ForumCommentAdapter(
            false,
            //allowReplyImg 是否允许回复图片（0：不允许，1：允许）
            forumData?.allowReplyImg == 1,
            forumData,
            mCallBack = ForumVideoCommentAdapterCallback(this@ForumVideoCommentFragment),
        ).also { it.delCallBackLambda = { setCommentTitleCount() } }


    }

    private fun getForumId() = arguments?.getString("id") ?: id

    /**
     * LOAD and FLASH send an empty cursor, so the list starts from the beginning.
     */
    private fun getReplyDataLastId(type: LoadType): String {
        // 加载更多时以当前列表最后一条回复的 id 作为分页游标
        return if (type == LoadType.MORE) mAdapter.data.last()?.id.orEmpty() else ""
    }

    fun setForumId(forumId: String?) {
        // Creates the bundle when absent so the id can be stored alongside any existing arguments
        // such as flashEnable.
        if (arguments == null) arguments = Bundle()
        arguments?.putString("id", forumId)
    }

    fun setUpTargetComment(targetCommentId: String?) {
        this.targetCommentId = targetCommentId
    }

    fun initRequestData(loadType: LoadType, type: Int) {
        commentLoadType = type
        var isFirstLoad=false
        // The loading indicator starts only for a LOAD into an empty list. isFirstLoad is set only
        // in that case and only when a target comment is pending, and it reaches the callback as
        // hasPreLoad.
        if (loadType == LoadType.LOAD && (mAdapter.data?.size ?: 0) == 0) {
            mViewBinding.loadView.startLoading()
            if (!targetCommentId.isNullOrEmpty()) isFirstLoad=true
        }
        // For example, with currentPage at 3, MORE requests page 4, while LOAD or FLASH requests
        // page 1.
        currentPage = if (loadType == LoadType.LOAD || loadType == LoadType.FLASH) 1 else currentPage + 1
        CreateTaskFactory.createTask(ForumVideoCommentRequestCallback(callbackPageIndex = loadType,here = this,
                                                                      hasPreLoad = isFirstLoad,
                                                                      loadType = loadType,
                                                                      videoCommentFragment = this),
                                     if (type == 0)
                                         NetApiInstance.netApi.getCommentListByLastId(
                                                 getReplyDataLastId(loadType),
                                                 BaseForumDetailFragment.PAGE_SIZE,
                                                 getForumId()
                                         )
                                     else
                                         NetApiInstance.netApi.getCommentListByPage(
                                                 (currentPage).toString(), BaseForumDetailFragment.PAGE_SIZE,
                                                 getForumId()
                                         ),
                                     0)
    }


    /**
     * Does nothing unless the parent fragment is a ForumVideoDetailFragment.
     */
    internal fun setCommentTitleCount() {
        (parentFragment as? ForumVideoDetailFragment)?.getZanAndCommentCountTitle()
    }

    internal fun tryScrollToTarget() {
        // Yields -1 when the list is null or no reply has the target id.
        val indexOfFirst: Int = mAdapter.data?.indexOfFirst { it.id == targetCommentId } ?: -1
        targetCommentId = null
        if (indexOfFirst == -1) {
            return
        }
        // The scroll target is shifted by one, so a match at adapter index 2 scrolls to position
        // 3. The scroll runs 50 ms later via the view's post queue.
        mViewBinding.rvList.postDelayed({
            (mViewBinding.rvList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                    indexOfFirst + 1, 0)
        }, 50)
    }

    override fun initView(mViewBinding: AreFragmentForumVideoCommentBinding) {
        ClickTracker.setComment_long_word(mViewBinding.includeBottomComment.tvComment)
        mViewBinding.includeBottomComment.tvComment.setOnClickListener(this)
        mViewBinding.rvList.run {
            this.setFlashEnable(this@ForumVideoCommentFragment.flashEnable)
            setIsHuiTan(this@ForumVideoCommentFragment.flashEnable)
            layoutManager = LinearLayoutManager(this@ForumVideoCommentFragment.context)
            adapter = mAdapter
            setXRecyclerViewListener(object : XRecyclerView.XRecyclerViewListener {
                override fun loadMore() {
                    initRequestData(LoadType.MORE, commentLoadType)
                }

                override fun onFlash() {
                    initRequestData(LoadType.FLASH, commentLoadType)
                }

            })
        }
        // The first load starts as soon as the view is set up, using commentLoadType, which is 0
        // unless initRequestData was called earlier.
        initRequestData(LoadType.LOAD, commentLoadType)
        mViewBinding.loadView.setListener {
            initRequestData(LoadType.LOAD, commentLoadType)
            false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // 12 is the request code that showCommentDialog passes to checkLoginAndToLogin. The
            // login is checked again before the comment tap is replayed.
            12 -> {
                if (XSBCoreApplication.getInstance()
                                .isLogin == true) onClick(mViewBinding.includeBottomComment.tvComment)
            }
        }
    }

    override fun onClick(v: View?) {
        // Repeated taps flagged by isDoubleClick are ignored.
        if (ClickTracker.isDoubleClick()) return
        when (v?.id) {
            R.id.tvComment -> {
                showCommentDialog(this, forumData, postId) {
                    it?.let {
                        mAdapter.assembleReplyList(it)
                        // The load view is hidden once the merged list holds at least one reply.
                        if ((mAdapter.data?.size ?: 0) > 0) {
                            mViewBinding.loadView.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
    companion object {
        val flashEnableKey = "flashEnable"
        val ForumDetailDataKey = "ForumDetailData"

        fun getInstance(flashEnable: Boolean): ForumVideoCommentFragment {
            val fragment = ForumVideoCommentFragment()
            val bundle = Bundle()
            bundle.putBoolean(flashEnableKey, flashEnable)
            fragment.arguments = bundle
            return fragment
        }

        fun showCommentDialog(
            fragment: Fragment?,
            data: ForumDetailData?,
            postId: String?,
            onRefreshComment: (replyData: ReplyData?) -> Unit
        ) {
            // When checkLoginAndToLogin returns true, no dialog is shown. Request code 12 is what
            // onActivityResult handles.
            if (RequestUtil.checkLoginAndToLogin(fragment, 12)) return
            // The quote uses the full post data when it is present. Without data, it becomes a
            // minimal quote carrying only postId, or null when postId is also null or empty.
            val quote = data?.run {
                PostListQuoteVO(
                        channelArticleUrl,
                        id,
                        linkPic,
                        linkUrl,
                        postType ?: 0,
                        title
                ).also {
                    it.isReporter = isReporter
                }
            } ?: if (postId.isNullOrEmpty()) null else
                PostListQuoteVO(null, postId, null, null, 0, null)
            // Nothing is shown when the fragment or its activity is null. Image replies are
            // allowed only when allowReplyImg equals 1.
            fragment?.activity?.run {
                //allowReplyImg 是否允许回复图片（0：不允许，1：允许）
                ForumCommentAdapter.doReply(quote, "", "", "", data?.allowReplyImg == 1, this, onRefreshComment)
            }
        }
    }
}
