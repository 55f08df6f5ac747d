/*
 * LiveControl calls this directly from its own methods and from RTSP callbacks.
 */
package com.velroria.cc.xianjusmk.cultureauditorium.live;

/** Receives LiveControl's state and error codes (10001-10012). */
public interface LiveCallBack {
    void onMessageCallback(int message);
}
