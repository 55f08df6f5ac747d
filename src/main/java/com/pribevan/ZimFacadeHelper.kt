/*
 * Runs a face-verification flow for an Activity and reports outcomes through verifyResult as
 * VERIFY_RESULT_OK or VERIFY_RESULT_FAIL with a message. doAuth prepares the face SDK and sends
 * its device meta info to the server to obtain a certify_id. alipayAuth then starts the SDK face
 * scan. When the SDK reports success, checkAuthResult asks the server whether the scan passed. A
 * non-null appKey switches every server call to the open endpoints with an X-APP-KEY header.
 * doAuth sets zimFacade and metaInfos, and the later steps of the chain use them.
 */
package com.pribevan

import android.app.Activity
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.google.gson.Gson
import com.pribevan.application.NewsApplication
import com.pribevan.utils.getColorHex
import com.pribevan.xsb_core_net.NetGo
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.bean.MetaInfo
import com.pribevan.xsb_news.bean.VerifyRequest

/**
 * verifyResult receives 1 or 0 from the companion constants; its message is null on success and
 * otherwise a text for the user or the server's message, which may itself be null.
 */
class ZimFacadeHelper constructor(val mActivity:Activity,val verifyResult:((result:Int,message:String?)->Unit)) {
    /**
     * Raw meta info string from the SDK; doAuth parses it into MetaInfo for the init request.
     */
    private var metaInfos:String? = null
    /**
     * Stays null until create succeeds in doAuth; alipayAuth calls verify through a safe call, so
     * no scan starts while it is null.
     */
    private var zimFacade: ZIMFacade? = null
    companion object {
        const val VERIFY_RESULT_FAIL = 0
        const val VERIFY_RESULT_OK = 1
    }

    //设置刷脸界面颜色并发起刷脸认证
    private fun alipayAuth(appKey: String? = null,certifyId: String) {
        try {
            // Both extra params give the scan's progress ring and the OCR page's bottom button the
            // app's normal theme color.
            val extParams = HashMap<String, Any>()
            //自定义人脸转圈的颜色
            extParams["ext_params_key_face_progress_color"] =
                getColorHex(mActivity, R.color.color_normal_theme)
            //自定义底部OCR页面按钮的颜色
            extParams["ext_params_key_ocr_bottom_button_color"] =
                getColorHex(mActivity, R.color.color_normal_theme)
            // The SDK result code picks the message: 1000 goes on to the server check, while the
            // listed failure codes get specific texts (face scan failed, system error, device
            // clock wrong, interrupted, network error). Any other code, or a null result, gets the
            // generic identity-check failure.
            zimFacade?.verify(certifyId, true, extParams) {
                if (it != null) {
                    val result = "code:" + it.code + " msg:" + it.msg
                    when (it.code) {
                        //认证成功
                        1000 -> {
                            // An SDK success only means the scan finished; the server's answer in
                            // checkAuthResult decides whether verification passed.
                            checkAuthResult(appKey,certifyId)
                        }

                        //认证失败
                        2006 -> {
                            verifyResult.invoke(VERIFY_RESULT_FAIL, "刷脸失败")
                        }
                        1001 -> {
                            verifyResult.invoke(VERIFY_RESULT_FAIL, "系统错误")
                        }
                        2003 -> {
                            verifyResult.invoke(VERIFY_RESULT_FAIL, "客户端设备时间错误")
                        }
                        1003 -> {
                            verifyResult.invoke(VERIFY_RESULT_FAIL, "验证中断")
                        }
                        2002 -> {
                            verifyResult.invoke(VERIFY_RESULT_FAIL, "网络错误")
                        }
                        else -> {
                            verifyResult.invoke(VERIFY_RESULT_FAIL, "身份校验失败")
                        }
                    }
                } else {
                    verifyResult.invoke(VERIFY_RESULT_FAIL, "身份校验失败")
                }
                true
            }
        } catch (e: Exception) {
            // Anything thrown while building the params or starting verify is reported as the
            // generic failure instead of propagating.
            verifyResult.invoke(VERIFY_RESULT_FAIL, "身份校验失败")
            e.printStackTrace()
        }
    }

    /**
     * Asks the server about certifyId. A pass of true reports OK with a null message. A false or
     * null pass, or a null body, reports FAIL with the server message or the generic text.
     */
    private fun checkAuthResult(appKey: String? = null,certifyId: String) {
        var task = NewsApplication.getApi().getLiveDetection(certifyId)
        if(appKey!=null){
            // With an appKey, the open-endpoint query replaces the default one and carries the key
            // in the X-APP-KEY header.
            task = NewsApplication.getApi().getOpenLiveDetection(certifyId)
            task.addHeader("X-APP-KEY",appKey)
        }

        NetGo.go(task, success = {
            if (it != null) {
                if (it.pass == true) {
                    verifyResult.invoke(VERIFY_RESULT_OK, null)
                } else {
                    verifyResult.invoke(VERIFY_RESULT_FAIL, it.message ?: "身份校验失败")
                }
            } else {
                verifyResult.invoke(VERIFY_RESULT_FAIL, "身份校验失败")
            }
        }, fail = { message: String?, code: Int ->
            when(code){
                // 30201 maps to a no-access-permission message and 50501 to an
                // attempt-limit-exceeded message; any other code passes the server's message
                // through unchanged, even when it is null.
                30201->{
                    verifyResult.invoke(VERIFY_RESULT_FAIL,"用户没有访问权限【无访问权限,接口访问受限】")
                }
                50501->{
                    verifyResult.invoke(VERIFY_RESULT_FAIL,"认证次数超过限制")
                }
                else -> {
                    verifyResult.invoke(VERIFY_RESULT_FAIL,message)
                }
            }
        })
    }

    /**
     * 获取certify_id后发起刷脸认证
     */
    fun doAuth(appKey: String? = null) {
        // Install must run before getMetaInfos and create. An exception here fails the attempt.
        try {
            //初始化
            ZIMFacade.install(mActivity)
            //获取metaInfos并创建ZIMFacade
            metaInfos = ZIMFacade.getMetaInfos(mActivity)
            zimFacade = ZIMFacadeBuilder.create(mActivity)
        }catch (e:Exception){
            e.printStackTrace()
            verifyResult.invoke(VERIFY_RESULT_FAIL, "身份校验失败")
            return
        }

        // When the SDK gives no meta info, nothing is requested and verifyResult is not called.
        if (metaInfos != null) {
            val metaInfos = Gson().fromJson(metaInfos, MetaInfo::class.java)
            val verifyRequest = VerifyRequest(metaInfos)
            // The init request carries the parsed meta info; an appKey swaps it for the open
            // variant with the key header.
            var task = NewsApplication.getApi().initLiveDetection(verifyRequest)
            if(appKey!=null){
                task = NewsApplication.getApi().initOpenLiveDetection(verifyRequest)
                task.addHeader("X-APP-KEY",appKey)
            }
            NetGo.go(task, success = {
                val certifyId = it?.certify_id
                if(!certifyId.isNullOrEmpty()){
                    // appKey is passed on so the final check uses the same endpoint family as this
                    // init call; a null or empty certify_id ends the flow with a failure instead.
                    alipayAuth(appKey,certifyId)
                }else{
                    verifyResult.invoke(VERIFY_RESULT_FAIL,"certify_id为空")
                }
            }, fail = { message: String?, code: Int ->
                when(code){
                    // Same code-to-message mapping as the failure branch in checkAuthResult.
                    30201->{
                        verifyResult.invoke(VERIFY_RESULT_FAIL,"用户没有访问权限【无访问权限,接口访问受限】")
                    }
                    50501->{
                        verifyResult.invoke(VERIFY_RESULT_FAIL,"认证次数超过限制")
                    }
                    else -> {
                        verifyResult.invoke(VERIFY_RESULT_FAIL,message)
                    }
                }
            })

        }
    }
}
