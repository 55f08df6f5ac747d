/*
 * Hosts Flutter pages in an Activity. `open` launches it at a given route. Once its engine is
 * configured, the engine's messenger goes to `ChannelHandler` so the method channels are
 * registered.
 */
package com.pribevan.xsb_main.flutter

import android.content.Context
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

/**
 * 功能：用来处理与flutter交互的Activity
 */
class XsbFlutterActivity : FlutterActivity() {

    companion object {
        /**
         * 打开flutter的一个页面
         * @param route 路由名称
         * @param starter 启动Activity的Context
         */
        fun open(route: String, starter: Context) {
            // This builder makes a new engine for every launch, so no engine state carries over
            // between opened pages.
            val intent = FlutterActivity.NewEngineIntentBuilder(XsbFlutterActivity::class.java)
                .initialRoute(route)
                .build(starter)
            starter.startActivity(intent)
        }
    }


    /**
     * 配置flutterEngine时初始化MethodChannel相关的对象
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val binaryMessenger = flutterEngine.dartExecutor.binaryMessenger
        ChannelHandler(this, binaryMessenger).registerChannels()
    }
}
