package com.pribevan.widget.underFloor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The page under the home news page (the "minus one floor"), opened by pulling the news page down and
 * closed by back.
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
        setVisibility(GONE);
    }
}
