/*
 * Share sheets for forum posts and the two server calls that hang off them, delete and
 * not-interested. Both sheet builders make the same share bean and return the dialog ShareUtils
 * shows, or null when there is no screen or post. The detail builder picks its extra grid items by
 * whether the post is the reader's own. Delete and dislike both go through forumTask, which
 * creates one network task and calls back with the post and FORUM_DELETE or FORUM_DISLIKE only
 * after the server accepts it, so one caller handler can serve both removals.
 */
package com.tormenix.xsb_richEditText.utils

import android.app.Activity
import androidx.fragment.app.Fragment
import com.core.network.BaseTask
import com.pribevan.mvp.dialog.ShareDialog
import com.pribevan.mvp.netcallback.NetCallBack
import com.pribevan.mvp.utils.UMengToolsInit
import com.pribevan.utils.ShareUtils
import com.pribevan.utils.ToastUtils
import com.pribevan.view.dialog.XSBBottomGridDialog
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.basebean.BaseResponse
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.tormenix.xsb_richEditTex.R
import com.pribevan.umeng_tools.common.PlatformType
import com.tormenix.xsb_richEditText.activities.ForumDetailActivity
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.fragment.BaseForumDetailFragment.Companion.DisLike_REQUEST_CODE
import com.tormenix.xsb_richEditText.fragment.BaseForumDetailFragment.Companion.REPORT_REQUEST_CODE
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.request.ForumIdRequest

/** Type given to delSuccess when the reader deleted their own post. */
const val FORUM_DELETE = 1

/** Type given to delSuccess when the reader marked the post as not interesting. */
const val FORUM_DISLIKE = 2

/**
 * The share sheet of a post: the platforms, then on the reader's own post 删除, which deletes it on the
 * server and hands it to delSuccess; on another reader's post 举报 (to report) and 不感兴趣 (to disLike),
 * each after login through the fragment, whose onActivityResult carries them on.
 */
fun shareForumDetailData(
    activity: Activity?, fragment: Fragment?, data: ForumDetailData?, delSuccess: (ForumDetailData, Int) -> Unit,
    report: (String?) -> Unit, disLike: (ForumDetailData?) -> Unit
): ShareDialog? {
    // With no screen or no post, no dialog is built and no callback runs.
    if (activity == null || data == null) return null
    // A null shareUrl falls back to url; for example, a post with shareUrl null and url set shares
    // url. No description text is passed.
    val bean = UMengToolsInit.ShareBean(data.title, data.shareUrl ?: data.url, data.linkPic, null)
    // The sheet closes before the delete call starts, so a failed delete shows up only as a toast.
    if (ForumDetailActivity.isSelfForum(data)) return ShareUtils.showShareDialog(activity, bean, null, null, null, {
        ShareUtils.dismissShareDialog(activity)
        forumTask(activity, NetApiInstance.netApi.deleteForum(ForumIdRequest(data.id))) { delSuccess(data, FORUM_DELETE) }
    }, XSBBottomGridDialog.createGridItem(R.drawable.forum_ic_delete, activity.getString(R.string.forum_delete)))
    // The lambda gets the tapped item's type: 2 is handled as report and every other value as
    // dislike.
    return ShareUtils.showShareDialog(activity, bean, null, null, null, { type ->
        if (type == 3) ShareUtils.dismissShareDialog(activity)
        // Type 3 also closes the sheet first. The login check returns true when it has just opened
        // the login screen, so nothing runs now; the fragment picks the action up again under
        // REPORT_REQUEST_CODE or DisLike_REQUEST_CODE.
        if (!RequestUtil.checkLoginAndToLogin(fragment, if (type == 2) REPORT_REQUEST_CODE else DisLike_REQUEST_CODE)) {
            // report receives only the post id, while disLike receives the whole post.
            if (type == 2) report(data.id) else disLike(data)
        }
    }, XSBBottomGridDialog.createGridItem(R.drawable.forum_ic_report, ShareDialog.SHARE_REPORT_TITLE),
        XSBBottomGridDialog.createGridItem(R.drawable.forum_ic_dislike, activity.getString(R.string.forum_dislike)))
}

/**
 * The share sheet of a post in a news list, as the app's dispatcher (1021) opens it: shared is told
 * when the post was shared, failed when there is no post or screen to share it from. The other
 * arguments of that call (report, disLike, cancelled, extra, extraItem, showReport) are not used.
 */
fun shareForumDetailData(
    activity: Activity?, fragment: Fragment?, data: ForumDetailData?, shared: () -> Unit, report: ((String?) -> Unit)?,
    disLike: ((ForumDetailData?) -> Unit)?, failed: () -> Unit, cancelled: () -> Unit, extra: Any?, extraItem: Any?, showReport: Boolean
): ShareDialog? {
    // failed runs before null is returned, so the caller hears about it even though no sheet
    // opens.
    if (activity == null || data == null) return null.also { failed() }
    val bean = UMengToolsInit.ShareBean(data.title, data.shareUrl ?: data.url, data.linkPic, null)
    // Only onSuccess is overridden, so shared runs after every successful share; the platform and
    // share count are ignored.
    return ShareUtils.showShareDialog(activity, bean, null, null, object : ShareUtils.OnShareListener() {
        override fun onSuccess(platformType: PlatformType?, allShareNum: Int) = shared()
    }, null, null)
}

/** Tells the server the reader does not want the post (login first, DisLike_REQUEST_CODE), then hands it to callback. */
fun doDisLike(activity: Activity?, data: ForumDetailData?, callback: (ForumDetailData, Int) -> Unit) {
    // Unlike the sheet, this login gate starts from the activity, so a login begun here comes back
    // to that activity under DisLike_REQUEST_CODE.
    if (activity == null || data == null || RequestUtil.checkLoginAndToLogin(activity, DisLike_REQUEST_CODE)) return
    // The callback has the same (post, type) shape as delSuccess, so a caller can pass one handler
    // to both.
    forumTask(activity, NetApiInstance.netApi.disLike(ForumIdRequest(data.id))) { callback(data, FORUM_DISLIKE) }
}

/** Runs a post's call: done once the server took it, else its message is shown. */
private fun forumTask(activity: Activity, task: BaseTask<RT<BaseResponse>>, done: () -> Unit) {
    // Both result methods carry netRequestCode 0, the same 0 passed as createTask's last argument;
    // isSuccess decides which of them runs.
    CreateTaskFactory.createTask(object : NetCallBack {
        @MvpNetResult(isSuccess = true, netRequestCode = 0)
        fun success(response: BaseResponse?) {
            // done runs only here, so a rejected call never removes the post.
            done()
        }

        @MvpNetResult(isSuccess = false, netRequestCode = 0)
        fun fail(errorMsg: String?, errorCode: Int) {
            // On failure the server's message is toasted and done is not called.
            ToastUtils.show(activity, errorMsg)
        }
    }, task, 0)
}
