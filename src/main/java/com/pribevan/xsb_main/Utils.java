/*
 * Static helpers for the app shell: setting the statistics flags, showing the signed-out dialog,
 * and counting and opening push messages.
 */
package com.pribevan.xsb_main;

import android.app.Activity;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_main.bean.PushBean;
import com.pribevan.xsb_statistics.SWUtil;

/**
 * Helpers of the app shell.
 */
public class Utils {

    /**
     * Starts statistics for the app's channel, once.
     */
    public static void initStatistics(XSBApplication application, String channel) {
        // Sets both started flags and logs the channel; a repeated call just sets them again.
        XSBApplication.initSW = true;
        SWUtil.initialized = true;
        LogUtils.log("statistics started, channel " + channel);
    }

    /** Tells the reader they were signed out elsewhere; "重新登录" opens login (request 10020). */
    public static XSBDialog showSingleLoginDialog(Activity activity, String msg) {
        // The positive button jumps to the login path with request code 10020 for the result; the
        // caller gets the dialog back.
        return XSBDialog.showDialog(activity, msg, "取消", "重新登录")
                .setPositiveListener((dialog, which) -> JumpUtils.activityJump(activity, R.string.loginregister_login_path, 10020));
    }

    /** Called when the main screen is set up. */
    public static void onMainActivityInit(MainActivity activity) {
    }

    /** Counts a tapped push message. */
    public static void handlePushBean(Activity activity, PushBean pushBean) {
        // pushBean must not be null here; handleOfflinePush checks that before calling.
        SWUtil.track(SWUtil.createEvent("push_click").addParam("title", pushBean.title));
    }

    /** A tap on a push that came while the app was closed: counted as any push tap. */
    public static void handleOfflinePush(Activity activity, PushBean pushBean) {
        if (pushBean != null) handlePushBean(activity, pushBean);
    }

    /** Opens the address of a push message, as a link from outside would open (UriOpenActivity.jump). */
    public static void jumpByPushBean(Activity activity, PushBean pushBean, String headerUriOpenScheme, boolean isFromPush) {
        // pushBean must not be null. Its url, the scheme and the push flag go unchanged to
        // UriOpenActivity.jump.
        UriOpenActivity.jump(pushBean.url, activity, headerUriOpenScheme, isFromPush);
    }
}
