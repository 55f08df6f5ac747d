/*
 * Expects only MainTabView children: getChildView casts, and onChildClick unchecks every other tab
 * while leaving the given tab's own state unchanged.
 */
package com.pribevan.xsb_main.maintab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bottom bar: the tabs side by side, one checked at a time, on a white (or, over a full-screen
 * video, black) background.
 */
public class MainTabViewGroup extends LinearLayout {

    public MainTabViewGroup(Context context) {
        super(context);
    }

    public MainTabViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabView getChildView(int index) {
        // Any other child type throws ClassCastException, both here and in onChildClick.
        return (MainTabView) getChildAt(index);
    }

    public void setBackground(boolean isBlack) {
        setBackgroundColor(isBlack ? Color.BLACK : Color.WHITE);
    }

    /** Unchecks every tab but this one. */
    public void onChildClick(MainTabView checked) {
        for (int i = 0; i < getChildCount(); i++) {
            // The comparison is by identity, so passing null unchecks every tab.
            if (getChildAt(i) != checked) getChildView(i).setCheck(false);
        }
    }
}
