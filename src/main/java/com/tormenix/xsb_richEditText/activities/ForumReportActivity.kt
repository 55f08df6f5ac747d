/*
 * Has no layout: onCreate goes straight to report. A reader who is not logged in is sent to log
 * in; otherwise the report dialog for the post opens and the screen closes when its callback
 * fires. Back from login with the report code and a logged-in reader, report runs again; any other
 * result closes the screen.
 */
package com.tormenix.xsb_richEditText.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.ShareUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.tormenix.xsb_richEditText.fragment.BaseForumDetailFragment.Companion.REPORT_REQUEST_CODE
import com.tormenix.xsb_richEditText.utils.RequestUtil

/**
 * The report of a forum post (extra or address parameter "id"), the page of are_router_forum_report: after
 * login, the app's report reasons (as an article's) for the post; it closes once the report is answered or
 * none is sent.
 */
class ForumReportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        report()
    }

    private fun report() {
        if (RequestUtil.checkLoginAndToLogin(this, REPORT_REQUEST_CODE)) return
        // onClick(0) runs the listener immediately instead of waiting for a tap.
        ShareUtils.createReportListener(this, JumpUtils.getString("id", intent), REPORT_TYPE) { finish() }.onClick(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REPORT_REQUEST_CODE && XSBCoreApplication.getInstance().isLogin) report() else finish()
    }

    companion object {
        /** The report's object_type of a forum post (an article is 3, a comment 4). */
        const val REPORT_TYPE = 5
    }
}
