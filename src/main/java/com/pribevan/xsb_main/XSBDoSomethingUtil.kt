/*
 * Maps integer action codes to app features: pay callbacks, forum sharing, phone number checks,
 * switching app mode, location, delayed offline-push handling, activity results, and WebView setup
 * and teardown. doSomething takes untyped vararg arguments. Each code expects fixed positions and
 * types, and an unknown code or a wrong type usually does nothing. doSomethingWithResult fills a
 * caller's map with share-platform support flags (type 0) or starts a share (type 1). It returns
 * null on every path.
 */
package com.pribevan.xsb_main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler

import androidx.fragment.app.Fragment

import com.tencent.smtt.sdk.WebView
import com.tormenix.xsb_permissions.PermissionsUtils
import com.tormenix.xsb_richEditText.models.SimpleUserData
import com.tormenix.xsb_richEditText.utils.getForumDetailData
import com.tormenix.xsb_richEditText.utils.shareForumDetailData
import com.pribevan.mvp.location.LocationUtils
import com.pribevan.mvp.utils.AppManager
import com.pribevan.mvp.utils.ClickTracker
import com.pribevan.mvp.utils.UMengToolsInit
import com.pribevan.umeng_tools.UMengTools
import com.pribevan.umeng_tools.common.PlatformType
import com.pribevan.utils.LogUtils
import com.pribevan.view.webview.BaseWebView
import com.pribevan.web.weblistener.JsProxy
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface
import com.pribevan.xsb.loginregister.utils.CheckPhoneNumberUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_main.bean.PushBean
import com.pribevan.xsb_mine.activity.MinePersonalSidebarActivity
import com.pribevan.xsb_mine.fragment.MineFragment
import com.pribevan.xsb_mine.utils.AccountUtil
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsNoPicForumItemViewHolder
import com.pribevan.xsb_news_common.bean.NewsForumBean

class XSBDoSomethingUtil {

    companion object {

        /**
         * doSomething
         * sdk内部业务处理
         * @param type 业务类型值
         * @param obj 可选业务表单数据
         */
        fun doSomething(type: Int, vararg obj: Any?) {
            @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            when (type) {
                // Reads obj[0] before any size check, so this code needs at least one argument;
                // anything that is not a list is ignored. The whole argument array goes to
                // ProcessCallback.
                1035 -> {
                    (obj[0] as? MutableList<String>)?.let {
                        PayUtils.processCallbackList(it, ProcessCallback(obj))
                    }
                }
                1020 -> {
                    try {
                        if (obj?.isNotEmpty() == true) {
                            val any = obj[0]
                            if (any is Map<*, *>) {
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                1021 -> {
                    //论坛分享
                    val context = obj.getOrNull(0) as? Context
                    // Arguments are context, fragment, forum, listener, in that order; each is
                    // optional through getOrNull and a safe cast, but sharing happens only when
                    // context and forum are present.
                    val fm = obj.getOrNull(1) as? Fragment
                    val forum = obj.getOrNull(2) as? NewsForumBean
                    val listener = obj.getOrNull(3) as? NewsNoPicForumItemViewHolder.OnForumShareOperateListener
                    if (context != null && forum != null) {
                        // The share link prefers shareLinkUrl and falls back to url; isReporter is
                        // converted to Int, or null when absent.
                        val forumDetailData = getForumDetailData(
                            forum.id,
                            forum.api_simple_user_vo?.user_id,
                            forum.title,
                            forum.temporarilyTitle,
                            forum.shareLinkUrl ?: forum.url,
                            forum.link_pic,
                            forum.post_type,
                            forum.url,
                            forum.link_url,
                            forum.isReporter?.toInt()
                        )
                        if (forumDetailData != null) {
                            forum.api_simple_user_vo?.run {
                                // Author details are attached only when both the detail data and
                                // the forum's user object exist; the three nulls fill
                                // SimpleUserData slots this path does not supply.
                                forumDetailData.apiSimpleUserVO = SimpleUserData(headimgurl, nickname, tenant_id, user_id, link, isFocus, null, null, null, account_intro, latest_profile)
                            }
                        }
                        // context is cast directly to Activity, so a non-Activity Context throws
                        // here; the two failure lambdas both report onForumShareFail.
                        shareForumDetailData(context as Activity, fm, forumDetailData, {
                            //回调{ 分享成功 }
                            listener?.onForumShareSucess()
                        }, null, null, {
                            //回调{ 分享失败 }
                            listener?.onForumShareFail()
                        }, {
                            listener?.onForumShareFail()
                        }, null, null, false)
                    }
                }

                // 校验手机号
                1031 -> {
                    (obj[0] as? String)?.let {
                        // The number must be a String in obj[0]; the full argument array is handed
                        // to PhoneCheckCallback.
                        CheckPhoneNumberUtils.checkPhoneNumber(it, PhoneCheckCallback(obj))
                    }
                }

                // 切换应用模式并重启
                1027 -> {
                    // Repeated taps caught by ClickTracker are dropped so the mode switch runs
                    // once.
                    if (ClickTracker.isDoubleClick()) {
                        return
                    }
                    val instance = XSBCoreApplication.getInstance() as XSBApplication
                    // Only after the unread-notification fetch calls back does it set mode 1,
                    // trigger action 1011 on the application, and refresh the sidebar activity (if
                    // still alive) and the mine fragment.
                    AccountUtil.fetchWorkUnreadNotification({
                        XSBApplicationUtils.setAppMode(XSBCoreApplication.getInstance() as XSBApplication, 1)
                        XSBCoreApplication.getInstance().doSomething(1011)
                        //刷新消息数
                        AppManager.getAppManager().findActivity(MinePersonalSidebarActivity::class.java)?.takeIf { !it.isDestroyed && !it.isFinishing }?.updateUnreadMessageCount()
                        //侧边栏刷新
                        (XSBCoreApplication.getInstance() as? XSBApplication)?.findMainTabFragment(XSBCoreApplication.getInstance().getString(R.string.xsb_mine_Fragment))?.takeIf {
                            it is MineFragment
                        }?.run {
                            (this as MineFragment).updateSidebarAndMessageCount()
                        }
                    }, false)
                }
                // 定位：没有定位权限时去申请，否则注册定位广播后开始定位
                1019 -> {
                    val currentActivity = XSBCoreApplication.getInstance().currentActivity
                    val permissions = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                    val coarseResult = PermissionsUtils.checkPermission(currentActivity, permissions[0])
                    val fineResult = PermissionsUtils.checkPermission(currentActivity, permissions[1])
                    // 0 is Android's granted value, so the permission request runs only when both
                    // are denied; for example, coarse granted (0) with fine denied goes to the
                    // else branch.
                    if (coarseResult != 0 && fineResult != 0) {
                        LocationUtils.setLocationIng(true)
                        LocationUtils.checkPermissions(currentActivity)
                    } else {
                        val filter = IntentFilter("LocationService_ACTION")
                        // The receiver gets the original arguments and is registered on the
                        // application context, so it listens for "LocationService_ACTION" beyond
                        // the current activity.
                        val receiver = LocationServiceReceiverCallback(obj)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // 仅接收应用内部的广播
                            XSBCoreApplication.getInstance().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
                        } else {
                            XSBCoreApplication.getInstance().registerReceiver(receiver, filter)
                        }
                        LocationUtils.setLocationIng(true)
                        // Passes a result of 0 for both permissions to LocationUtils' permission
                        // handler, which then proceeds as if both were just granted.
                        LocationUtils.onRequestPermissionsResult(LocationUtils.REQUEST_CODE, permissions, intArrayOf(0, 0))
                    }
                }
                1022 -> {
                    LogUtils.log("----------TransitActivity-----离线推送点击埋点--->")
                    // obj[0] must be a PushBean, otherwise the action ends here.
                    val pushBean = (if (obj[0] is PushBean) obj[0] as PushBean else null) ?: return
                    val handler = Handler(XSBCoreApplication.getInstance().mainLooper)
                    // Runs 1000 ms later on the main looper and uses whichever activity is current
                    // at that moment, not at call time.
                    handler.postDelayed({
                        Utils.handleOfflinePush(XSBCoreApplication.getInstance().currentActivity, pushBean)
                    }, 1 * 1000)

                }

                1023 -> {
                    //activity返回后的事件处理
                    if (obj.size == 4 && obj[0] is Activity && obj[1] is Int && obj[2] is Int) {
                        UMengTools.onActivityResult(obj[0] as Activity, obj[1] as Int, obj[2] as Int, obj[3] as? Intent)
                    }
                }
                1024 -> {
                    (obj[0] as? Activity)?.run {
                        // Opens MainActivity from the Activity passed in obj[0]; nothing happens
                        // when obj[0] is not an Activity.
                        val i = Intent(this, MainActivity::class.java)
                        this.startActivity(i)
                    }
                }
                1025 -> {
                    (obj[0] as? Activity)?.run {
                        // obj[0] only has to be an Activity for this to run; the WebView comes
                        // from obj[1] and may be null.
                        PayUtils.configureWebView(XSBCoreApplication.getInstance() as XSBApplication, obj[1] as? WebView)
                    }
                }
                // 销毁 WebView 及其关联的 JS 对象
                1026 -> {
                    // The WebView is the second argument, and the first is ignored. The view is
                    // destroyed first. Then the JavaScript interface and proxy stored as its view
                    // tags are destroyed.
                    if (obj.size > 1) {
                        val webView = obj[1] as? BaseWebView
                        webView?.destroy()
                        (webView?.getTag(R.id.xsb_view_WebViewNewsJavaScriptObjectInterface) as? NewsJavaScriptObjectInterface<*>)?.onDestroy()
                        (webView?.getTag(R.id.xsb_view_WebViewNewsJavaScriptObjectInterface_jsProxy) as? JsProxy<*>)?.onDestroy()
                    }

                }
            }
        }

        /**
         * doSomething 带返回值方法
         * @param type Int 方法类型
         * @param map MutableMap<String, Any> 表单数据
         * @return Map<String, Any>? 可选返回
         */
        fun doSomethingWithResult(type: Int, map: MutableMap<String, Any>?): Map<String, Any>? {
            when (type) {
                0 -> {
                    // Each platform key gets a support check against the current activity; a null
                    // map leaves nothing to fill.
                    map?.put("wechat", UMengTools.isSupported(XSBCoreApplication.getInstance().currentActivity, PlatformType.WEIXIN, null))
                    map?.put("qq", UMengTools.isSupported(XSBCoreApplication.getInstance().currentActivity, PlatformType.QQ, null))
                    map?.put("weibo", UMengTools.isSupported(XSBCoreApplication.getInstance().currentActivity, PlatformType.SINA, null))
                    map?.put("dingding", UMengTools.isSupported(XSBCoreApplication.getInstance().currentActivity, PlatformType.DINGDING, null))
                }
                //处理分享方法
                1 -> {
                    val shareActivity = XSBCoreApplication.getInstance().currentActivity
                    // Translates the shareTo string into a platform; any other value, a missing
                    // key or a null map becomes null.
                    val platformType: PlatformType? = when (map?.get("shareTo") as? String) {
                        "wechat" -> //微信    WEIXIN
                            PlatformType.WEIXIN
                        "wechat_circle" ->   //微信朋友圈   WEIXIN_CIRCLE
                            PlatformType.WEIXIN_CIRCLE
                        "weibo" ->   //新浪微博
                            PlatformType.SINA
                        "qq" ->
                            PlatformType.QQ
                        else -> null
                    }
                    // An unrecognised target ends the call with null and no share.
                    if (platformType == null) {
                        return null
                    }


                    // Title, url, imageUrl and description are read from the map; a missing or
                    // non-String value becomes null.
                    UMengToolsInit.sharePlatformType(shareActivity, platformType, UMengToolsInit.ShareBean(
                            map?.get("title") as? String,
                            map?.get("url") as? String,
                            map?.get("imageUrl") as? String,
                            map?.get("description") as? String,
                    ), null)
                }

            }

            return null
        }
    }
}
