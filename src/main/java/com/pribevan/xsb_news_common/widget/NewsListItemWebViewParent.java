/*
 * A FrameLayout whose interception of its children's touches is switched by
 * setOnInterceptTouchEvent, with the flag read afresh on each event.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a web page in a list row; while set to intercept, taps go to the row instead of the page.
 */
public class NewsListItemWebViewParent extends FrameLayout {
    private boolean intercept;

    public NewsListItemWebViewParent(Context context) {
        super(context);
    }

    public NewsListItemWebViewParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchEvent(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // True claims every event before the page sees it: a child already mid-gesture receives
        // ACTION_CANCEL, and the events go to this layout's own touch handling and then up to the
        // row. False keeps FrameLayout's default.
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
