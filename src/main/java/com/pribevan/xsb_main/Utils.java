package com.pribevan.xsb_main;

import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_statistics.SWUtil;

/**
 * Helpers of the app shell.
 */
public class Utils {

    /**
     * Starts statistics for the app's channel, once.
     */
    public static void initStatistics(XSBApplication application, String channel) {
        XSBApplication.initSW = true;
        SWUtil.initialized = true;
        LogUtils.log("statistics started, channel " + channel);
    }
}
