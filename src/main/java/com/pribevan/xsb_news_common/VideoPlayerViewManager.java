/*
 * Holds one process-wide manager with weak references to the current player and to the one a
 * screen paused, so it never keeps a player alive. Screens call setCurrent when a player starts,
 * pausePlay and resumePlay around their own pause and resume, and stopPlayback or release at the
 * end. The receiver returned by registerNetworkReceiver must go back to unregisterNetworkReceiver.
 */
package com.pribevan.xsb_news_common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;

import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.NetUtils;
import com.pribevan.video.VideoPlayerView;

import java.lang.ref.WeakReference;

/**
 * The one video that plays at a time: a player that starts becomes the current one, and the screens
 * pause, resume, stop or let it go. On mobile data it pauses unless the reader allowed that
 * (wayward_mode).
 */
public class VideoPlayerViewManager {
    private static final VideoPlayerViewManager INSTANCE = new VideoPlayerViewManager();
    /**
     * This starts empty, so every reader of current must handle get() giving null.
     */
    private WeakReference<VideoPlayerView> current = new WeakReference<>(null);
    /** The player that pausePlay paused while it played: the one resumePlay starts again. */
    private WeakReference<VideoPlayerView> pausedByScreen = new WeakReference<>(null);

    public static VideoPlayerViewManager getInstance() {
        return INSTANCE;
    }

    public static IntentFilter getNetChangeFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public void setCurrent(VideoPlayerView player) {
        VideoPlayerView old = current.get();
        // Passing the current player again leaves it playing, while a different player pauses the
        // old one.
        if (old != null && old != player) old.pause();
        current = new WeakReference<>(player);
    }

    /**
     * Back from a screen turned to landscape for the video turns it upright and is taken.
     */
    public boolean handleBackPressed(Activity activity) {
        // Both a current player and a landscape request are needed; otherwise nothing changes and
        // false lets back proceed.
        if (current.get() == null || activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) return false;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return true;
    }

    public void pause() {
        VideoPlayerView player = current.get();
        if (player != null) player.pause();
    }

    /** The screen goes to the background: a playing video pauses, to resume with the screen. */
    public void pausePlay() {
        VideoPlayerView player = current.get();
        // The player is remembered only if it was playing, so a video the reader had paused stays
        // paused after resumePlay.
        pausedByScreen = new WeakReference<>(player != null && player.isPlaying() ? player : null);
        pause();
    }

    /** The screen is back: only the video that pausePlay paused plays again. */
    public void resumePlay() {
        VideoPlayerView player = pausedByScreen.get();
        // The reference is cleared before playing, so one pausePlay gives at most one restart. For
        // example, A plays, pausePlay remembers A, then setCurrent(B) runs, so resumePlay finds A
        // is not current and plays nothing.
        pausedByScreen = new WeakReference<>(null);
        if (player != null && player == current.get() && player.getPath() != null) player.play();
    }

    /** Lets the current video go; none is current after. */
    public void stopPlayback() {
        VideoPlayerView player = current.get();
        // The player is released, not paused, and both references are cleared so that a later
        // resumePlay does nothing.
        if (player != null) player.release();
        current = new WeakReference<>(null);
        pausedByScreen = new WeakReference<>(null);
    }

    public void release() {
        stopPlayback();
    }

    /**
     * Pauses the current video whenever the connection turns to mobile data without wayward_mode.
     */
    public BroadcastReceiver registerNetworkReceiver(Context context) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int type = NetUtils.getNetworkType(c);
                // This is checked on each connectivity broadcast, so every switch onto mobile data
                // pauses the video again.
                if ((type == NetUtils.NETWORK_MOBILE || type == NetUtils.NETWORK_MOBILE_FAST) && !SPUtil.get().getBoolean("wayward_mode")) pause();
            }
        };
        context.registerReceiver(receiver, getNetChangeFilter());
        return receiver;
    }

    public void unregisterNetworkReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver != null) context.unregisterReceiver(receiver);
    }
}
