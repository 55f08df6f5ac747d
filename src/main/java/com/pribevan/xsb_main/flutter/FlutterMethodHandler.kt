/*
 * Handles method-channel calls from Flutter by switching on the method name, and answers each one
 * through the given Result with a map, string or int. Unknown methods get notImplemented.
 * Arguments arrive as a JSON string whose "args" field is itself JSON, and parseChannelParams
 * unwraps them. Navigation and moving to the background act on the activity that AppManager
 * reports as current. Fly-card progress is kept in a per-channel map that the save and fetch calls
 * share through an application tag.
 */
package com.pribevan.xsb_main.flutter

import android.content.Context
import android.net.Uri
import android.os.Build
import com.pribevan.mvp.utils.AppManager
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.NewsJumpUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.config.MyDeviceInfo
import com.pribevan.xsb_main.R
import com.pribevan.xsb_news_common.bean.NewsBean
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

// Flutter 调用原生 & 原生返回数据
class FlutterMethodHandler(private val context: Context) {

    companion object {
        const val TAG = "Flutter_Log"

        // accountInfo, appConfig, deviceInfo 无需在 Dart 端设置 args string，传了也不处理。
        const val CHANNEL_SHARED_PREFERENCES = "shared_preferences"
        const val CHANNEL_SHARE = "share"
        const val CHANNEL_APP_STYLES = "app_styles"
        const val CHANNEL_OPEN_ROUTER_URL = "open_router_url"
        const val CHANNEL_FLY_CARD_INDEX = "fly_card"
        const val CHANNEL_APP_MANAGER = "app_manager"
    }

    // 入口方法
    fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        printInfo("flutter 调用原生方法：method=${call.method}, args=${call.arguments}")
        when (call.method) {
            "openRouterUrl" -> {
                // Arguments that are not a String become null here, so the call behaves as if no
                // args were sent.
                val args = parseChannelParams(call.arguments as? String)
                // The also has no safe call, so a reply is always sent, and null args lead
                // openRouterUrl to return code -1.
                args?.optString("url").also {
                    result.success(openRouterUrl(it))
                }
            }
            "getAccountInfo" -> {
                val accountInfo = getAccountInfo()
                printInfo("原生返回：getAccountInfo=$accountInfo")
                result.success(accountInfo)
            }

            // 静态，不常改变的信息

            "getDeviceInfo" -> {
                val deviceInfo = getDeviceInfo()
                printInfo("原生返回：getDeviceInfo=$deviceInfo")
                result.success(deviceInfo)
            }

            "getAppConfig" -> {
                val appConfig = getAppConfig()
                printInfo("原生返回：getAppConfig=$appConfig")
                result.success(appConfig)
            }

            "getAppStyles" -> {
                val appStyles = getAppStyles()
                printInfo("原生返回：getAppStyles=$appStyles")
                result.success(appStyles)
            }

            "fetchFlyCardIndex" -> {
                val args = parseChannelParams(call.arguments as? String)
                // Only null args reach the "0000" error; present args without channelId give "",
                // which fetches "".
                args?.optString("channelId")?.also {
                    val pair = fetchFlyCardIndex(it)
                    printInfo("原生返回：fetchFlyCardIndex=$pair")
                    result.success(pair)
                } ?: run {
                    result.error("0000", "no channelId", "")
                }
            }

            "saveFlyCardIndex" -> {
                val args = parseChannelParams(call.arguments as? String)
                // With null args both fields become "", so an entry with an empty key and value is
                // stored.
                val flyCardInfo = FlyCardInfo(
                    channelId = args?.optString("channelId") ?: "",
                    articleId = args?.optString("articleId") ?: ""
                )
                result.success(saveFlyCardIndex(flyCardInfo))
            }

            "configProxy" -> {
                // 目前忽略处理。
                result.success("")
            }

            "moveToBackground" -> {
                // This sends the whole task containing the current activity to the back, then
                // replies 1.
                AppManager.getAppManager().currentActivity().moveTaskToBack(true)
                result.success(1)
            }

            "log" -> {
                val info = call.arguments as? String
                val args = parseChannelParams(info)
                args?.optString("info")?.also {
                    printInfo("flutter 日志：$it")
                }
                // The reply is "" whether or not an info string was found.
                result.success("")
            }

            else -> result.notImplemented()
        }
    }

    /**
     * Returns null for null, empty or unparsable input. For example, {"args":"{\"url\":\"a\"}"}
     * yields {"url":"a"}.
     */
    private fun parseChannelParams(jsonString: String?): JSONObject? {
        if (jsonString.isNullOrEmpty()) return null
        return try {
            val jsonObject = JSONObject(jsonString)
            // A missing "args" field falls back to "{}", which gives an empty object rather than
            // null.
            val argsStr = jsonObject.optString("args", "{}")
            JSONObject(argsStr)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The body is empty, so every call to this produces no output.
     */
    fun printInfo(info: String?, tag: String = TAG) {
    }

    // 按路由 url 跳转，返回 code（0 成功，-1 失败）与 message
    private fun openRouterUrl(url: String?): Map<String, Any> {
        return try {
            // These values are only used on the success path; the failure paths build their own -1
            // maps.
            val code = 0
            val message = "路由跳转成功"

            if (url.isNullOrEmpty()) {
                mapOf("code" to -1, "message" to "URL不能为空")
            } else {
                val newsSearchActivityTag = XSBCoreApplication.getInstance().getString(R.string.NewsSearchActivity)
                val newsDetailPath = XSBCoreApplication.getInstance()
                    .getString(R.string.news_type_NewsDetailVerticalVideoViewPagerActivity_Path)

                val currentActivity = AppManager.getAppManager().currentActivity()
                // The search check comes first, so a URL containing both markers takes the search
                // route.
                if (url.contains(newsSearchActivityTag)){
                    // 搜索页直接按 url 路由跳转，不走业务流程
                    JumpUtils.activityJump(currentActivity, url)
                }else if (url.contains(newsDetailPath)) {
                    // 竖版视频详情只保留 id 和 vr 参数后跳转
                    val newUrl = keepOnlyIdAndVr(url)
                    JumpUtils.activityJump(currentActivity, newUrl)
                } else {
                    // Any other URL goes through the news jump flow, wrapped in a bean that
                    // carries only the url.
                    val newsBean = NewsBean()
                    newsBean.url = url
                    NewsJumpUtils.jumpToUrl(newsBean, currentActivity)
                }
                printInfo("flutter 跳转, starter=${currentActivity.javaClass.simpleName}, url=$url")
                mapOf("code" to code, "message" to message)
            }
        } catch (e: Exception) {
            // Any exception thrown while resolving strings or jumping turns into code -1 with the
            // exception text.
            mapOf("code" to -1, "message" to "路由跳转失败: ${e.message}")
        }
    }

    /**
     * 清除 URL 中的其他参数，只保留 id 和 vr 参数
     *
     * @param originalUrl 原始 URL
     * @return 仅包含 id 和 vr 的新 URL
     */
    private fun keepOnlyIdAndVr(originalUrl: String): String {
        // For example, "…?id=5&from=x" becomes "…?id=5&vr=false", because vr falls back to "false"
        // when it is absent.
        val uri = Uri.parse(originalUrl)
        val id = uri.getQueryParameter("id")
        val vr = uri.getQueryParameter("vr") ?: "false" // 默认 vr 参数。

        return uri.buildUpon()
            .clearQuery() // 清除所有现有参数
            .appendQueryParameter("id", id)
            .appendQueryParameter("vr", vr)
            .build().toString()
    }

    // getAppConfig 静态，接口参数
    private fun getAppConfig(): Map<String, Any> {
        // "id" is the tenant id converted with toInt, while "TENANT_ID" passes the same value
        // through unconverted. SESSION_ID is "" when there is no session.
        return mapOf(
            "X_REAL_IP" to XSBCoreApplication.getInstance().resources.getString(R.string.X_REAL_IP),
            "FORUM_DEBUG" to XSBCoreApplication.getInstance().getString(R.string.FORUM_DEBUG),
            "X_ACCOUNT_ID_TEST" to XSBCoreApplication.getInstance().resources.getString(R.string.X_ACCOUNT_ID_TEST),
            "X_FORUM_TENANT_ID" to XSBCoreApplication.getInstance().resources.getString(R.string.X_FORUM_TENANT_ID),
            "share_url" to "",
            "requestUrl" to "https://${XSBCoreApplication.getInstance().netUrlHost}",
            "id" to XSBCoreApplication.getInstance().getTENANT_ID().toInt(),
            "TENANT_ID" to XSBCoreApplication.getInstance().getTENANT_ID(),
            "SESSION_ID" to XSBCoreApplication.getInstance().sessionId?.id.orEmpty()
        )
    }

    // getAppStyles 样式，随动态配置变化
    private fun getAppStyles(): Map<String, Any> {
        // The value falls back to 1 when the tag is missing or is not an Int.
        val latelyShowStyle = XSBCoreApplication.getInstance().getTag(R.id.news_bottom_show_style, false) as? Int ?: 1
        val dynamicColor = XSBCoreApplication.getInstance().resources.getColor(R.color.color_normal_theme)
        // The color int is printed as eight hex digits, for example 0xFF2196F3 becomes
        // "#FF2196F3".
        val colorHex = String.format("#%08X", dynamicColor) // ARGB 格式
        return mapOf(
            "appMainColor" to colorHex,
            "defaultImageRatio" to XSBCoreApplication.getInstance().resources.getFraction(R.fraction.news_single_pic_big_ratio, 1, 1),
            "timeStyle" to latelyShowStyle
        )
    }

    // 静态信息，getAccountInfo：用户信息
    private fun getAccountInfo(): Map<String, Any> {
        // When there is no account, the id is "".
        return mapOf("id" to (XSBCoreApplication.getInstance().account?.id ?: ""))
    }

    // getDeviceInfo 静态信息：设备信息
    private fun getDeviceInfo(): Map<String, Any> {
        return mapOf(
            "versionName" to XSBCoreApplication.getInstance().appVersion,
            "deviceUuid" to MyDeviceInfo.getDeviceId(),
            "productModel" to MyDeviceInfo.getDeviceName(),
            "osFullName" to "Android ${Build.VERSION.RELEASE}",
            "appVersion" to XSBCoreApplication.getInstance().getString(R.string.mainline_git_branch),
            "appName" to (XSBCoreApplication.getInstance().appName ?: "")
        )
    }

    // 存储飞卡进度
    private fun saveFlyCardIndex(flyCardInfo: FlyCardInfo): Int {
        // Returns 1 after the map is stored, or -1 if any step throws.
        var code = -1
        try {
            val id = R.id.xsb_flutter_fly_card
            // An existing map in the tag is reused, otherwise a new one is created. Saving the
            // same channelId again overwrites its earlier articleId.
            var map: MutableMap<String, String> = XSBCoreApplication.getInstance().getTag(id, false) as? MutableMap<String, String> ?: mutableMapOf()
            map[flyCardInfo.channelId] = flyCardInfo.articleId
            XSBCoreApplication.getInstance().setTag(id, map)
            printInfo("保存飞卡进度成功, 所有信息：$map")
            code = 1
        } catch (e: Exception) {
        }
        return code
    }

    // 获取飞卡进度
    private fun fetchFlyCardIndex(channelId: String): String {
        val id = R.id.xsb_flutter_fly_card
        // Returns "" when no map has been saved yet or when the channel has no entry.
        val map = XSBCoreApplication.getInstance().getTag(id, false) as? MutableMap<String, String> ?: return ""
        return map[channelId] ?: ""
    }

}
