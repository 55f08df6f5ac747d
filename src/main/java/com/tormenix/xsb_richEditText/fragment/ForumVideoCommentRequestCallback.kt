/*
 * Finishes one reply-page request for the comment panel. Success hands the records to the list,
 * then updates the loading view, scrolling and title count. Failure chooses where to show the
 * message by whether the adapter holds any reply.
 */
package com.tormenix.xsb_richEditText.fragment

import android.view.View
import com.pribevan.mvp.netcallback.NetCallBack
import com.pribevan.view.LoadingView
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.view.xrecyclerview.XRecyclerView
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditText.models.ReplyListData

/**
 * A page of the video panel's replies: shown in the list (more pages while a full page came and the
 * server has more), the loading view hidden, or telling that there are none; a failure shows on the
 * empty list with a retry, else in the list's footer.
 */
class ForumVideoCommentRequestCallback(
    private val callbackPageIndex: LoadType,
    private val here: ForumVideoCommentFragment,
    private val hasPreLoad: Boolean,
    private val loadType: LoadType,
    private val videoCommentFragment: ForumVideoCommentFragment
) : NetCallBack {
    /**
     * Looked up on each access, so both are null once the fragment's view is gone, and the calls
     * below then do nothing.
     */
    private val list: XRecyclerView? get() = here.view?.findViewById(R.id.rvList)
    private val loadView: LoadingView? get() = here.view?.findViewById(R.id.loadView)

    @MvpNetResult(isSuccess = true, netRequestCode = 0)
    fun success(data: ReplyListData?) {
        val records = data?.records ?: emptyList()
        // More pages come only when the page was full and the server says so; for example, a short
        // page ends paging even if hasMore is true.
        list?.notifyComplete(loadType, records, records.size >= BaseForumDetailFragment.PAGE_SIZE && data?.hasMore() == true)
        if (here.mAdapter.data.isEmpty()) loadView?.stopLoadingError(0, "暂无评论", false) else loadView?.visibility = View.GONE
        // Only a request flagged hasPreLoad tries to scroll to the target reply.
        if (hasPreLoad) videoCommentFragment.tryScrollToTarget()
        videoCommentFragment.setCommentTitleCount()
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 0)
    fun fail(errorMsg: String?, errorCode: Int) {
        if (here.mAdapter.data.isEmpty()) loadView?.stopLoadingError(0, errorMsg, true) else list?.stopFlashOrLoad(callbackPageIndex, errorMsg)
    }
}
