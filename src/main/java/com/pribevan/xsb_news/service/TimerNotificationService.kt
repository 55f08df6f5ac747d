/*
 * Runs a once-per-second timer inside a foreground service, driven by intent actions that arrive
 * through onStartCommand, and shows its state in an ongoing notification and a status broadcast.
 * ACTION_START_TIMER stores the timer parameters and calls startForeground; pause, resume, stop
 * and status requests then act on that stored state. A background java.util.Timer only posts each
 * tick to the main-thread handler, so handleCountdown, the command handlers and the notification
 * builder all read and write currentState and elapsedTime on one thread. Each change rebuilds the
 * notification under one fixed ID and broadcasts ACTION_TIMER_STATUS_CHANGED. A partial wake lock
 * is held from onCreate until onDestroy.
 */
package com.pribevan.xsb_news.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pribevan.mvp.utils.AppManager
import com.pribevan.xsb_news.R

import java.util.Timer
import java.util.TimerTask

/**
 * 计时通知服务
 * 用于管理计时相关的通知显示和后台计时
 */
class TimerNotificationService : Service() {
    /**
     * Set in onCreate before any other call uses it, then used for channel registration and every
     * notify.
     */
    private lateinit var notificationManager: NotificationManager
    /**
     * Non-null only while ticks are scheduled; startCountdown and stopTimerJob cancel the old
     * Timer first, so this service has at most one Timer ticking at a time.
     */
    private var timer: Timer? = null
    private lateinit var localBroadcastManager: LocalBroadcastManager

    // 计时状态变量
    private var currentState: String = STATE_PAUSED
    private var startTime: Long = 0
    private var interval: Long = 1
    /**
     * Used only in count-up mode: a positive value is the finish point in seconds, and 0 means
     * counting up with no end.
     */
    private var duration: Long = 0
    /**
     * Seconds shown in the notification and broadcast. In countdown mode this holds the seconds
     * remaining and moves toward 0.
     */
    private var elapsedTime: Long = 0
    private var isCountdown: Boolean = false
    /**
     * Fully qualified class name, resolved by reflection in createActivityIntent.
     */
    private var targetActivity: String? = null
    private lateinit var vibrator: Vibrator
    /**
     * Ticks are posted here so state changes run on the main thread, the same thread that runs
     * onStartCommand.
     */
    private val mainThreadHandler = Handler(Looper.getMainLooper())
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * 获取WakeLock，防止设备进入休眠
     */
    private fun acquireWakeLock() {
        // A partial wake lock keeps the CPU running with the screen off, so the Timer thread keeps
        // firing.
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "TimerNotificationService::WakeLock"
        )
        // Acquired without a timeout, so it stays held until releaseWakeLock runs from onDestroy.
        wakeLock?.acquire()
    }

    /**
     * 释放WakeLock
     */
    private fun releaseWakeLock() {
        wakeLock?.let {
            // Releasing a wake lock that is not held throws, so the check guards a second release.
            if (it.isHeld) {
                it.release()
            }
            // Clearing the field turns later calls into no-ops.
            wakeLock = null
        }
    }

    /**
     * 创建用于跳转到目标Activity的Intent
     */
    private fun createActivityIntent(): Intent? {
        // 如果指定了目标Activity，尝试创建相应的Intent
        var intent: Intent? = null
        if (targetActivity != null) {
            try {
                // Needs the full class name; a name that does not resolve falls through to the
                // catch branch.
                val activityClass = Class.forName(targetActivity!!)
                intent = Intent(this, activityClass).apply {
                    // 使用合适的标志来处理Activity任务栈
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
            } catch (_: ClassNotFoundException) {
                // The fallback targets the class of whatever AppManager reports as the current
                // activity.
                printInfo("找不到指定Activity: $targetActivity，使用TimerDemoActivity")
                // 找不到指定的Activity，使用当前Activity
                intent = Intent(this, AppManager.getAppManager().currentActivity()::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
            }
        }

        // 如果没有指定目标Activity，使用当前Activity
        if (intent == null) {
            printInfo("没有指定目标Activity，使用TimerDemoActivity")
            intent = Intent(this, AppManager.getAppManager().currentActivity()::class.java).apply {
                // NEW_TASK is needed to start an activity from a service context; SINGLE_TOP
                // reuses an instance already on top instead of stacking a new one.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }

        // Both branches assign an Intent, so the value is non-null here even though the type
        // allows null.
        return intent
    }

    /**
     * 创建通知
     */
    private fun createNotification(): Notification {
        // 生成进度文本
        val progressText = getProgressText()
        // 创建通知构建器
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(currentState) // 通知标题
            .setContentText(progressText) // 通知内容
            .setSmallIcon(R.mipmap.app_logo) // 小图标
            .setOngoing(true) // 防止被系统清理
            .setOnlyAlertOnce(true) // 每秒更新只提醒一次
            .setAutoCancel(true) // 点击后自动取消
            .setPriority(NotificationCompat.PRIORITY_HIGH) // 设置优先级
            .setCategory(NotificationCompat.CATEGORY_SERVICE) // 设置类别

        // 直接创建Activity的Intent
        val activityIntent = createActivityIntent()

        // 设置PendingIntent，用于点击通知时跳转到目标Activity
        builder.setContentIntent(
            PendingIntent.getActivity(
                this,
                0, // Request code
                activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        // Every call builds a whole new notification from the current fields; nothing is cached
        // between ticks.
        val notification = builder.build()
        printInfo("通知创建完成，ID: $NOTIFICATION_ID")

        return notification
    }

    /**
     * 格式化秒数为 MM:SS 格式
     */
    fun formatSecondsToMmSs(seconds: Int): String {
        // Minutes are not capped at 60: 3725 seconds gives 62 minutes and 5 seconds, printed as
        // "62:05".
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60
        val formatted = String.format("%02d:%02d", minutes, remainingSeconds)
        return formatted
    }

    /**
     * 创建通知通道
     */
    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; on older versions the builder's priority
        // applies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建通知通道
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH // 设置重要性
            ).apply {
                description = CHANNEL_DESCRIPTION // 通道描述
                setShowBadge(false) // 不显示角标
            }

            // 注册通知通道
            notificationManager?.createNotificationChannel(channel)
            printInfo("通知通道创建完成: $CHANNEL_ID")
        } else {
            printInfo("Android版本低于8.0，不需要创建通知通道")
        }

    }

    /**
     * 发送状态广播
     */
    private fun sendStatusBroadcast() {
        // Sent with Context.sendBroadcast, so receivers register through a Context for
        // ACTION_TIMER_STATUS_CHANGED.
        val intent = Intent(ACTION_TIMER_STATUS_CHANGED)
        val bundle = Bundle()
        // Receivers get the integer code from mapState, not the state string.
        intent.putExtra(EXTRA_CURRENT_STATE, mapState())
        // Narrowed to Int; a value above Int.MAX_VALUE wraps around.
        intent.putExtra(EXTRA_ELAPSED_TIME, elapsedTime.toInt())
        intent.putExtras(bundle)
        sendBroadcast(intent)
        printInfo("发送状态广播: 状态=$currentState, 已计时=${elapsedTime}秒, 总时长=${duration}秒, manager=$localBroadcastManager")
    }

    /**
     * 映射状态到对应的整数值
     * @return 0:正在计时、1:计时已完成、2:计时已暂停
     */
    private fun mapState(): Int {
        // Any state string other than the three constants maps to 0, the same code as running.
        return when (currentState) {
            STATE_RUNNING -> 0
            STATE_COMPLETED -> 1
            STATE_PAUSED -> 2
            else -> 0
            }
    }

    /**
     * 获取进度文本
     */
    private fun getProgressText(): String {
        return formatTime(elapsedTime.toInt())
    }

    /**
     * 格式化时间显示
     */
    fun formatTime(totalSeconds: Int): String {
        // For 3725 seconds: hours 1, minutes 125/60 = 2, seconds 5, giving "01:02:05"; for 125
        // seconds the hours are 0 and the result is "02:05".
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * 更新通知
     */
    private fun updateNotification() {
        // Reusing NOTIFICATION_ID replaces the notification in place, and setOnlyAlertOnce keeps
        // the once-per-second updates silent.
        printInfo("更新通知，当前状态: $currentState, 倒计时: $isCountdown, 已计时: ${elapsedTime}秒, 总时长: ${duration}秒")
        val notification = createNotification()
        notificationManager?.notify(NOTIFICATION_ID, notification)
    }

    /**
     * 启动计时器
     */
    private fun startTimer(
        state: String,
        startTime: Long,
        interval: Long,
        duration: Long,
        isCountdown: Boolean,
        targetActivity: String?
    ) {
        // The parameters shadow the fields, which is why the assignments below use this.
        printInfo("开始计时，状态: $state, 时长: $duration, 倒计时: $isCountdown")
        // 更新状态
        currentState = state
        // startTime also seeds elapsedTime below: count-up mode counts on from it, and countdown
        // mode counts it down to 0.
        this.startTime = startTime
        this.interval = interval
        this.duration = duration
        this.isCountdown = isCountdown
        this.targetActivity = targetActivity


        // 初始化已计时时间
        elapsedTime = startTime.toLong()
        // 创建前台服务通知
        printInfo("创建前台服务通知")
        val notification = createNotification()
        // Promotes the service to the foreground with the notification just built; later notify
        // calls with the same ID update that notification.
        startForeground(NOTIFICATION_ID, notification)


        // 启动计时任务
        if (currentState == STATE_RUNNING) {
            printInfo("启动计时任务")
            // The first tick runs right away on the Timer thread but is posted to the handler, so
            // it runs after this method has already shown and broadcast the starting value.
            startCountdown()
        }

        // 更新通知和发送广播
        updateNotification()
        sendStatusBroadcast()
    }

    /**
     * 启动倒计时
     */
    private fun startCountdown() {
        // 取消现有的计时任务
        timer?.cancel()

        // 创建新的计时任务
        timer = Timer().apply {
            // With a fixed rate, ticks delayed by a busy thread are made up in quick succession,
            // so the count keeps pace with wall-clock seconds.
            scheduleAtFixedRate(
                object : TimerTask() {
                    override fun run() {
                        // 在主线程中执行计时逻辑
                        mainThreadHandler.post {
                            // A tick posted before a pause still runs afterwards, but the
                            // STATE_RUNNING check turns it into a no-op.
                            handleCountdown()
                        }
                    }
                },
                0, // 立即开始
                1000 // 每秒执行一次
            )
        }
    }

    /**
     * 处理倒计时逻辑
     */
    private val handleCountdown: () -> Unit = {
        if (currentState == STATE_RUNNING) {

            // Countdown from 3: ticks show 2, 1 and 0, and the fourth tick finds 0 and completes,
            // so completion comes one tick after 0 is shown.
            if (isCountdown) {
                // 倒计时模式
                if (elapsedTime > 0) {
                    elapsedTime--
                } else {
                    // 计时结束
                    currentState = STATE_COMPLETED
                    // Cancels further ticks. The notification and broadcast below still run once,
                    // reporting code 1 from mapState.
                    stopTimerJob()
                    vibrateThreeTimes() // 震动3次
                }
            } else {
                // 正计时模式
                elapsedTime++
                if ((duration > 0) && (elapsedTime >= duration)) {
                    // Count-up with duration 5 from 0: the fifth tick reaches 5 and completes at
                    // once.
                    currentState = STATE_COMPLETED
                    stopTimerJob()
                    vibrateThreeTimes() // 震动3次
                }
            }

            // 更新通知和发送广播
            updateNotification()
            // Runs on every running tick, completion included.
            sendStatusBroadcast()
        }
    }

    /**
     * 停止计时任务
     */
    private fun stopTimerJob() {
        timer?.cancel()
        // Nulling the field lets startCountdown and later stops skip a Timer that is already
        // cancelled.
        timer = null
    }

    /**
     * 暂停计时
     */
    private fun pauseTimer() {

        // elapsedTime is kept, so resumeTimer continues from the paused value.
        stopTimerJob()
        currentState = STATE_PAUSED

        // 更新通知和发送广播
        updateNotification()
        sendStatusBroadcast()
    }

    /**
     * 重新启动计时
     */
    private fun resumeTimer() {
        // Set before scheduling so the immediate first tick passes the running check and counts.
        currentState = STATE_RUNNING
        startCountdown()

        // 更新通知和发送广播
        updateNotification()
        sendStatusBroadcast()
    }

    /**
     * 停止计时
     */
    private fun stopTimer() {

        // The final broadcast carries whatever state was current, such as paused or running,
        // because stopping does not change currentState.
        stopTimerJob()


        // 发送最终状态
        sendStatusBroadcast()

        // 停止前台服务
        stopForeground(true)
        // Leads to onDestroy, which cancels the Timer again and releases the wake lock.
        stopSelf() // 确保服务完全停止
    }

    /**
     * Only a started service: clients talk to it through intent actions, not a binder.
     */
    override fun onBind(intent: Intent?): IBinder? {
        // 不提供绑定服务
        return null
    }

    override fun onCreate() {
        super.onCreate()
        printInfo("service onCreate")
        // 初始化通知管理器
        notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Used only by vibrateThreeTimes when a timer completes.
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        localBroadcastManager = LocalBroadcastManager.getInstance(this)

        // 创建通知通道
        createNotificationChannel()
        
        // 获取WakeLock
        acquireWakeLock()

        printInfo("通知管理器初始化完成: $notificationManager")
    }

    /**
     * With START_STICKY, a restart after the system kills the service can deliver a null intent;
     * no branch matches it, and the fields start again from their defaults.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 处理服务命令
        when (intent?.action) {
            // A missing EXTRA_TIMER_STATE starts the timer in the running state.
            ACTION_START_TIMER -> {
                // 启动计时
                startTimer(
                    intent.getStringExtra(EXTRA_TIMER_STATE) ?: STATE_RUNNING,
                    intent.getLongExtra(EXTRA_START_TIME, System.currentTimeMillis()),
                    intent.getLongExtra(EXTRA_INTERVAL, 1L),
                    intent.getLongExtra(EXTRA_DURATION, 0L),
                    intent.getBooleanExtra(EXTRA_IS_COUNTDOWN, false),
                    intent.getStringExtra(EXTRA_TARGET_ACTIVITY)
                )
            }

            ACTION_PAUSE_TIMER -> {
                // 暂停计时
                pauseTimer()
            }

            ACTION_STOP_TIMER -> {
                // 停止计时
                stopTimer()
            }

            // Only rebroadcasts the current state; the timer and notification are left as they
            // are.
            ACTION_GET_STATUS -> {
                // 获取状态
                sendStatusBroadcast()
            }

            ACTION_RESUME_TIMER -> {
                // 恢复计时
                resumeTimer()
            }
        }

        printInfo("service onStartCommand, action=${intent?.action}")

        // 返回START_STICKY，表示系统杀死服务后会尝试重新启动
        return START_STICKY
    }

    /**
     * 震动3次
     */
    private fun vibrateThreeTimes() {
        // Devices without a vibrator are skipped instead of calling vibrate.
        if (vibrator.hasVibrator()) {
            try {
                // The pattern alternates off and on times: 0 ms wait, then three 500 ms pulses
                // separated by 200 ms gaps, 1900 ms in total; -1 plays it once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Android 8.0及以上使用VibrationEffect
                    val vibrationEffect = VibrationEffect.createWaveform(
                        longArrayOf(0, 500, 200, 500, 200, 500), // 震动模式：0ms延迟，500ms震动，200ms间隔，重复3次
                        -1 // 不重复，只执行一次
                    )
                    vibrator.vibrate(vibrationEffect)
                } else {
                    // 低版本Android使用旧API
                    vibrator.vibrate(longArrayOf(0, 500, 200, 500, 200, 500), -1)
                }
                printInfo("计时结束，震动3次")
            } catch (e: Exception) {
                // Catching every exception keeps a vibration failure from escaping the tick that
                // completed the timer.
                printInfo("震动失败: ${e.message}")
            }
        } else {
            printInfo("设备不支持震动")
        }
    }

    /**
     * Cleans up even when the system destroys the service without a stop command.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopTimerJob()
        releaseWakeLock()
        printInfo("service onDestroy")
    }

    companion object {
        private const val TAG = "NotificationService"

        // 通知ID
        private const val NOTIFICATION_ID = 1001

        // 通知通道ID和信息
        private const val CHANNEL_ID = "timer_channel"
        /**
         * Shown to the user in the system's notification channel settings.
         */
        private const val CHANNEL_NAME = "计时通知"
        private const val CHANNEL_DESCRIPTION = "显示计时状态和进度"

        // 状态常量
        const val STATE_RUNNING = "计时进行中"
        /**
         * These strings are both the keys compared by handleCountdown and mapState and the
         * notification title.
         */
        const val STATE_COMPLETED = "计时已完成"
        const val STATE_PAUSED = "计时已暂停"

        // 广播常量
        const val ACTION_TIMER_STATUS_CHANGED = "timer_status_changed"
        /**
         * EXTRA_TIMER_STATE is read from command intents, while EXTRA_CURRENT_STATE and
         * EXTRA_ELAPSED_TIME are written to status broadcasts.
         */
        const val EXTRA_TIMER_STATE = "timer_state"
        const val EXTRA_CURRENT_STATE = "current_state"
        const val EXTRA_START_TIME = "start_time"
        const val EXTRA_ELAPSED_TIME = "elapsed_time"
        const val EXTRA_DURATION = "duration"
        const val EXTRA_INTERVAL = "interval"
        const val EXTRA_IS_COUNTDOWN = "is_countdown"
        const val EXTRA_TARGET_ACTIVITY = "target_activity"

        // 服务命令常量
        const val ACTION_START_TIMER = "start_timer"
        /**
         * Callers put these actions on intents sent to this service; onStartCommand switches on
         * them.
         */
        const val ACTION_PAUSE_TIMER = "pause_timer"
        const val ACTION_RESUME_TIMER = "resume_timer"
        const val ACTION_STOP_TIMER = "stop_timer"
        const val ACTION_GET_STATUS = "get_status"
    }

    /**
     * The body is empty, so calls have no effect beyond building their message strings.
     */
    private fun printInfo(message: String){
    }
}
