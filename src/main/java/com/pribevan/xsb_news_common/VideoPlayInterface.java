/*
 * Two queries that a playing screen answers: its activity and its pause state.
 */
package com.pribevan.xsb_news_common;

import android.app.Activity;

/**
 * A screen that plays list videos: the player asks it for the activity and whether it is paused.
 */
public interface VideoPlayInterface {
    Activity getActivity();

    boolean isOnPause();
}
