/*
 * A Button whose on and off state is the view's selected flag, so a state-list background can draw
 * each state; only the XML-inflation constructor exists.
 */
package com.mobile.testDemo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Two-state button: on shows it selected, off unselected; the layout's background tells the two
 * apart.
 */
public class SwitchButton extends Button {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonOn() {
        setSelected(true);
    }

    public void setButtonOff() {
        setSelected(false);
    }
}
