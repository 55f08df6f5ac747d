/*
 * Serves as the base for the forum post detail screens. The companion picks a concrete subclass
 * from the post type and puts the post and an optional target comment id into the arguments.
 * onAttach and onViewCreated read these back and pass the post to the subclass hooks. Unless the
 * screen is in review mode, it then loads the like list and the first page of latest comments.
 * Each request goes through CreateTaskFactory with a NetCallBack whose annotated success and fail
 * methods feed open hooks (onGetForumDetail, onGetForumReply, onGetForumLikes and others) that
 * subclasses override to render. Shared state is forumDetailData, the two page counters and the
 * last reply page, which serves as the comment cursor; reading time runs from onResume to onPause
 * and is then uploaded.
 */
package com.tormenix.xsb_richEditText.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import cn.daily.news.analytics.Analytics

import com.core.network.BaseTask
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.IncludeForumLikesBinding
import com.tormenix.xsb_richEditText.activities.ForumDetailActivity
import com.tormenix.xsb_richEditText.activities.ForumVideoTabActivity
import com.tormenix.xsb_richEditText.adapters.viewholder.ForumDetailLikeHolder
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.base.BaseUIFragment
import com.tormenix.xsb_richEditText.base.multitype.MultiTypeAdapter
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.ForumLikeListData
import com.tormenix.xsb_richEditText.models.ReplyData
import com.tormenix.xsb_richEditText.models.ReplyListData
import com.tormenix.xsb_richEditText.models.SimpleUserData
import com.tormenix.xsb_richEditText.request.ForumIdRequest
import com.tormenix.xsb_richEditText.response.ForumNumResponse
import com.tormenix.xsb_richEditText.utils.doDisLike
import com.tormenix.xsb_richEditText.utils.shareForumDetailData
import com.tormenix.xsb_richEditText.widget.ForumDetailContentView
import com.pribevan.mvp.dialog.ShareDialog
import com.pribevan.mvp.netcallback.NetCallBack
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.view.IBaseView
import com.pribevan.utils.ToastUtils
import com.pribevan.view.webview.IBaseWebView
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.web.IProgressWebView
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event
import com.pribevan.web.weblistener.JsProxy
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.basebean.BaseResponse
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/**
 * @param VB 视图绑定 BindingView
 */
abstract class BaseForumDetailFragment<VB : ViewBinding> :BaseUIFragment<VB>(),
    IProgressWebView {
    /**
     * The request codes are matched in onActivityResult. PAGE_SIZE is the page size for both likes
     * and comments, and it is also the threshold onGetForumReply uses for hasMore.
     */
    companion object {
        const val PAGE_SIZE = 10
        const val ATTENTION_REQUEST_CODE = 13
        const val LIKE_REQUEST_CODE = 133
        const val COLLECTION_REQUEST_CODE = 134
        const val REPORT_REQUEST_CODE = 135
        const val DisLike_REQUEST_CODE = 136
        const val ARG_DATA = "arg_data"
        const val ARG_COMMENT_ID = "arg_comment_id"

        /**
         * The subclass is chosen by postType: 1 image-text, 2 link, 3 video, 4 new image-text. A
         * null post or any other type gives ForumEmptyDetailFragment with no arguments attached,
         * so onViewCreated finds no data and loads nothing.
         */
        fun getInstance(
            data: ForumDetailData?,
            commentId: String? = null
        ): BaseForumDetailFragment<*> {
            val bundle = Bundle().apply {
                putSerializable(ARG_DATA, data)
                putString(ARG_COMMENT_ID, commentId)
            }
            return when (data?.postType) {
                1 -> ForumImageTextDetailFragment().apply { arguments = bundle }
                2 -> {
                    val uri = Uri.parse(data.linkUrl)
                    val param = uri.getQueryParameter("pathHasWebDetail")
                    // Only the exact value "1" selects the new link page. For example, a linkUrl
                    // ending in "?pathHasWebDetail=1" gives ForumNewLinkDetailFragment, while "=0"
                    // or no such parameter gives ForumLinkDetailFragment.
                    if (!param.isNullOrEmpty() && uri.getQueryParameter("pathHasWebDetail") == "1") {
                        ForumNewLinkDetailFragment().apply { arguments = bundle }
                    } else ForumLinkDetailFragment().apply { arguments = bundle }
                }
                3 -> ForumVideoDetailFragment().apply { arguments = bundle }
                4 -> ForumNewImageTextDetailFragment().apply { arguments = bundle }
                else -> ForumEmptyDetailFragment()
            }
        }
    }

    /**
     * currentPage is sent as the page number of the like-list request. currentCommentPage is used
     * only for hot (type 1) comments, because latest comments page by the last reply id instead.
     */
    var currentPage = 1 //论坛点赞列表页码
    var currentCommentPage = 1//论坛评论列表页码

    open var forumDetailData: ForumDetailData? = null

    open var forumLikeListData: ForumLikeListData? = null

    open var forumReplyListData: ReplyListData? = null

    var shareDialog: ShareDialog? = null

    /**
     * This stays 0 until the first onResume, which lets onPause skip the upload when the fragment
     * was never resumed.
     */
    private var startReadTime: Long = 0

    /**
     * Holds the type from the last getReplyData call, so subclasses can repeat the same list type.
     */
    protected var commentRequestType = 0 //评论列表类型

    /**
     * The lazy value is computed once on first access. If it is first read while the fragment has
     * no activity, false is cached for the fragment's lifetime.
     */
    protected val isForumVerify by lazy {
        (activity as? ForumDetailActivity)?.isForumVerify == true
    }//是否论坛审核

    /**
     * 目标评论id，进来直接跳转并展示评论
     */
    protected var targetCommentId: String? = null
    /**
     * 目标滚动位置，默认0
     */
    var scrollToTarget: Int
        get() {
            // The value is stored on the host activity, not in the fragment, so fragments in the
            // same host share it. Any other host reads 0, and a write to it is dropped.
            val currentActivity = activity
            if (currentActivity is ForumDetailActivity) {
                return currentActivity.scrollToTarget
            }
            if (currentActivity is ForumVideoTabActivity) {
                return currentActivity.scrollToTarget
            }
            return 0
        }
        set(value) {
            val currentActivity = activity
            if (currentActivity is ForumDetailActivity) {
                currentActivity.scrollToTarget = value
            }
            if (currentActivity is ForumVideoTabActivity) {
                currentActivity.scrollToTarget = value
            }
        }

    /**
     * analyticsBuilder and analytics are built in onPageStart and sent in onPageEnd, so the two
     * calls must be made in pairs.
     */
    var analyticsBuilder: Analytics.AnalyticsBuilder? = null
    var analytics: Analytics? = null
    /**
     * Changes only the local collect flag (1 or 0). collectionClickNet calls it after the server
     * accepts the request.
     */
    open fun onClickCollect(isCollected: Boolean) {
        forumDetailData?.apply {
            collect = if (isCollected) 1 else 0
        }
    }

    /**
     * Sets the local like flag, then updates the like list with the current user by calling
     * getLikeList(true, ...). That path changes the list in place and makes no network fetch.
     */
    open fun onClickLike(isLike: Boolean) {
        forumDetailData?.apply {
            zan = if (isLike) 1 else 0
        }
        getLikeList(true, isLike)
    }

    /**
     * Reporter posts (isReporter == 1) never load a like list.
     */
    open fun onGetLikeList() {
        if (forumDetailData?.isReporter == 1) {
            return
        }
        getLikeList(false, false)
    }

    open fun onRewardAuthorClick(){

    }

    /**
     * 获取点赞列表
     * @param zanClick 是否由点赞操作触发
     * @param isLike true 点赞 false 取消点赞
     */
    open fun getLikeList(zanClick: Boolean, isLike: Boolean) {
        // When zanClick is true, the list is updated locally through clickAddForumLikes. Otherwise
        // page currentPage of PAGE_SIZE likes is fetched for this post's id. A null response and a
        // failure both leave the current list as it is.
        forumDetailData?.run {
            if (zanClick) {
                clickAddForumLikes(true, isLike)
            } else {
                CreateTaskFactory.createTask(object : NetCallBack {
                    @MvpNetResult(isSuccess = true, netRequestCode = 0)
                    fun success(data: ForumLikeListData?) {
                        data?.apply {
                            forumLikeListData = this
                            onGetForumLikes(this)
                        }
                    }

                    @MvpNetResult(isSuccess = false, netRequestCode = 0)
                    fun fail(errorMsg: String, errorCode: Int) {
                    }
                }, NetApiInstance.netApi.getForumLikeList(currentPage, PAGE_SIZE, id), 0)
            }
        }
    }

    /**
     * 点赞之后更新点赞列表
     */
    open fun clickAddForumLikes(zanClick: Boolean, isLike: Boolean) {

    }

    /**
     * 点赞或取消点赞后把当前用户加入或移出点赞列表
     */
    fun clickAddForumLikes(zanClick: Boolean, isLike: Boolean, includeForum: IncludeForumLikesBinding?) {
        // The first call sets up a horizontal layout manager and an adapter registered for
        // SimpleUserData. The method returns without changes when the adapter is missing or of
        // another type, or when no user is logged in.
        if (includeForum?.rvLikes?.layoutManager == null) {
            val manager = LinearLayoutManager(context)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            includeForum?.rvLikes?.layoutManager = manager
            val multiTypeAdapter = MultiTypeAdapter()
            multiTypeAdapter.register(SimpleUserData::class.java, ForumDetailLikeHolder())
            includeForum?.rvLikes?.adapter = multiTypeAdapter
        }
        val adapter = includeForum?.rvLikes?.adapter as? MultiTypeAdapter ?: return
        val account = XSBCoreApplication.getInstance().account ?: return
        val data = SimpleUserData(
            account.image_url, account.nick_name, XSBCoreApplication.getInstance().getTENANT_ID(), account.id,
            null, null, null, null, null, null, null
        )
        val list = adapter.items.toMutableList()
        // 找到当前用户在列表中的最后位置
        var index = -1
        // The scan keeps the last matching index, so only one entry for the user is removed. For
        // example, with [A, me, B], unliking gives [A, B], and liking gives [me, A, B] without a
        // duplicate.
        list.forEachIndexed { i, item ->
            if (TextUtils.equals((item as? SimpleUserData)?.userId, data.userId)) {
                index = i
            }
        }
        if (index != -1 && index < list.size) {
            list.removeAt(index)
        }
        if (isLike) {
            list.add(0, data)
        }
        // The new list is published only once forumLikeListData has been loaded; before that the
        // local change is not rendered. If the assignment throws, the old records are kept and the
        // hook still runs with them.
        forumLikeListData?.let {
            try {
                it.records = list as MutableList<SimpleUserData>
            } catch (e: Exception) {
            }
            onGetForumLikes(it)
        }
    }

    private fun getReplyDataLastId(loadType: LoadType): String {
        // For MORE the cursor is the id of the last reply in the most recently received page. A
        // null or empty list or a null id gives an empty cursor, as do LOAD and FLASH.
        return if (loadType === LoadType.MORE) (forumReplyListData?.records?.lastOrNull()?.id
            ?: "") else ""
    }

    /**
     * 评论相关接口
     * @param loadType 加载类型
     * @param type 0 表示最新 1表示最热
     */
    open fun getReplyData(loadType: LoadType, type: Int = 0) {
        // LOAD and FLASH restart at page 1. MORE advances the page only for hot comments, because
        // latest comments use the last-id cursor. For hot comments, LOAD sends page 1, MORE then
        // sends 2, and a failure of that MORE sets the counter back to 1.
        commentRequestType = type
        if (loadType === LoadType.LOAD || loadType === LoadType.FLASH) {
            currentCommentPage = 1
        } else {
            if (type == 1) {
                currentCommentPage++
            }
        }
        // Inside run, id is the post's id. The type decides the request: 0 asks for the latest
        // comments after a cursor, 1 asks for hot comments by page number.
        forumDetailData?.run {
            CreateTaskFactory.createTask(object : NetCallBack {
                @MvpNetResult(isSuccess = true, netRequestCode = 0)
                fun success(data: ReplyListData?) {
                    // Each response replaces the stored page rather than being appended, so the
                    // next cursor comes from this page. A null response clears it, so the next
                    // MORE sends an empty cursor.
                    forumReplyListData = data
                    val size = data?.records?.size ?: 0
                    // hasMore is true only when the page is full and the server reports more. For
                    // example, 10 records with hasMore() true gives true, and 7 records gives
                    // false.
                    onGetForumReply(data, loadType, size >= PAGE_SIZE && data?.hasMore() == true)
                }

                @MvpNetResult(isSuccess = false, netRequestCode = 0)
                fun fail(errorMsg: String, errorCode: Int) {
                    // A failed hot page is asked for again on the next load more.
                    if (loadType === LoadType.MORE && type == 1) {
                        currentCommentPage--
                    }
                    onGetForumReplyFail(loadType)
                }
            },   if (type == 0) NetApiInstance.netApi.getCommentListByLastId(getReplyDataLastId(loadType), PAGE_SIZE, id) else NetApiInstance.netApi.getCommentListByPage(
                currentCommentPage.toString(),PAGE_SIZE, id
            ), 0)
        }
    }

    /**
     * Fetches the post detail again by id and does nothing when the id is null. A success replaces
     * forumDetailData, even with null, before calling onGetForumDetailAgain; a failure is ignored.
     */
    open fun initWhenShowGetData(forumId:String?,position:Int){
        forumId?.apply {
            CreateTaskFactory.createTask(object :NetCallBack{
                @MvpNetResult(isSuccess = true, netRequestCode = 0)
                fun success(data: ForumDetailData?) {
                    forumDetailData = data
                    onGetForumDetailAgain(data)
                }

                @MvpNetResult(isSuccess = false, netRequestCode = 0)
                fun fail(errorMsg: String, errorCode: Int) {

                }
            }, NetApiInstance.netApi.getForumDetail(ForumIdRequest(this)),0)
        }
    }

    /**
     * Starts a page-stay analytics event with the post id and title. The URL falls back to linkUrl
     * when url is null, and the object type is C01 for reporter posts and C61 otherwise.
     */
    fun onPageStart() {
        analyticsBuilder = Analytics.create(
            context, "APS0010", "新闻详情页", true
        )
            .name("页面停留时长")
            .objectID(forumDetailData?.id)
            .objectShortName(forumDetailData?.title)
            .ilurl(forumDetailData?.url ?: forumDetailData?.linkUrl)
            .objectType(if (forumDetailData?.isReporter == 1) "C01" else  "C61")
        analytics = analyticsBuilder?.build()
    }

    /**
     * The reference is cleared after sending, so a second onPageEnd, or one without a matching
     * onPageStart, sends nothing.
     */
    fun onPageEnd() {
        analytics?.sendWithDuration()
        analytics = null
    }

    open fun initWhenShow() {
    }

    /**
     * 获取详情
     * @param data 详情数据
     */
    open fun onGetForumDetail(data: ForumDetailData?) = Unit

    /**
     * 获取评论
     * @param data 数据
     * @param loadType 加载类型
     * @param hasMore 是否还有更多
     */
    open fun onGetForumReply(data: ReplyListData?, loadType: LoadType, hasMore: Boolean) = Unit

    /**
     * 获取点赞列表
     * @param forumLikeListData 数据
     */
    open fun onGetForumLikes(forumLikeListData: ForumLikeListData) = Unit


    /**
     * 获取论坛详情2
     * @param data 详情数据
     */
    open fun onGetForumDetailAgain(data: ForumDetailData?) = Unit


    /**
     * 获取评论失败
     * @param loadType 加载类型
     */
    open fun onGetForumReplyFail(loadType: LoadType) = Unit


    /**
     * Each branch needs RESULT_OK and a logged-in user, and then runs the action tied to its
     * request code: reward, report or dislike. Every result is also passed to jsProxy when one
     * exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && ForumDetailContentView.REWARD_REQUEST_CODE == requestCode && XSBCoreApplication.getInstance()
                .isLogin
        ) {
            onRewardAuthorClick()
        }
        if (Activity.RESULT_OK == resultCode && requestCode == REPORT_REQUEST_CODE && XSBCoreApplication.getInstance().isLogin) {
            jumpForumReport(forumDetailData?.id)
        }
        if (Activity.RESULT_OK == resultCode && requestCode == DisLike_REQUEST_CODE && XSBCoreApplication.getInstance().isLogin) {
            disLike(forumDetailData)
        }
        jsProxy?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The target comment id is read here, while the post itself is read in onViewCreated.
        arguments?.getString(ARG_COMMENT_ID)?.let {
            targetCommentId = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without ARG_DATA nothing loads. In review mode the detail is shown, but likes and
        // comments are skipped and forumVerifyAndGoneSomeView hides views instead. The cast throws
        // if the argument holds another type.
        arguments?.getSerializable(ARG_DATA)?.let {
            forumDetailData = it as ForumDetailData
            onGetForumDetail(forumDetailData)
            if (!isForumVerify) {
                onGetLikeList()
                getReplyData(LoadType.LOAD, 0)
            } else {
                forumVerifyAndGoneSomeView()
            }
        }
    }

    override val javaScriptObjectInterface: NewsJavaScriptObjectInterface<*>? = null

    override fun saveSubscribeEvent(events: Zjrb_Save_cp_subscribe_event?) {
    }

    override val subscribeEvent: Zjrb_Save_cp_subscribe_event? = null

    override fun subscribe_event(
        event: String?,
        dataKey: String?,
        dataValue: String?,
        _cp_event: String?
    ) {
    }

    override val webView: IBaseWebView? = null
    override val webViewParentView: View? = null
    override val progressBar: ProgressBar? = null

    override fun onLoadUrlTitle(view: IBaseWebView?, newTitle: String?) {
    }

    /**
     * Backs jsProxy, which is created once on demand and then reused.
     */
    private var jsProxyField: JsProxy<in IBaseView>? = null
    open fun hasJsProxy(): Boolean {
        return false
    }

    /**
     * Returns null unless a subclass returns true from hasJsProxy, so activity results and
     * permission results are forwarded only in that case.
     */
    @Suppress("UNCHECKED_CAST")
    val jsProxy: JsProxy<IBaseView>?
        get() {
            if (!hasJsProxy()) {
                return null
            }
            if (jsProxyField == null) {
                jsProxyField = JsProxy.getInstance(this)
            }
            return jsProxyField as JsProxy<IBaseView>?
        }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The share dialog is read into a local so it is checked and used as one reference. It
        // receives the result only while it is showing.
        val dialog = shareDialog
        if (dialog != null && dialog.isShowing) {
            dialog.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        jsProxy?.onRequestPermissionsResult(
            requestCode,
            permissions.toList(),
            grantResults.toList()
        )
    }

    override fun registerNetReceiver() {}

    open fun releaseResource() {}

    /**
     * Each span from onResume to onPause is uploaded as its own reading time, because onResume
     * restarts the clock.
     */
    override fun onPause() {
        super.onPause()
        if (startReadTime != 0L) {
            upLoadReadTime()
        }
    }

    override fun onResume() {
        super.onResume()
        startReadTime = System.currentTimeMillis()
    }

    /**
     * The dialog is kept so onRequestPermissionsResult can reach it. Its callbacks route delete to
     * delSuccess, report to jumpForumReport and dislike to disLike.
     */
    fun onToolbarRightClick() {
        shareDialog = shareForumDetailData(activity, this, forumDetailData, {
                detailData, type -> delSuccess(detailData,type)
            }, {
                id -> jumpForumReport(id)
            }, {
                data -> disLike(data)
            })
    }
    open fun onToolBarRefreshClick(view: View) {

    }

    open fun delSuccess(forumDetailData: ForumDetailData, type :Int) {

    }

    open fun forumVerifyAndGoneSomeView(){

    }

    /**
     * A null or empty id does nothing. Otherwise the report page is opened with the id under the
     * key "id".
     */
    private fun jumpForumReport(id: String?) {
        if (!id.isNullOrEmpty()) {
            val bundle = Bundle()
            bundle.putString("id", id)
            JumpUtils.activityJump(this, R.string.are_router_forum_report, bundle)
        }
    }

    /**
     * 上传阅读时长
     */
    open fun upLoadReadTime() {
        // Milliseconds since the last onResume, sent as a string. For example, a resume at 1000
        // and a pause at 61000 send "60000". Both success and failure results are ignored.
        val elapsedRealtime = System.currentTimeMillis() - startReadTime
        val task: BaseTask<RT<ForumNumResponse>> =
            NetApiInstance.netApi.uploadReadTime(forumDetailData?.id, elapsedRealtime.toString())
        CreateTaskFactory.createTask(
            object : NetCallBack {
                @MvpNetResult(isSuccess = true, netRequestCode = 0)
                fun success(data: ForumNumResponse?) {
                }

                @MvpNetResult(isSuccess = false, netRequestCode = 0)
                fun fail(errorMsg: String?, errorCode: Int) {
                }
            }, task, 0
        )
    }
    /**
     * Subclasses decide how a newly posted reply is added to their comment list.
     */
    abstract fun addComment(replyData: ReplyData)

    /**
     * The local like flag is set before the request, which sends 1 to like and 0 to unlike. On
     * failure the server message is shown as a toast.
     */
    fun zanClickNet(isLike: Boolean) {
        forumDetailData?.run {
            zan = if (isLike) 1 else 0
            CreateTaskFactory.createTask(
                object : NetCallBack {
                    @MvpNetResult(isSuccess = true, netRequestCode = 0)
                    fun success(baseResponse: BaseResponse?) {
                    }

                    @MvpNetResult(isSuccess = false, netRequestCode = 0)
                    fun fail(errorMsg: String?, errorCode: Int) {
                        ToastUtils.show(context, errorMsg)
                    }
                },
                NetApiInstance.netApi.likeForum(
                    ForumIdRequest(
                        id,
                        if (isLike) 1 else 0
                    )
                ), 0
            )
        }
    }

    /**
     * Once doDisLike finishes, the post and a type are passed on to delSuccess.
     */
    private fun disLike(forumDetailData: ForumDetailData?){
        doDisLike(
            activity,
            forumDetailData
        ) { detailData, type -> delSuccess(detailData,type) }
    }

    /**
     * 收藏接口
     * @param collectionOpr  true收藏  false 取消收藏
     */
    fun collectionClickNet(collectionOpr: Boolean) {
        // The request carries only the post id. collectionOpr is used only after success, for
        // analytics and for the local flag in onClickCollect; on failure the message is shown as a
        // toast.
        forumDetailData?.run {
            CreateTaskFactory.createTask(object : NetCallBack {

                @MvpNetResult(isSuccess = true, netRequestCode = 0)
                fun success(baseResponse: BaseResponse?) {
                    ForumDetailActivity.onCollectionAnalytics(context, collectionOpr, forumDetailData)
                    onClickCollect(collectionOpr)
                }
                @MvpNetResult(isSuccess = false, netRequestCode = 0)
                fun fail(errorMsg: String?, errorCode: Int) {
                    ToastUtils.show(context, errorMsg)
                }
            }, NetApiInstance.netApi.collectForum(ForumIdRequest(id)), 0)
        }
    }

    /**
     * 点击底部评论输入框，弹出评论弹框
     */
    fun openCommentInputDialog() {
        // Opens the input by clicking the host's bottom comment container. Under any other host
        // this does nothing.
        var activity = activity as? ForumDetailActivity
        if (activity != null) {
            activity.mBinding?.detailBottom?.mInputCommentContainer?.performClick()
        }
    }

    /**
     * 初始化论坛审核状态
     * @param rtvAuditStatus
     */
    open fun initAuditStatus(forumDetailData: ForumDetailData?,rtvAuditStatus: TextView) {
        // A status is shown only for the user's own post or in review mode. It starts with red
        // colors. Deleted posts (deleted == 1) show the deleted text. Otherwise auditStatus 0 or 2
        // shows a blue waiting text, 1 shows a green passed text only in review mode, and 5 shows
        // the rejection with its remark.
        if(forumDetailData == null) return
        var borderColor:Int = ContextCompat.getColor(requireContext(),R.color._26bc3327)
        var textColor:Int = ContextCompat.getColor(requireContext(), R.color._ffbc3529)

        rtvAuditStatus.setBackgroundColor(borderColor)
        rtvAuditStatus.setTextColor(textColor)
        var text: CharSequence? = null

        if (ForumDetailActivity.isSelfForum(forumDetailData) ||isForumVerify) {//自己的和论坛审核的
            when (forumDetailData.deleted) {
                1 -> {//删除
                    text = resources.getString(R.string.forum_audit_del)
                }
                else -> {
                    when (forumDetailData.auditStatus) {
                        2, 0 -> {
                            borderColor = ContextCompat.getColor(requireContext(),R.color._E0ECFC)
                            textColor = ContextCompat.getColor(requireContext(), R.color._0066EC)
                            rtvAuditStatus.setBackgroundColor(borderColor)
                            rtvAuditStatus.setTextColor(textColor)
                            text = resources.getString(R.string.forum_audit_wait)
                        }

                        1 -> {
                            if (isForumVerify) {//论坛审核的才显示已发布
                                borderColor = ContextCompat.getColor(requireContext(),R.color._2634B36A)
                                textColor = ContextCompat.getColor(requireContext(), R.color._34B36A)
                                rtvAuditStatus.setBackgroundColor(borderColor)
                                rtvAuditStatus.setTextColor(textColor)
                                text = resources.getString(R.string.forum_audit_pass)
                            }
                        }
                        5 -> { //拒绝

                            text = String.format("审核未通过：%s", forumDetailData.auditRemark)
                        }
                        else -> {
                        }
                    }
                }
            }


            // Any case that set no text, such as an approved own post outside review mode or an
            // unknown status, hides the view.
            if (text.isNullOrEmpty()) {
                rtvAuditStatus.setVisibility(View.GONE)
            } else {
                rtvAuditStatus.text = text
            }
        } else {
            rtvAuditStatus.setVisibility(View.GONE)
        }
    }
}
