/*
 * Gives the page a single entry point, postMessage, moves each call to the main thread and
 * dispatches on the method name. Requests that first need the user (login, microphone permission,
 * a location fix) park their input in a pending field. They finish when the screen forwards
 * onActivityResult, onRequestPermissionsResult or onGetLocation. Every answer leaves through
 * onResult, and onDestroy detaches the interface so late callbacks find no web view.
 */
package com.pribevan.web.weblistener

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.pribevan.application.NewsApplication
import com.pribevan.mvp.view.IBaseView
import com.pribevan.utils.Utils
import com.pribevan.web.bean.BindWechatRequest
import com.pribevan.web.bean.JsResponse
import com.pribevan.xsb_core_net.NetGo
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_im.utils.ImUtils
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.response.MineAccountDetailResponse
import com.pribevan.xsb_news.service.AudioRecordService
import org.json.JSONArray
import java.lang.ref.WeakReference

/**
 * The pages' JS bridge. A page calls window.xsbJsProxy.postMessage(method, params) and gets the answer
 * through its function xsbJsBridgeCallback(method, answer), unless the screen is a JsProxyCallback that
 * takes it. Methods: getUserInfo (params: a JSON array of the wanted account fields, empty for all; a
 * reader who is not signed in is sent to log in first), bindWx (params: {code}), startRecord, stopRecord
 * and cancelRecord (params: {recordId}), getLocation (the screen's last location fix, else its next one),
 * chatList (signs in to the chat service; then the message centre opens).
 */
class JsProxy<T : IBaseView> private constructor(view: T) {
    /**
     * Held weakly so the bridge, which the page and network callbacks can still reach, does not
     * keep the screen alive; call stops once the reference is cleared.
     */
    @JvmField
    val viewRef = WeakReference(view)
    /**
     * Set by attach; while it is null, onResult's script is dropped.
     */
    private var webView: WebView? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Fields asked for while the reader was signed out; non-null means a login is awaited. There
     * is one slot, so a second call replaces the first.
     */
    private var pendingUserInfo: JSONArray? = null
    /**
     * Record id waiting on the microphone permission; it has the same one-slot rule.
     */
    private var pendingRecordId: String? = null
    /**
     * Set when getLocation arrives before any fix; the next non-null fix clears it and answers.
     */
    private var locationWanted = false
    /**
     * The latest fix; once it is set, getLocation answers at once with it, however old it is.
     */
    private var lastLocation: AMapLocation? = null

    /** Lets the page reach this bridge, and the screen find it on the web view. */
    fun attach(webView: WebView) {
        this.webView = webView
        webView.addJavascriptInterface(this, NAME)
        webView.setTag(R.id.xsb_view_WebViewNewsJavaScriptObjectInterface_jsProxy, this)
    }

    @JavascriptInterface
    fun postMessage(method: String?, params: String?) {
        // JavascriptInterface methods run on a WebView background thread, so the work is posted to
        // the main looper; a null method becomes "" and is answered as unsupported.
        handler.post { call(method ?: "", params) }
    }

    fun call(method: String, params: String?) {
        // Once the screen is gone, the call is ignored and no answer is sent.
        val context = viewRef.get()?.myContext ?: return
        // Unparsable getUserInfo params fall back to an empty array, which asks for every field; a
        // bindWx failure answers code 0 with isBind false and the message as bindError.
        when (method) {
            "getUserInfo" -> getUserInfo(try { JSONArray(params ?: "[]") } catch (e: Exception) { JSONArray() })
            "bindWx" -> NetGo.go(NewsApplication.getApi().bindWechat(JSON.parseObject(params ?: "{}", BindWechatRequest::class.java)),
                BindWechatResultCallback(this, context)) { msg, _ ->
                onResult("bindWx", JsResponse(0).put("isBind", false).put("bindError", msg).toJsonString())
            }
            "startRecord", "stopRecord", "cancelRecord" -> {
                // Missing params or a missing recordId give an empty id, which is still passed on.
                val id = JSON.parseObject(params ?: "{}")?.getString("recordId") ?: ""
                // Only start checks the microphone permission; without an Activity to ask from, it
                // answers code 0 at once.
                if (method != "startRecord") {
                    val service = AudioRecordService(context)
                    if (method == "stopRecord") service.stop(id, ServiceRecordCallback(this)) else service.cancel(id, ServiceRecordCallback(this))
                } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    AudioRecordService(context).start(id, ServiceRecordCallback(this))
                } else if (context is Activity) {
                    // Kept until onRequestPermissionsResult with code 1301 either starts the
                    // recording or answers code 0.
                    pendingRecordId = id
                    ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.RECORD_AUDIO), RECORD_PERMISSION_REQUEST_CODE)
                } else {
                    onResult("startRecord", JsResponse(0, "没有录音权限").toJsonString())
                }
            }
            "chatList" -> ImUtils.getInstance().login(ImMessageLoginCallback(this))
            "getLocation" -> {
                val last = lastLocation
                if (last != null) answerLocation(last) else locationWanted = true
            }
            else -> onResult(method, JsResponse(0, "不支持的方法 $method").toJsonString())
        }
    }

    private fun getUserInfo(fields: JSONArray) {
        // When checkLogin returns false, the fields wait for onActivityResult with code 1300.
        if (!Utils.checkLogin(viewRef.get()?.myContext, LOGIN_REQUEST_CODE)) {
            pendingUserInfo = fields
            return
        }
        NetGo.go(NewsApplication.getApi().accountDetail, AccountDetailsSuccessCallback(GetUserInfoAccountCallback(fields, this)),
            AccountDetailsFailCallback { msg, code -> onResult("getUserInfo", JsResponse(code, msg).toJsonString()) })
    }

    /** Hands the answer of a method to the screen, or else to the page. */
    fun onResult(method: String, json: String) {
        val view = viewRef.get()
        // A JsProxyCallback screen takes the answer only when onResultCallback returns true;
        // otherwise the answer goes to the page.
        if (view is JsProxyCallback && view.onResultCallback(method, json)) return
        // The window check makes this a no-op on pages without xsbJsBridgeCallback; e.g.
        // getLocation runs xsbJsBridgeCallback('getLocation',{"code":1,...}).
        webView?.evaluateJavascript("window.xsbJsBridgeCallback&&xsbJsBridgeCallback('$method',$json)", null)
    }

    /** After the login that getUserInfo asked for: the info, or code 0 when the reader did not sign in. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val fields = pendingUserInfo ?: return
        // Results with other request codes leave the pending fields in place for the matching
        // result.
        if (requestCode != LOGIN_REQUEST_CODE) return
        pendingUserInfo = null
        // Login status is read again rather than taken from resultCode, so any result code works
        // once the reader is signed in.
        if (XSBCoreApplication.getInstance().isLogin) getUserInfo(fields)
        else onResult("getUserInfo", JsResponse(0, "未登录").toJsonString())
    }

    /** After the microphone permission that startRecord asked for. */
    fun onRequestPermissionsResult(requestCode: Int, permissions: List<String>, grantResults: List<Int>) {
        val id = pendingRecordId ?: return
        if (requestCode != RECORD_PERMISSION_REQUEST_CODE) return
        pendingRecordId = null
        val context = viewRef.get()?.myContext ?: return
        // An empty grant array, as from a cancelled dialog, counts as a denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AudioRecordService(context).start(id, ServiceRecordCallback(this))
        } else {
            onResult("startRecord", JsResponse(0, "没有录音权限").toJsonString())
        }
    }

    /** The screen's location fix: kept for later getLocation calls, and answered to a page that asked already. */
    fun onGetLocation(location: AMapLocation?, code: Int) {
        // A null fix is dropped and does not clear a waiting request.
        if (location == null) return
        lastLocation = location
        if (!locationWanted) return
        locationWanted = false
        answerLocation(location)
    }

    private fun answerLocation(location: AMapLocation) {
        // A failed fix (errorCode not 0) still sends its coordinates, with code 0 and the error
        // text.
        onResult("getLocation", (if (location.errorCode == 0) JsResponse(1) else JsResponse(0, location.errorInfo))
            .put("latitude", location.latitude).put("longitude", location.longitude).put("address", location.address).toJsonString())
    }

    fun onDestroy() {
        webView?.removeJavascriptInterface(NAME)
        webView = null
        viewRef.clear()
    }

    companion object {
        const val NAME = "xsbJsProxy"
        /**
         * These differ from zjrb's 1310, so the activity, which forwards every result to both
         * bridges, does not get both to answer.
         */
        const val LOGIN_REQUEST_CODE = 1300
        const val RECORD_PERMISSION_REQUEST_CODE = 1301

        @JvmStatic
        fun <T : IBaseView> getInstance(view: T): JsProxy<T> = JsProxy(view)

        /**
         * The account fields the page asked for (all when it named none) and the reader's status.
         */
        @JvmStatic
        fun onGetAccountSuccess(res: MineAccountDetailResponse?, array: JSONArray, result: (Map<String, Any?>, Map<String, Any?>) -> Unit) {
            // Only these four fields are offered; a null response gives null values, which
            // JsResponse drops, and isLogin false.
            val all = mapOf("id" to res?.id, "nick_name" to res?.nick_name, "mobile" to res?.mobile, "image_url" to res?.image_url)
            // E.g. ["mobile","age"] keeps only mobile, since age is not among the four; an empty
            // array keeps all four.
            val wanted = (0 until array.length()).map { array.optString(it) }
            result(if (wanted.isEmpty()) all else all.filterKeys { it in wanted }, mapOf("isLogin" to (res != null)))
        }
    }
}
