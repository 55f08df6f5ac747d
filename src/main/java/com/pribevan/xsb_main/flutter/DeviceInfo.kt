package com.pribevan.xsb_main.flutter

/**
 * Fields match the keys of the map getDeviceInfo returns.
 */
data class DeviceInfo(
    val versionName: String,        // 版本名称
    val deviceUuid: String,         // 设备 Uuid
    val productModel: String,       // 设备型号
    val osFullName: String,         // 操作系统版本
    val appVersion: String,         // App版本
    val appName: String,            // App 名称
)
