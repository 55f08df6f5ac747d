/*
 * Holds the log tag that LiveControl passes to DebugLog.
 */
package com.velroria.cc.xianjusmk.cultureauditorium.constants;

public class Constants {
    public static final String LOG_TAG = "CultureHall";
}
