/*
 * Lets the user edit a personal introduction, prefilled from the launching intent, and submits it
 * when the title bar's right button is tapped. `initView` sets up the clear button, a live
 * character counter and a review-status label driven by intent extras. `onRightOneClick` builds
 * the update request from the edit text and runs it through `CreateTaskFactory`. The annotated
 * callbacks toast the outcome and close the screen only on success.
 */
package com.pribevan.xsb_mine.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_core_net.NetGoCallBack
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_mine.R
import com.pribevan.xsb_mine.bean.MineAccountDetails
import com.pribevan.xsb_mine.databinding.MineEditIntroductionBinding
import com.pribevan.xsb_mine.utils.ApiUtil

/**
 * 个性简介修改
 */
class MineEditIntroductionActivity : BaseVBActivity<MineEditIntroductionBinding>() {
    /**
     * Read on first use rather than at construction, because resources are only usable once the
     * Activity is attached.
     */
    private val maxIntroductionLength by lazy {
        resources.getInteger(R.integer.xsb_mine_maxIntroductionLength)
    }

    override fun initView(binding: MineEditIntroductionBinding?) {
        binding?.apply {
            imgClear.setOnClickListener {
                etContent.setText("")
            }
            // Seeds the counter before any text exists. The prefill below runs after the watcher
            // is added, so a 12-character intro then shows 12/max.
            rtvTextLength.text = "0/$maxIntroductionLength"
            etContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Counts the whole current text, and shows 0 when the text is null.
                    rtvTextLength.text = "${s?.length ?: 0}/$maxIntroductionLength"
                }

                override fun afterTextChanged(s: Editable?) {

                }

            })
            // A missing or empty extra leaves the field blank and the counter at 0/max.
            intent.getStringExtra("mineIntroduction").takeIf {
                !it.isNullOrEmpty()
            }?.apply {
                etContent.setText(this)
            }
            // Status 0 keeps the label hidden but still gives it the auditing text and colour.
            // Status 2 shows the rejection reason in the fail colour. Any other value leaves the
            // label as laid out.
            intent.getIntExtra("mineIntroductionStatus", 0).apply {
                when (this) {
                    0 -> {
                        rtvStatus.isVisible = false
                        rtvStatus.text = MineAccountDetails.mineIntroductionStatus(this, 0)
                        rtvStatus.setTextColor(ResourcesCompat.getColor(resources, R.color.mine_mineIntroduction_status_auditing, null))
                    }
                    2 -> {
                        intent.getStringExtra("mineIntroductionStatusNoReason").apply {
                            rtvStatus.isVisible = true
                            rtvStatus.text = "审核不通过：${this}"
                            rtvStatus.setTextColor(ResourcesCompat.getColor(resources, R.color.mine_mineIntroduction_status_fail, null))
                        }
                    }
                }

            }
            etContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }

        // The left button only closes the screen and discards any edits. Taps on the right button
        // go to `onRightOneClick`.
        titleView?.apply {
            setLeftOne("  取消")
            tv_left_one.setOnClickListener {
                finish()
            }
            setRightOneText("完成")
            tv_right_one.setTextColor(resources.getColor(R.color.color_normal_theme))
        }
    }

    override fun onRightOneClick(v: View?) {
        // The first `run` turns the text as it is at tap time into the update call. The second
        // `run` hands that call to `createTask` along with this Activity.
        mViewBinding.etContent.text.toString().run {
                ApiUtil.api().updateIntro(mapOf("content" to this))
            }.run {
                CreateTaskFactory.createTask(object : NetGoCallBack {
                    @MvpNetResult(isSuccess = false)
                    fun onFail(message: String?, responseCode: Int) {
                        ToastUtils.show(this@MineEditIntroductionActivity, message)
                    }

                    @MvpNetResult
                    fun onNetSuccess(result: Any?) {
                        ToastUtils.show(this@MineEditIntroductionActivity, "个性简介修改成功")
                        finish()
                    }
                }, this, 0)
            }
    }

    override fun getTitleViewTitle(): String {
        return "个性简介"
    }
}
