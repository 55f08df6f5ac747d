/*
 * Shows a forum post's detail screen: a header view inflated into `contentLayoutBinding` carries
 * the post body, author, location, topics, likes and challenge tag, and it sits above a paged
 * comment list. `initView` must run first, because it creates the header binding and wires the
 * list, scroll and tab listeners; most later methods dereference that binding with `!!`.
 * `onGetForumDetail` fills the header and loads the HTML body into a WebView. That load yields
 * `javaScriptObjectInterface_`, which `onActivityResult` and `onRequestPermissionsResult` later
 * forward results to. `onGetForumReply` feeds comment pages into the list, using the tab stored in
 * `commentLoadType`, and jumps once to a target comment.
 */
package com.tormenix.xsb_richEditText.fragment

import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.FragmentForumNewImgTextDetailBinding
import com.tormenix.xsb_richEditTex.databinding.ForumDetailContentNewImgTextLayoutBinding
import com.tormenix.xsb_richEditText.activities.ForumDetailActivity
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.ForumLikeListData
import com.tormenix.xsb_richEditText.models.ReplyData
import com.tormenix.xsb_richEditText.models.ReplyListData
import com.tormenix.xsb_richEditText.request.ForumIdRequest
import com.tormenix.xsb_richEditText.utils.RequestUtil
import com.tormenix.xsb_richEditText.utils.repairHtmlContent
import com.tormenix.xsb_richEditText.widget.ForumCommentAdapter
import com.tormenix.xsb_richEditText.widget.ForumDetailCallback
import com.tormenix.xsb_richEditText.widget.ForumDetailContentView
import com.tormenix.xsb_richEditText.widget.addTopicText
import com.tormenix.xsb_richEditText.widget.getPlaceText
import com.pribevan.LayoutManager.NewsDetailLinearLayoutManager
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.view.IBaseView
import com.pribevan.utils.Utils
import com.pribevan.view.RoundTextView
import com.pribevan.view.webview.IBaseWebView
import com.pribevan.view.webview.OnContentHeightCallback
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.view.xrecyclerview.XRecyclerView
import com.pribevan.web.BaseWebPresenter
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface
import com.pribevan.web.weblistener.NewsOnWebOperationListener
import com.pribevan.web.weblistener.NewsWebLoadListener
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news_common.utils.NewsCommonUtils
import com.pribevan.xsb_news_common.widget.NewsReadCountdownView

abstract class BaseNewsRichTextDetailFragment :
    BaseForumDetailFragment<FragmentForumNewImgTextDetailBinding>() {
    /**
     * Always true here; the `jsProxy` from the base class is what `onGetForumDetail` hands to
     * `initHtmlWebView`.
     */
    override fun hasJsProxy(): Boolean {
        return true
    }

    /**
     * Selected comment tab, 0 or 1. It is passed to every `getReplyData` call, and
     * `onGetForumReply` jumps to a target comment only while it is 0.
     */
    var commentLoadType: Int = 0
    /**
     * Holds whatever `saveSubscribeEvent` last stored and is returned by `subscribeEvent`; it
     * stays null until something is saved.
     */
    private var events: Zjrb_Save_cp_subscribe_event? = null
    /**
     * Built lazily on first access, which is the `adapter` assignment in `initView`, so the
     * reply-image flag reflects `forumDetailData` at that moment. `onGetForumDetail` later resets
     * it with `setShowCommentPic` and `setForumDetail`. The comment callback does nothing when the
     * host activity is not a `ForumDetailActivity`.
     */
    private val commentAdapter: ForumCommentAdapter by lazy {
        ForumCommentAdapter(
            false, forumDetailData?.allowReplyImg == 1, forumDetailData,
            commentCallback = {
                (activity as? ForumDetailActivity)?.startPostActivity(it)
            }).apply {
            // Deleting a comment in the adapter routes to `removeComment`.
            delCallBackLambda = {
                removeComment(it)
            }
        }
    }

    /**
     * Last value passed to `setCommentNum`; it starts as "0" before any detail arrives.
     */
    internal var commentCount: String? = "0"

    /**
     * Inflates the header with attachToParent false because `addHeaderView` adds it to the list.
     * The binding must exist before the `addHeaderView` call and the tab listener below, which
     * both read it.
     */
    override fun FragmentForumNewImgTextDetailBinding.initView() {
        contentLayoutBinding =
            ForumDetailContentNewImgTextLayoutBinding.inflate(layoutInflater, xrvContent, false)
        // Flash is turned off, which matches the empty `onFlash` below; only `loadMore` pages the
        // comments.
        xrvContent.setFlashEnable(false)
            .setIsHuiTan(false)
        xrvContent.addHeaderView(contentLayoutBinding?.root)
        xrvContent.layoutManager = NewsDetailLinearLayoutManager(xrvContent.context)
        xrvContent.adapter = commentAdapter
        // Paging always reuses the currently selected tab type, so "more" continues the same list
        // the user is viewing.
        xrvContent.xRecyclerViewListener = object : XRecyclerView.XRecyclerViewListener {
            override fun onFlash() {

            }

            override fun loadMore() {
                getReplyData(LoadType.MORE, commentLoadType)
            }
        }
        xrvContent.addOnScrollListener(
            object :
                RecyclerView.OnScrollListener() {
                // Every scroll state change re-measures the WebView body. This lets the header
                // pick up content height that arrived after the page-finished callback.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    updateWebViewHeight()
                }
            })
        // Index 0 or 1 stores the tab and reloads from the first page with `LoadType.LOAD`; any
        // other index is ignored.
        contentLayoutBinding?.forumNewHotTitle?.setOnItemSelect {
            when (it) {
                0 -> {
                    commentLoadType = 0
                    getReplyData(LoadType.LOAD, commentLoadType)
                }
                1 -> {
                    commentLoadType = 1
                    getReplyData(LoadType.LOAD, commentLoadType)
                }
            }
        }

        // Runs last, after the header is attached; it adds to `mBinding.flCountdown`, not to the
        // header.
        addReadCountdown()
    }

    /**
     * Skipped for verify mode. The countdown is derived from a string read from the host intent,
     * and a default time of 0 or less adds no view. A positive time creates the view, sets it,
     * adds it to `flCountdown` and starts it at once.
     */
    private fun addReadCountdown() {
        if (isForumVerify) return
        val from = JumpUtils.getString(null, activity?.intent)
        val readCountdownTime = NewsCommonUtils.getReadCountdownFromUrl(from)
        val defaultReadCountdownTime =
            NewsCommonUtils.getDefaultReadCountdownTime(readCountdownTime)
        if (defaultReadCountdownTime <= 0) return
        val countdownView = NewsReadCountdownView(requireContext())
        countdownView.setCountdownTime(defaultReadCountdownTime)
        mBinding.flCountdown.addView(countdownView)
        countdownView.startCountdown()
    }

    /**
     * Uses `contentLayoutBinding` with `!!`, so it is only valid after `initView`. The like block
     * is hidden in verify mode and shown otherwise.
     */
    private fun initHeaderIsReporter(forumDetailData: ForumDetailData?) {
        ForumDetailContentView.rewardAuthor(
            this,
            contentLayoutBinding!!.imgRewardReporter,
            forumDetailData,
            contentLayoutBinding!!.includeUser.root
        )
        contentLayoutBinding!!.includeLike.root.visibility =
            if (isForumVerify) View.GONE else View.VISIBLE
    }

    override fun saveSubscribeEvent(events: Zjrb_Save_cp_subscribe_event?) {
        this.events = events
    }

    override val subscribeEvent: Zjrb_Save_cp_subscribe_event? get() {
        return events
    }

    /**
     * Stops when there is no detail or when `RequestUtil.checkLoginAndToLogin` returns true.
     * Otherwise it sends `likeForum` for this post id through `CreateTaskFactory`, and
     * `likeCallback()` receives the result.
     */
    private fun onClickLike() {
        if (forumDetailData == null || RequestUtil.checkLoginAndToLogin(context, 10)) return
        forumDetailData?.run {
            if (this.zanNum != "0") {
                forumDetailData?.zanNum.toString()
            }
            CreateTaskFactory.createTask(
                likeCallback(),
                NetApiInstance.netApi.likeForum(ForumIdRequest(id)),
                0
            )
        }
    }

    /**
     * New replies go straight into the adapter through `assembleReplyList`; no reload is done.
     */
    override fun addComment(replyData: ReplyData) {
        commentAdapter.assembleReplyList(replyData)
    }

    /**
     * `scrollToTarget` is copied into a local so the delayed lambda sees the value at call time.
     * Values 1 and 3 scroll to adapter position 2, offset by the comment title height, after 500
     * ms. Value 3 also opens the comment input dialog; any other value does nothing.
     */
    private fun scrollToComment() {
        val target = scrollToTarget
        when (target) {
            3, 1 -> {
                mBinding.xrvContent.postDelayed({
                    (mBinding.xrvContent.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                        2,
                        resources.getDimensionPixelOffset(R.dimen.forum_detail_comment_title_height)
                    )
                    if (target == 3) {
                        openCommentInputDialog()
                    }
                }, 500)
            }
        }
    }

    /**
     * Linear search of the adapter data for the `ReplyData` whose id equals `targetCommentId`,
     * counting every item, including non-reply ones. A null or empty target never matches, and no
     * match returns without scrolling. Example: a match at index 2 gives position 4, which is
     * scrolled to the top with offset 0 after 50 ms.
     */
    private fun scrollToTargetComment() {
        var index = -1
        var i = 0
        val data = (mBinding.xrvContent.adapter as? BaseRecyclerAdapter<*, *>)?.data
        if (data != null) {
            for (item in data) {
                if ((item as? ReplyData)?.id == targetCommentId && !targetCommentId.isNullOrEmpty()) {
                    index = i
                    break
                }
                i++
            }
        }
        if (index == -1) return
        val position = 2 + index
        mBinding.xrvContent.postDelayed({
            (mBinding.xrvContent.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                position,
                0
            )
        }, 50)
    }

    /**
     * Null until `initView` inflates it; the header-filling code dereferences it with `!!`.
     */
    var contentLayoutBinding: ForumDetailContentNewImgTextLayoutBinding? = null

    /**
     * Read from URL params each time non-empty content is loaded, then passed to `setUrlJsAndCss`
     * on the WebView.
     */
    var jsjs: String? = null
    var csscss: String? = null

    /**
     * Hands the page records and the has-more flag to the list. The jump to a target comment
     * happens once: only on a first-page load of tab 0. Clearing `targetCommentId` afterwards
     * stops later reloads or tab switches from jumping again.
     */
    override fun onGetForumReply(
        replyListData: ReplyListData?,
        loadType: LoadType,
        hasMore: Boolean
    ) {
        mBinding.xrvContent.notifyComplete(loadType, replyListData?.records, hasMore)
        if (!targetCommentId.isNullOrEmpty() && commentLoadType == 0 && loadType == LoadType.LOAD) {
            scrollToTargetComment()
            targetCommentId = null
        }
    }

    /**
     * A failed page ends the load state with the load-more error text from the application's
     * resources.
     */
    override fun onGetForumReplyFail(loadType: LoadType) {
        mBinding.xrvContent.stopFlashOrLoad(
            loadType,
            XSBCoreApplication.getInstance().getString(R.string.news_load_more_error)
        )

    }

    /**
     * The adapter is updated before the null check on the detail, so a null detail still turns
     * reply images off and passes null to `setForumDetail`. `disMissProgress` runs at the end in
     * both cases.
     */
    override fun onGetForumDetail(forumDetailData: ForumDetailData?) {
        commentAdapter.setShowCommentPic(forumDetailData?.allowReplyImg == 1)
        commentAdapter.report=0
        commentAdapter.setForumDetail(forumDetailData)
        forumDetailData?.run {
            val isContentEmpty = content.isNullOrEmpty()
            var showContent = content
            // With hot tag 1, empty content shows the hot image instead. Non-empty content is
            // wrapped, for example "<p>a</p>" becomes "<div class='isFormHotTag'><p>a</p></div>",
            // and the image is hidden.
            when (recommendHotTag) {
                1 -> {
                    if (isContentEmpty) {
                        contentLayoutBinding?.imgForumHot?.visibility = View.VISIBLE
                    } else {
                        showContent = "<div class='isFormHotTag'>" + forumDetailData.content + "</div>"
                        contentLayoutBinding?.imgForumHot?.visibility = View.GONE
                    }
                }
                else -> {
                    contentLayoutBinding?.imgForumHot?.visibility = View.GONE
                }
            }
            // Empty content hides the WebView and loads nothing, so `javaScriptObjectInterface_`
            // keeps its previous value.
            if (isContentEmpty) {
                contentLayoutBinding?.webView?.visibility = View.GONE
            }else {
                jsjs = ForumDetailContentView.getUrlParamsString("jsjs", context)
                csscss = ForumDetailContentView.getUrlParamsString("csscss", context)
                contentLayoutBinding?.webView?.setUrlJsAndCss(jsjs, csscss)
                contentLayoutBinding?.webView?.visibility = View.VISIBLE
                val baseWebPresenter = BaseWebPresenter(this@BaseNewsRichTextDetailFragment)
                // Loads the repaired HTML along with the post's own JS and CSS URLs. The returned
                // interface is kept for the result and permission forwarding below. The
                // page-finished callback triggers the first height update.
                javaScriptObjectInterface_ = baseWebPresenter.initHtmlWebView(
                    contentLayoutBinding?.webView,
                    repairHtmlContent(showContent),
                    forumDetailData.contentJsUrl,
                    forumDetailData.contentCssUrl,
                    object : NewsWebLoadListener<IBaseView?>(this@BaseNewsRichTextDetailFragment) {
                        override fun onLoadUrlFinish(view: IBaseWebView?, url: String?) {
                            updateWebViewHeight()
                        }
                    }, jsProxy
                )
                contentLayoutBinding?.webView?.setOnWebOperationListener(
                    NewsOnWebOperationListener.create(
                        this@BaseNewsRichTextDetailFragment,
                        true
                    )
                )
            }
            ForumDetailContentView.setTitleStatus(
                null,
                contentLayoutBinding?.tvAuthorFail,
                forumDetailData,
                isForumVerify
            )
            contentLayoutBinding?.tvLocation?.text = location
            // The location row is hidden when the location is null or empty.
            contentLayoutBinding?.tvLocation?.visibility =
                if (location.isNullOrEmpty()) View.GONE else View.VISIBLE
            setCommentNum(commentNum)
            ForumDetailContentView.setUserNameWithMedalBean(
                contentLayoutBinding?.includeUser!!,
                forumDetailData.apiSimpleUserVO,
                isForumVerify,
                this@BaseNewsRichTextDetailFragment
            )
            ForumDetailContentView.tvStateText(forumDetailData, contentLayoutBinding?.includeUser!!)
            //认证与正常样式适配
            if (contentLayoutBinding?.includeUser?.tvUserIntro!!.visibility == View.VISIBLE) {
                val tvStateLayoutParams =
                    contentLayoutBinding?.includeUser?.tvState?.layoutParams as? ConstraintLayout.LayoutParams
                if (tvStateLayoutParams != null) {
                    tvStateLayoutParams.leftToRight = View.NO_ID
                    tvStateLayoutParams.leftToLeft =
                        contentLayoutBinding?.includeUser?.flHeader!!.id
                    tvStateLayoutParams.leftMargin = 0
                }
            }
            initHeaderIsReporter(forumDetailData)
            ForumDetailContentView.setSubjectName(
                contentLayoutBinding!!.llSubjectName,
                contentLayoutBinding!!.imgTopicIcon,
                contentLayoutBinding!!.rtvSubjectName,
                forumDetailData
            )
            //点赞
            updateLikeContainer(isZan == 1, zanNumCount)
            //设置话题和建圈
            initForumDetailType(forumDetailData)
            // While the subject row is visible, topic text waits for a posted layout pass, so
            // `measuredWidth` is real before `getPlaceText` sizes the text. Otherwise the topics
            // are added without a width limit.
            if (contentLayoutBinding!!.llSubjectName.visibility == View.VISIBLE) {
                contentLayoutBinding!!.llSubjectName.post {
                    val targetTextViewText = getPlaceText(contentLayoutBinding!!.llSubjectName.measuredWidth, contentLayoutBinding!!.rtvTopicText)
                    contentLayoutBinding!!.rtvTopicText.addTopicText(forumDetailData.relatedTopicList,targetTextViewText)
                }
            }else {
                contentLayoutBinding!!.rtvTopicText.addTopicText(forumDetailData.relatedTopicList)
            }
            // The shared container shows when either the subject row or the topic text is visible,
            // and hides only when both are gone.
            contentLayoutBinding!!.topicAndSubjectLayout.visibility =
                if (contentLayoutBinding!!.llSubjectName.visibility == View.VISIBLE || contentLayoutBinding!!.rtvTopicText.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            // Runs after the header is filled, so the delayed scroll measures against populated
            // content.
            scrollToComment()
            // The challenge views exist only after the stub is inflated, which is why they are
            // then looked up by id from the header root.
            if (challengeDetailVO!=null&&challengeDetailVO!!.day!=null){
                contentLayoutBinding!!.vschallengeTag.inflate()

                contentLayoutBinding!!.root.findViewById<RoundTextView>(R.id.tvchallengeDay)?.run {
                    text = "Day ${forumDetailData.challengeDetailVO!!.day}"
                }
                contentLayoutBinding!!.root.findViewById<RoundTextView>(R.id.tvchallengeName)?.run {
                    val isTask=forumDetailData.challengeDetailVO?.activityType == 2
                    // With activity type 2 and name "Run", the text is "任务 | Run | " followed by
                    // `formatCount` of the join count and "人参与". Without type 2 the text starts at
                    // the name. A null join count is formatted as 0.
                    val challengeText =  (if (isTask) "任务 | " else "") +forumDetailData.challengeDetailVO!!.challengeActivityName+" | "+
                            Utils.formatCount(
                                forumDetailData.challengeDetailVO!!.joinUserNum
                                    ?: 0L,
                                false
                            ) + "人参与"
                    val challengeSpan=SpannableString(challengeText)
                    if (isTask){
                        val color = resources.getColor(R.color.color_normal_theme)
                        // For tasks, indices 0 to 3 cover the prefix's two characters and the
                        // following space, which are colored with the theme color.
                        challengeSpan.setSpan(ForegroundColorSpan(color),0,3,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }

                    text =challengeSpan
                }
                contentLayoutBinding!!.root.findViewById<ViewGroup>(R.id.clchallengeInfo)?.run {
                    setOnClickListener {
                        // Tapping the challenge block jumps to the challenge's `activityLinkUrl`.
                        JumpUtils.activityJump(this@BaseNewsRichTextDetailFragment,forumDetailData.challengeDetailVO!!.activityLinkUrl)
                    }

                }


            }
        }
        (activity as? ForumDetailActivity)?.disMissProgress()
    }


    override fun onGetLikeList() {
        getLikeList(false, false)
    }

    override fun clickAddForumLikes(zanClick: Boolean, isLike: Boolean) {
        clickAddForumLikes(zanClick, isLike, contentLayoutBinding?.includeLike)

    }

    /**
     * The like callback records the new state on the detail, reloads the like list and updates the
     * activity's count. `LIKE_REQUEST_CODE` is passed so `onActivityResult` can replay the like
     * after login.
     */
    override fun onGetForumLikes(forumLikeListData: ForumLikeListData) {
        ForumDetailContentView.setForumLikes(
            this,
            forumDetailData,
            forumLikeListData,
            contentLayoutBinding?.includeLike,
            object : ForumDetailCallback {
                override fun onClickLike(isLike: Boolean) {
                    forumDetailData?.zan = if (isLike) 1 else 0
                    getLikeList(true, isLike)
                    (activity as? ForumDetailActivity)?.setZanNum(isLike)
                }
            },
            LIKE_REQUEST_CODE
        )
    }

    /*
    * 设置评论数
    * */
    internal fun setCommentNum(commentNum: String?) {
        // Example: "12" is displayed as "评论·12". The row is hidden in verify mode.
        commentCount = commentNum
        contentLayoutBinding?.tvComment?.text =
            String.format("评论·%s", commentCount)
        contentLayoutBinding?.llComment?.visibility =
            if (isForumVerify) View.GONE else View.VISIBLE
    }

    fun updateLikeContainer(liked: Boolean, likeCount: Long) {
        if (likeCount > 0) {
            val showLikeCount = Utils.formatCount(likeCount, true)
        }
    }

    /*
 * 更新WebView高度
 * */
    fun updateWebViewHeight() {

        // Height arrives asynchronously. `isInit` is true once `topContainer` is already
        // `WRAP_CONTENT`, so only the first positive height switches the WebView and container to
        // `WRAP_CONTENT` and requests layout. A height of 0 changes nothing.
        contentLayoutBinding?.webView?.getBodyScrollHeight(object : OnContentHeightCallback {
            override fun onContentHeight(height: Int) {
                val isInit =
                    contentLayoutBinding?.topContainer?.layoutParams?.height == ViewGroup.LayoutParams.WRAP_CONTENT
                if (!isInit && height > 0) {
                    contentLayoutBinding?.webView?.layoutParams?.height =
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    contentLayoutBinding?.topContainer?.layoutParams?.height =
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    contentLayoutBinding?.topContainer?.requestLayout()
                }
            }
        })
    }

    /**
     * Exposes the interface stored by `onGetForumDetail`; it is null until non-empty content has
     * loaded.
     */
    override val javaScriptObjectInterface: NewsJavaScriptObjectInterface<*>? get() {
        return javaScriptObjectInterface_
    }

    override val webView: IBaseWebView? get() {
        return contentLayoutBinding?.webView
    }

    /**
     * The header's top container is reported as the WebView's parent, the same view
     * `updateWebViewHeight` resizes.
     */
    override val webViewParentView: View? get() {
        return contentLayoutBinding?.topContainer
    }

    abstract fun initForumDetailType(forumDetailData: ForumDetailData)//设置话题与新闻热点
    override fun initRequestData() {

    }

    /**
     * The WebView receives every result. The JS interface receives all but codes 1001, 3001 and
     * 4001, and it gets them before the OK/login gate below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        contentLayoutBinding?.webView?.onActivityResult(requestCode, resultCode, data)
        if (requestCode != 1001 && requestCode != 3001 && requestCode != 4001) {
            NewsJavaScriptObjectInterface.onActivityResult(
                javaScriptObjectInterface_, resultCode, requestCode, contentLayoutBinding?.webView,
                data
            )
        }
        // Follow-up actions run only after a successful result while logged in.
        // ATTENTION_REQUEST_CODE repeats the follow click. LIKE_REQUEST_CODE repeats the like click;
        // it is the same code passed to setForumLikes.
        if (resultCode !=Activity.RESULT_OK || !XSBCoreApplication.getInstance().isLogin()) {
            return
        }
        // The comment adapter only sees results that passed the OK and logged-in check.
        commentAdapter.onActivityForResult(requestCode, resultCode, data)
        if (requestCode == ATTENTION_REQUEST_CODE) {//登录后继续关注
            contentLayoutBinding?.includeUser?.tvAddNotice?.performClick()
        } else if (requestCode == LIKE_REQUEST_CODE) {//未点赞点赞登录后
            contentLayoutBinding?.includeLike?.ivLike?.performClick()
        }
    }

    override fun onLoadUrlTitle(view: IBaseWebView?, title: String?) {

    }

    override fun registerNetReceiver() {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both forwards reach the WebView through `contentLayoutBinding`, and the second uses
        // `!!`, so this needs `initView` to have run.
        contentLayoutBinding?.webView?.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        NewsJavaScriptObjectInterface.onRequestPermissionsResult(
            javaScriptObjectInterface_,
            requestCode,
            permissions,
            grantResults,
            contentLayoutBinding?.webView!!
        )
    }

    override fun subscribe_event(
        event: String?,
        dataKey: String?,
        dataValue: String?,
        _cp_event: String?
    ) {
        // A new presenter is made for each event and targets the `webView` property, which is null
        // before `initView`.
        BaseWebPresenter(this).subscribe_event(
            webView,
            event,
            dataKey,
            dataValue,
            _cp_event
        )
    }

    /*
  * js反馈动作
  * */
    var javaScriptObjectInterface_: NewsJavaScriptObjectInterface<*>? = null

}
