/*
 * Keeps an open flag beside its visibility; close resets both together.
 */
package com.pribevan.widget.underFloor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The page under the home news page (the "minus one floor"): back closes it while it is open. Nothing
 * here opens it; the news page has none (NewsFragment.getUnderFloorView).
 */
public class NewsUnderFloorView extends FrameLayout {
    private boolean opened;

    public NewsUnderFloorView(Context context) {
        super(context);
    }

    public NewsUnderFloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpened() {
        return opened;
    }

    public void close() {
        opened = false;
        // GONE frees its space and its touches; calling close when it is already closed changes
        // nothing.
        setVisibility(GONE);
    }
}
