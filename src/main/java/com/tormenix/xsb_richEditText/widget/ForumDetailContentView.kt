/*
 * Stateless helpers that bind the head of a post's detail screen from ForumDetailData and
 * SimpleUserData. Each action that needs an account (reward, follow, like) first passes
 * RequestUtil.checkLoginAndToLogin with its own request code; when that opens the login screen,
 * the tap is dropped and has to be made again. Follow calls the server itself and updates the
 * button on success. Like and reward are handed to the fragment when it is a
 * BaseForumDetailFragment.
 */
package com.tormenix.xsb_richEditText.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.pribevan.mvp.netcallback.NetCallBack
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.basebean.BaseResponse
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.tormenix.xsb_richEditTex.databinding.IncludeForumLikesBinding
import com.tormenix.xsb_richEditTex.databinding.IncludeForumUserBinding
import com.tormenix.xsb_richEditText.activities.ForumDetailActivity
import com.tormenix.xsb_richEditText.adapters.viewholder.ForumDetailLikeHolder
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.base.multitype.MultiTypeAdapter
import com.tormenix.xsb_richEditText.fragment.BaseForumDetailFragment
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.ForumLikeListData
import com.tormenix.xsb_richEditText.models.SimpleUserData
import com.tormenix.xsb_richEditText.request.FocusUserRequest
import com.tormenix.xsb_richEditText.utils.RequestUtil

/** Fills the parts of a post's detail head: author row, audit line, subject, likes. */
object ForumDetailContentView {
    /**
     * Request code passed to the login check when the reward button needs a login first.
     */
    const val REWARD_REQUEST_CODE = 12187

    /** The reward button shows on reporters' posts; a tap (after login) goes to the fragment's onRewardAuthorClick. */
    fun rewardAuthor(fragment: Fragment, imgReward: ImageView, data: ForumDetailData?, userView: View) {
        // isReporter is nullable, so null or any value other than 1 hides the button, and a null
        // post hides it too.
        imgReward.visibility = if (data?.isReporter == 1) View.VISIBLE else View.GONE
        imgReward.setOnClickListener {
            // When the login screen opens, this tap ends here and is not replayed.
            if (!RequestUtil.checkLoginAndToLogin(fragment, REWARD_REQUEST_CODE)) {
                (fragment as? BaseForumDetailFragment<*>)?.onRewardAuthorClick()
            }
        }
    }

    /** A parameter of the address that opened the screen. */
    fun getUrlParamsString(key: String, context: Context?): String? = JumpUtils.getString(key, (context as? Activity)?.intent)

    /** Puts the title in its view (when one is given); the audit line shows only for the reader's own posts and in review. */
    fun setTitleStatus(title: Any?, tvStatus: TextView?, data: ForumDetailData, isForumVerify: Boolean) {
        (title as? TextView)?.text = data.title
        // Either condition shows the line, so isForumVerify true shows it even on another reader's
        // post.
        tvStatus?.visibility = if (isForumVerify || ForumDetailActivity.isSelfForum(data)) View.VISIBLE else View.GONE
    }

    /** The author's name and introduction, and the follow button for another reader's post (login first, code 13). */
    fun setUserNameWithMedalBean(userBinding: IncludeForumUserBinding, user: SimpleUserData?, isForumVerify: Boolean, fragment: Fragment) {
        userBinding.tvUserName.text = user?.nickName
        userBinding.tvUserIntro.text = user?.accountIntro
        userBinding.tvUserIntro.visibility = if (user?.accountIntro.isNullOrEmpty()) View.GONE else View.VISIBLE
        // userId must be non-null and equal to the account id, so a signed-out reader with no
        // account never counts as the author.
        val self = user?.userId != null && user.userId == XSBCoreApplication.getInstance().account?.id
        val focusView = userBinding.tvAddNotice
        // Hidden for a missing user, in verify mode, and on the reader's own post.
        focusView.visibility = if (user == null || isForumVerify || self) View.GONE else View.VISIBLE
        // Every value except 1, including null, shows 关注.
        focusView.text = if (user?.isFocus == 1) "已关注" else "关注"
        focusView.setOnClickListener {
            // With no user, or with a login just started, nothing is sent and the tap has to be
            // repeated.
            if (user == null || RequestUtil.checkLoginAndToLogin(fragment, BaseForumDetailFragment.ATTENTION_REQUEST_CODE)) return@setOnClickListener
            // The request toggles the current state: isFocus 1 sends unfollow (0), anything else
            // sends follow (1).
            val focus = user.isFocus != 1
            CreateTaskFactory.createTask(object : NetCallBack {
                @MvpNetResult(isSuccess = true, netRequestCode = 0)
                fun success(response: BaseResponse?) {
                    // The shared SimpleUserData is updated so the next tap toggles from the new
                    // state; the text changes only after the server agrees.
                    user.isFocus = if (focus) 1 else 0
                    focusView.text = if (focus) "已关注" else "关注"
                }

                @MvpNetResult(isSuccess = false, netRequestCode = 0)
                fun fail(errorMsg: String?, errorCode: Int) {
                    // On failure, isFocus and the button text stay as they were.
                    ToastUtils.show(fragment.context, errorMsg)
                }
            }, NetApiInstance.netApi.focusUser(FocusUserRequest(user.userId, if (focus) 1 else 0)), 0)
        }
    }

    /** The line under the author's name: when and where the post was made. */
    fun tvStateText(data: ForumDetailData, userBinding: IncludeForumUserBinding) {
        // createTime is shown exactly as it comes; nothing is formatted here.
        userBinding.tvState.text = data.createTime
    }

    fun setSubjectName(llSubject: ViewGroup, imgTopicIcon: ImageView, rtvSubjectName: TextView, data: ForumDetailData) {
        // A null or empty subjectName hides the whole row, but the text is still assigned.
        llSubject.visibility = if (data.subjectName.isNullOrEmpty()) View.GONE else View.VISIBLE
        rtvSubjectName.text = data.subjectName
    }

    /**
     * Shows the users who liked and the like button; a tap (after login under requestCode) sends the
     * like or unlike through the fragment and tells the callback.
     */
    fun setForumLikes(
        fragment: Fragment, data: ForumDetailData?, likes: ForumLikeListData, binding: IncludeForumLikesBinding?,
        callback: ForumDetailCallback, requestCode: Int
    ) {
        // Without a binding, nothing is bound and no listener is set.
        binding ?: return
        // The layout manager and adapter are set only on the first call; later calls reuse that
        // adapter and just swap its items.
        if (binding.rvLikes.layoutManager == null) {
            binding.rvLikes.layoutManager = LinearLayoutManager(fragment.context, LinearLayoutManager.HORIZONTAL, false)
            binding.rvLikes.adapter = MultiTypeAdapter().apply { register(SimpleUserData::class.java, ForumDetailLikeHolder()) }
        }
        (binding.rvLikes.adapter as? MultiTypeAdapter)?.apply {
            // Null records clear the row instead of leaving the previous likes on screen.
            items = likes.records ?: emptyList<SimpleUserData>()
            notifyDataSetChanged()
        }
        // zan 1 means liked; any other value, or a null post, shows as not liked.
        binding.ivLike.isSelected = data?.zan == 1
        binding.ivLike.setOnClickListener {
            if (data == null || RequestUtil.checkLoginAndToLogin(fragment, requestCode)) return@setOnClickListener
            // The new state is the opposite of data.zan at the moment of the tap.
            val isLike = data.zan != 1
            (fragment as? BaseForumDetailFragment<*>)?.zanClickNet(isLike)
            // The icon shows the requested state straight away, before the callback hears it.
            binding.ivLike.isSelected = isLike
            callback.onClickLike(isLike)
        }
    }
}
