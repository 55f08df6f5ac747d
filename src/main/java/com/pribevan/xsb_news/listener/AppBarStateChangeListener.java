/*
 * Turns each offset report from an AppBarLayout into one of three states and calls onStateChanged
 * only when that state differs from the one kept in currentState.
 */
package com.pribevan.xsb_news.listener;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Tells when an app bar becomes fully expanded, fully collapsed or sits in between; each state is
 * reported once when it is reached.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum AppBarState {
        EXPANDED, COLLAPSED, IDLE
    }

    private AppBarState currentState = AppBarState.IDLE;

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // An offset of 0 is fully open; with a scroll range of 300, an offset of -300 or beyond
        // counts as collapsed and -150 as idle.
        AppBarState state = offset == 0 ? AppBarState.EXPANDED
                : Math.abs(offset) >= appBarLayout.getTotalScrollRange() ? AppBarState.COLLAPSED : AppBarState.IDLE;
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }
}
