/*
 * Maps each supported platform to the string key that identifies it.
 */
package com.pribevan.xsb_main.flutter

/**
 * 功能：平台标记
 */
enum class PlatformKey(val key: String) {
    ANDROID("Android"),
    IOS("IOS"),
    HARMONY_OS("Harmony")
}
