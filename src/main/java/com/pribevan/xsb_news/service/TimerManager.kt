package com.pribevan.xsb_news.service

import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * 计时服务管理类，用于在各个Activity中方便地调用服务
 */
object TimerManager {
    
    /**
     * 开始计时
     * @param context Context
     * @param state 计时状态描述
     * @param startTime 计时开始时间
     * @param interval 定时器间隔时间
     * @param duration 计时持续时间
     * @param isCountdown 是否为倒计时模式
     * @param targetActivity 目标Activity类名
     */
    fun startTimer(
        context: Context, 
        state: String = "计时进行中", 
        startTime: Long = 0,
        interval: Long = 1,
        duration: Long = 0,
        isCountdown: Boolean = false,
        targetActivity: String? = null
    ) {
        // The action strings and extra keys below are how TimerNotificationService is addressed.
        // They must match on both sides.
        val intent = Intent(context, TimerNotificationService::class.java).apply {
            action = "start_timer"
            putExtra("timer_state", state)
            putExtra("start_time", startTime)
            putExtra("interval", interval)
            putExtra("duration", duration)
            putExtra("is_countdown", isCountdown)
            putExtra("target_activity", targetActivity)
        }
        
        // On API 26+ the service must be started through startForegroundService to run in the
        // foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }
    
    /**
     * 开始正向计时
     * @param context Context
     * @param duration 最大持续时间
     * @param interval 定时器间隔时间
     * @param targetActivity 目标Activity类名
     */
    fun startForwardTimer(
        context: Context, 
        duration: Long = 0, 
        interval: Long = 1,
        targetActivity: String? = null
    ) {
        // duration defaults to 0 here; only isCountdown and startTime differ from startCountdownTimer.
        startTimer(
            context = context,
            state = "计时进行中",
            isCountdown = false,
            duration = duration,
            interval = interval,
            targetActivity = targetActivity
        )
    }
    
    /**
     * 开始倒计时
     * @param context Context
     * @param duration 倒计时持续时间
     * @param interval 定时器间隔时间
     * @param targetActivity 目标Activity类名
     */
    fun startCountdownTimer(
        context: Context, 
        duration: Long, 
         interval: Long = 1,
        targetActivity: String? = null
    ) {
        // Unlike the forward timer, duration has no default and must be given.
        startTimer(
            context = context,
            state = "计时进行中",
            startTime = duration,
            isCountdown = true,
            duration = duration,
            interval = interval,
            targetActivity = targetActivity
        )
    }
    
    /**
     * 停止计时服务
     * @param context Context
     */
    fun stopTimer(context: Context) {
        val intent = Intent(context, TimerNotificationService::class.java).apply {
            action = "stop_timer"
        }
        // Control commands use plain startService. It reaches the running instance's
        // onStartCommand, or creates one if none exists.
        context.startService(intent)
    }
    
    /**
     * 暂停计时
     * @param context Context
     */
    fun pauseTimer(context: Context) {
        val intent = Intent(context, TimerNotificationService::class.java).apply {
            action = "pause_timer"
        }
        context.startService(intent)
    }
    
    /**
     * 恢复计时
     * @param context Context
     */
    fun resumeTimer(context: Context) {
        val intent = Intent(context, TimerNotificationService::class.java).apply {
            action = "resume_timer"
        }
        context.startService(intent)
    }
    
    /**
     * 获取当前状态
     * @param context Context
     */
    fun getCurrentStatus(context: Context) {
        val intent = Intent(context, TimerNotificationService::class.java).apply {
            action = "get_status"
        }
        // Nothing is returned here; this only sends the request to the service.
        context.startService(intent)
    }
}
