/*
 * A started, not bound, service obtains the device position from either the AMap client or the
 * platform LocationManager, chosen by an int extra on each start command. Every result is
 * broadcast as a JSON string in an intent limited to the app's own package. onStartCommand stores
 * a metre threshold in updateDistance, and both sources use it to drop fixes that moved less than
 * that far from the last reported fix. The native path reports a recent cached fix or registers
 * GPS and network listeners, while the AMap path builds a continuous client once and restarts it.
 * onDestroy unregisters both sources.
 */
package com.pribevan.xsb_news.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.app.NotificationCompat

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.pribevan.web.bean.JsResponse

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 定位服务
 */

class JsLocationService : Service() {

    /**
     * Registered for GPS and network in requestNewLocation, so fixes from either provider pass
     * through reportLocation's distance filter.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            reportLocation(location)
        }

        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    private var locationManager: LocationManager? = null
    /**
     * Metres, overwritten by every start command. At 0 every fix passes the >= checks because a
     * distance is never negative. It is also the minimum distance given to requestLocationUpdates.
     */
    private var updateDistance: Float = 0f
    private var amapLocationClient: AMapLocationClient? = null

    /**
     * The last fix each path actually broadcast. Null means the next fix is reported with no
     * distance check.
     */
    private var lastNativeLocation: Location? = null
    private var lastAmapLocation: AMapLocation? = null

    companion object {


        /**
         * Extra key under which onPositionUpdate puts the JSON result string.
         */
        const val JS_LOCATION_RESULT = "js_location_result"
        //发送位置信息的action，嵌入方需要注册这个广播事件
        const val ACTION_JS_LOCATION = "action_js_location"
        /**
         * 0 selects AMap and 1 the platform manager. Any other value broadcasts code 11002 and
         * stops the service.
         */
        const val KEY_SDK_TYPE = "key_sdk_type"
        /**
         * Sent as an Int extra and converted to Float metres in onStartCommand.
         */
        const val KEY_UPDATE_DISTANCE = "key_update_distance"

    }

    /**
     * Binding is refused, so clients use only start intents and the broadcast.
     */
    override fun onBind(intent: Intent?): Nothing? = null


    /**
     * Builds a new formatter on each call, in the device locale.
     */
    private fun formatTime(timeMillis: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return sdf.format(Date(timeMillis))
    }

    /*获取最后定位的数据*/
    private fun getLastKnownLocation(locationManager: LocationManager): Location? {
        // Stays null and is returned as null if no enabled provider holds a cached fix.
        var bestLocation: Location? = null
        val providers = listOf(
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER
        )

        // Providers are tried in GPS, network, passive order. A disabled provider or a missing
        // cached fix is skipped. An exception is logged per provider, so the loop still tries the
        // others.
        for (providerName in providers) {
            try {
                if (locationManager.isProviderEnabled(providerName)) {
                    val location = locationManager.getLastKnownLocation(providerName)
                    if (location != null) {
                        // 使用自定义的isBetterLocation方法
                        if (isBetterLocation(location, bestLocation)) {
                            bestLocation = location
                        }
                    }
                }
            } catch (e: SecurityException) {
                Log.e("Location", "权限错误: ${e.message}")
            } catch (e: Exception) {
                Log.e("Location", "获取位置错误: ${e.message}")
            }
        }
        return bestLocation
    }



    /**
     * The client is built only on the first call. Stopping before starting makes a repeated start
     * command restart it with the same options. The distance threshold is read at each callback,
     * so a new value still applies.
     */
    private fun getLocationByGd() {
        if (amapLocationClient == null) {
            initLocationClient()
        }
        amapLocationClient?.stopLocation()
        amapLocationClient?.startLocation()
        printInfo("启动高德定位")
    }

    /**
     * Broadcasts a code-0 failure with the exception message if setup throws.
     */
    private fun getLocationByNative() {
        printInfo("启动原生定位")
        try {
            locationManager =
                    getSystemService(Context.LOCATION_SERVICE) as LocationManager

            // 先获取最后位置,如果缓存不过期直接返回，否则重新请求
            val lastLocation = getLastKnownLocation(locationManager!!)
            // A cached fix still goes through reportLocation's distance filter. If it lies within
            // updateDistance of the previous report, nothing is broadcast and no live updates are
            // requested.
            if (lastLocation != null && isLocationRecent(lastLocation)) {
                reportLocation(lastLocation)
            } else {
                requestNewLocation()
            }

        } catch (e: Exception) {
            val content = JsResponse(
                0,
                "定位失败，reason=${e.localizedMessage}"
            ).toJsonString()
            onPositionUpdate(content)
        }
    }

    private fun initChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // The channel id is the package name, which the builder in onCreate uses. The action
            // string serves as the channel's visible name.
            val channel = NotificationChannel(packageName, ACTION_JS_LOCATION, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
    }


    private fun initLocationClient() {
        // Privacy consent is declared before the client is constructed, as the AMap SDK requires.
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
        val client = AMapLocationClient(this)

        // 配置参数
        client.setLocationOption(
            AMapLocationClientOption().apply {
                // Continuous 2000 ms updates with the cache disabled, so each callback is a new
                // fix. Address fields are requested because updateGdLocation sends address, city,
                // province and district.
                interval = 2000 // 定位间隔
                locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                isLocationCacheEnable = false
                isNeedAddress = true
                isGpsFirst = true
                isMockEnable = false
                isOnceLocation = false
            }
        )

        // 设置监听器
        client.setLocationListener { location ->
            if (location == null || location.errorCode != 0) {
                // A null or failed fix is broadcast as a failure and clears lastAmapLocation, so the
                // next real fix is reported unconditionally.
                updateGdLocation(null)
                return@setLocationListener
            }

            // 如果上一次的位置还未上传，直接上传新位置不再判断距离
            if (lastAmapLocation == null){
                // After a start or a failed fix, the first good fix is always sent. Later fixes go
                // only if they moved at least updateDistance. For example, with a threshold of 50,
                // a 30 m move is dropped and lastAmapLocation keeps the older point, so small
                // moves add up against the last reported position.
                updateGdLocation(location)
            } else if (shouldUpdateGdLocation(lastAmapLocation!!, location)) {
                updateGdLocation(location)
            }
            // 如果移动距离未达到阈值，不做处理
        }
        amapLocationClient = client
    }

    //-----------------------定位判断-----------------------------

    // 判断新位置是否优于当前最佳位置
    private fun isBetterLocation(location: Location, currentBestLocation: Location?): Boolean {
        if (currentBestLocation == null) return true

        // Example: a candidate 45 s newer wins whatever its accuracy, and one 45 s older loses.
        // Within ±30 s, accuracy decides the result.
        val timeDelta = location.time - currentBestLocation.time
        val isSignificantlyNewer = timeDelta > 30000 // 30秒
        val isSignificantlyOlder = timeDelta < -30000

        // 1. 先判断时间是否显著更新
        if (isSignificantlyNewer) return true
        // 2. 如果时间显著旧，直接返回false
        if (isSignificantlyOlder) return false

        // 3. 在相似时间范围内，判断精度
        val accuracyDelta = (location.accuracy - currentBestLocation.accuracy).toInt()
        // Accuracy is a radius, so a smaller value is better. The delta is truncated to Int. The
        // return reduces to rejecting only a delta above 200. Candidate 250 m against best 30 m
        // gives 220, which is rejected. 150 m against 30 m gives 120, which is accepted.
        val isMoreAccurate = accuracyDelta < 0
        val isSignificantlyLessAccurate = accuracyDelta > 200 // 超过200米认为精度显著较差

        // 4. 精度显著较差时不选择新位置
        return !(!isMoreAccurate && isSignificantlyLessAccurate)
    }

    // 判断位置是否在指定时间内
    private fun isLocationRecent(location: Location, maxAge: Long = 30000): Boolean {
        // A fix time in the future gives a negative difference and is treated as stale.
        val currentTime = System.currentTimeMillis()
        val locationTime = location.time
        val timeDiff = currentTime - locationTime

        // 1. 如果时间差为负数，认为是无效的
        if (timeDiff < 0) return false

        // 2. 根据定位精度动态调整最大等待时间,地点发生改变时可能会部分定位时间增大
        val adjustedMaxAge = when {
            // With the default 30000 ms, the allowed age is 60 s at ≤5 m, 30 s at ≤20 m, 15 s at
            // ≤100 m, and 7.5 s otherwise. A fix 20 s old with 60 m accuracy is therefore not
            // recent.
            location.accuracy <= 5f -> maxAge * 2    // 高精度定位，允许更长等待
            location.accuracy <= 20f -> maxAge       // 正常精度，使用默认等待时间
            location.accuracy <= 100f -> maxAge / 2  // 低精度，缩短等待时间
            else -> maxAge / 4                       // 极低精度，大幅缩短等待时间
        }

        // 3. 判断时间差是否在允许范围内
        val isRecent = timeDiff <= adjustedMaxAge

        // 位置时间检查信息
        val currentTimeStr = formatTime(currentTime)
        val locationTimeStr = formatTime(locationTime)
        val checkInfo = """
        位置时间检查:
        当前时间: $currentTimeStr
        位置时间: $locationTimeStr
        时间差: ${timeDiff / 1000}秒
        位置精度: ${location.accuracy}米
        最大允许时间差: ${adjustedMaxAge / 1000}秒
        是否最近: $isRecent
    """.trimIndent()

        return isRecent
    }

    /**
     * setPackage keeps the broadcast inside this app, so receivers must be registered for
     * ACTION_JS_LOCATION in the same package.
     */
    private fun onPositionUpdate(result: String) {
        printInfo("更新位置信息, result=$result")
        val intent = Intent()
        intent.action = ACTION_JS_LOCATION
        intent.setPackage(packageName)
        val bundle = Bundle()
        intent.putExtra(JS_LOCATION_RESULT, result)
        intent.putExtras(bundle)
        sendBroadcast(intent)
    }

    private fun printInfo(content: String) {
    }

    // 报告新位置时的逻辑
    private fun reportLocation(location: Location) {
        // 如果旧位置不存在，直接上传新位置
        if (lastNativeLocation == null) {
            // As in the AMap path, the first fix is always reported, and later ones only after
            // moving at least updateDistance. The same key names, including lontitude, are used by
            // updateGdLocation, so both sources give the same coordinate fields.
            lastNativeLocation = location
        } else if (shouldReportNativeLocation(lastNativeLocation!!, location)) {
            // 只有当移动距离超过阈值时才上报
            lastNativeLocation = location
        } else {
            // 如果移动距离未达到阈值，不做处理
            return
        }

        //上报新位置
        val result = JsResponse(1)
            .put("latitude", location.latitude)
            .put("lontitude", location.longitude)
            .put("accuracy", location.accuracy)
            .put("timestamp", location.time)
            .put("speed", location.speed)
            .toJsonString()
        onPositionUpdate(result)
    }

    /**
     * Both providers feed the one listener with a 2000 ms minimum time and updateDistance minimum
     * distance. If neither provider is enabled, nothing is registered and nothing is broadcast.
     */
    private fun requestNewLocation() {
        try {
            // 优先请求GPS定位
            if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
                locationManager?.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    2000L,
                    updateDistance,
                    locationListener
                )
            }

            // 备用网络定位
            if (locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true) {
                locationManager?.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    2000L,
                    updateDistance,
                    locationListener
                )
            }
        } catch (e: SecurityException) {
            Log.e("Location", "请求位置更新失败: ${e.message}")
            // 处理权限错误
            val result = JsResponse(0, "获取定位失败, reason=${e.localizedMessage}").toJsonString()
            onPositionUpdate(result)
        }
    }

    // 是否需要更新原生位置
    private fun shouldReportNativeLocation(oldLocation: Location, newLocation: Location): Boolean {
        // Location.distanceTo returns metres, which matches the unit of updateDistance.
        return oldLocation.distanceTo(newLocation) >= updateDistance
    }

    // 是否需要更新高德位置
    private fun shouldUpdateGdLocation(oldLocation: AMapLocation, newLocation: AMapLocation): Boolean {
        return oldLocation.distanceTo(newLocation) >= updateDistance
    }

    /**
     * Null sends code 0 with zeroed numbers and empty strings, so receivers see the same keys on
     * failure. It also clears lastAmapLocation, so the next good fix bypasses the distance check.
     */
    private fun updateGdLocation(gdLocation: AMapLocation?) {
        // 默认赋值,防止获取位置失败
        lastAmapLocation = gdLocation
        var result = JsResponse(0).toJsonString()
        gdLocation?.let {
            result  =   JsResponse(1)
                .put("accuracy", it.accuracy)
                .put("address", it.address)
                .put("city", it.city)
                .put("province", it.province)
                .put("region", it.district)
                .put("latitude", it.latitude)
                .put("lontitude", it.longitude)
                .put("speed", it.speed)
                .put("timestamp", it.time)
                .toJsonString()
        } ?: run {
            result  =    JsResponse(0)
                .put("accuracy", 0F)
                .put("address", "")
                .put("city", "")
                .put("province", "")
                .put("region", "")
                .put("latitude", 0F)
                .put("lontitude", 0F)
                .put("speed", 0F)
                .put("timestamp", 0)
                .toJsonString()

        }
        onPositionUpdate(result)
    }


    /**
     * From Android O onward, startForeground runs here with notification id 1, before any start
     * command is handled. Below O, no notification is shown.
     */
    override fun onCreate() {
        super.onCreate()
        // 前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initChannel()
            val build = NotificationCompat.Builder(this, packageName).setSmallIcon(com.pribevan.xsb_news.R.mipmap.app_logo)
            startForeground(1, build.build())
        }
    }

    /**
     * One removeUpdates call covers both the GPS and the network registrations, because they share
     * a listener. The AMap client is stopped before it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationManager?.removeUpdates(locationListener)
        locationManager = null

        amapLocationClient?.stopLocation()
        amapLocationClient?.onDestroy()
        amapLocationClient = null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            // A missing extra reads as 0, which selects AMap with a zero distance threshold.
            val sdkType = intent.getIntExtra(KEY_SDK_TYPE, 0) //0为高德地图, 1为系统定位
            updateDistance = intent.getIntExtra(KEY_UPDATE_DISTANCE, 0).toFloat() //刷新定位距离

            when (sdkType) {
                0 -> getLocationByGd()
                1 -> getLocationByNative()
                else -> {
                    val content = JsResponse(11002, "参数错误，sdkType=$sdkType 只能是0或者1")
                        .toJsonString()
                    onPositionUpdate(content)
                    stopSelf()
                }
            }
        }

        // Service's default return asks to be restarted after being killed. A restart with a null
        // intent skips the block above, so no location source is started.
        return super.onStartCommand(intent, flags, startId)

    }

}
