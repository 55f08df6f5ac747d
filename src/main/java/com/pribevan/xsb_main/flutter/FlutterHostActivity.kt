/*
 * Acts as a trampoline activity: it reads a channel id from the launching intent, opens the
 * Flutter channel card page for it, and always finishes itself.
 */
package com.pribevan.xsb_main.flutter

import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_main.databinding.ActivityFlutterHostBinding

class FlutterHostActivity : BaseVBActivity<ActivityFlutterHostBinding>() {
    companion object {
        const val ARG_CHANNEL_ID = "id"
    }

    override fun initView(mViewBinding: ActivityFlutterHostBinding?) {
        // 打开 Flutter 栏目卡片页，然后关闭自身
        val channelId = JumpUtils.getString(ARG_CHANNEL_ID, intent)
        // A missing or empty id shows a toast and finishes without opening any Flutter page.
        if (channelId.isNullOrEmpty()) {
            ToastUtils.show(this, "channelId不能为空")
            finish()
            return
        }
        XsbFlutterActivity.open("/webChannels/card?channelId=$channelId", this)
        finish()
    }
}
