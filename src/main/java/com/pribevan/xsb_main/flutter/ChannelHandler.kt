/*
 * All six channel names taken from FlutterMethodHandler's constants share the one handler instance
 * built from the given context when this object is created.
 */
package com.pribevan.xsb_main.flutter

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * 注册 Flutter 的 MethodChannel，每个通道的调用都交给 FlutterMethodHandler 处理
 */
class ChannelHandler(context: Context, private val messenger: BinaryMessenger) {
    private val handler = FlutterMethodHandler(context)

    /**
     * Setting a handler again on a channel name replaces the previous one, so repeated calls still
     * leave exactly one handler per channel.
     */
    fun registerChannels() {
        listOf(
            FlutterMethodHandler.CHANNEL_SHARED_PREFERENCES,
            FlutterMethodHandler.CHANNEL_SHARE,
            FlutterMethodHandler.CHANNEL_APP_STYLES,
            FlutterMethodHandler.CHANNEL_OPEN_ROUTER_URL,
            FlutterMethodHandler.CHANNEL_FLY_CARD_INDEX,
            FlutterMethodHandler.CHANNEL_APP_MANAGER
        ).forEach { name ->
            MethodChannel(messenger, name).setMethodCallHandler { call, result -> handler.handleMethodCall(call, result) }
        }
    }
}
