/*
 * Recycler adapter for a post's replies, plus the flow for writing a new one. setViewData binds
 * each ReplyData. assembleReplyList puts a reply at the front and removeComment takes one out;
 * both redraw the whole list. doReply opens a CommentWindowDialog, sends its text as an
 * AddReplyRequest, and on success closes the dialog and passes the server's reply to its callback,
 * where a caller can add it with assembleReplyList.
 */
package com.tormenix.xsb_richEditText.widget

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.widget.TextView
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.mvp.netcallback.NetCallBack
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.dialog.CommentWindowDialog
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.PostListQuoteVO
import com.tormenix.xsb_richEditText.models.ReplyData
import com.tormenix.xsb_richEditText.request.AddReplyRequest

/**
 * A post's replies, newest first: author, "回复 @name：" and text, time. A tap on a reply asks to answer
 * it, through mCallBack when given, else commentCallback.
 */
class ForumCommentAdapter(
    private val darkStyle: Boolean,
    private var allowReplyImg: Boolean,
    private var forumDetail: ForumDetailData?,
    private val mCallBack: ForumCommentCallBack? = null,
    private val commentCallback: ((ReplyData?) -> Unit)? = null
) : BaseRecyclerAdapter<ReplyData, BaseRecycleViewHolder>(R.layout.item_forum_comment) {
    /** Hears a reply taken out of the list. */
    var delCallBackLambda: ((ReplyData?) -> Unit)? = null
    var report: Int = 0

    /** The video panel's answer to a tap on a reply. */
    interface ForumCommentCallBack {
        /**
         * Receives the tapped item as a non-null ReplyData, unlike commentCallback's nullable
         * parameter.
         */
        fun onClickReply(replyData: ReplyData)
    }

    fun setShowCommentPic(show: Boolean) {
        // Only stores the flag; it does not call notifyDataSetChanged.
        allowReplyImg = show
    }

    fun setForumDetail(data: ForumDetailData?) {
        // Only replaces the reference; bound rows are not rebound.
        forumDetail = data
    }

    /** A new reply goes on top. */
    fun assembleReplyList(replyData: ReplyData) {
        // Index 0 keeps the list newest first, so a reply that was just sent appears at the top.
        data.add(0, replyData)
        // Every row is rebound, because every position after 0 moved down by one.
        notifyDataSetChanged()
    }

    fun removeComment(replyData: ReplyData?) {
        // remove uses equals, which ReplyData does not override, so only that same instance is
        // removed; if nothing matched, nothing is redrawn.
        if (data.remove(replyData)) notifyDataSetChanged()
    }

    /** The rows start no login of their own, so a login result leaves them as they are. */
    fun onActivityForResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun setViewData(holder: BaseRecycleViewHolder, item: ReplyData, position: Int) {
        // With no apiSimpleUserVO, null is passed as the name.
        holder.setText(R.id.tvName, item.apiSimpleUserVO?.nickName)
        // For example, replyNickName "x" and content "ok" give "回复 @x：ok"; a null or empty
        // replyNickName shows the content alone.
        holder.setText(R.id.tvContent, if (item.replyNickName.isNullOrEmpty()) item.content else "回复 @${item.replyNickName}：${item.content}")
        holder.setText(R.id.tvTime, item.createTime)
        // darkStyle is fixed for the adapter's lifetime, so recycled rows always get the same
        // color treatment.
        if (darkStyle) holder.getView<TextView>(R.id.tvContent).setTextColor(Color.WHITE)
        holder.itemView.setOnClickListener {
            // mCallBack wins, and commentCallback runs only when no ForumCommentCallBack was
            // given.
            if (mCallBack != null) mCallBack.onClickReply(item) else commentCallback?.invoke(item)
        }
    }

    companion object {
        /**
         * Opens the reply input for the quoted post (or, with replyId, for that reply) and sends what is
         * written; the new reply goes to callback. Replies carry no pictures here.
         */
        fun doReply(
            quote: PostListQuoteVO?, replyId: String, replyNickName: String, hint: String, allowReplyImg: Boolean,
            activity: Activity, callback: (ReplyData?) -> Unit
        ) {
            // Without a quoted post there is no post id to send, so no dialog opens.
            quote ?: return
            // Declared before it is assigned so that the success handler inside the dialog's own
            // lambda can dismiss it.
            var dialog: CommentWindowDialog? = null
            // Hint order: a non-empty hint wins, then "回复 @name" when replyNickName is set,
            // otherwise null. For example, hint "" with replyNickName "x" gives "回复 @x".
            dialog = CommentWindowDialog(activity, hint.ifEmpty { if (replyNickName.isEmpty()) null else "回复 @$replyNickName" }) { text ->
                CreateTaskFactory.createTask(object : NetCallBack {
                    @MvpNetResult(isSuccess = true, netRequestCode = 0)
                    fun success(reply: ReplyData?) {
                        // The dialog closes only on success; on failure it stays open and just a
                        // toast shows.
                        dialog?.dismiss()
                        // The reply passed on can be null, as the callback's nullable parameter
                        // allows.
                        callback(reply)
                    }

                    @MvpNetResult(isSuccess = false, netRequestCode = 0)
                    fun fail(errorMsg: String?, errorCode: Int) {
                        ToastUtils.show(activity, errorMsg)
                    }
                }, NetApiInstance.netApi.addReply(AddReplyRequest(quote.id, replyId.ifEmpty { null }, text)), 0)
            }
            // The dialog shows at once. The request is created only when the dialog hands back
            // text, and an empty replyId is sent as null so the reply targets the post.
            dialog.show()
        }
    }
}
