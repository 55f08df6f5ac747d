/*
 * Adds nothing to ProgressBar; the two constructors let it be made in code or inflated from layout
 * XML.
 */
package com.pribevan.view.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning indicator that a list shows while it loads.
 */
public class XRecycleViewFlashView extends ProgressBar {
    public XRecycleViewFlashView(Context context) {
        super(context);
    }

    public XRecycleViewFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
