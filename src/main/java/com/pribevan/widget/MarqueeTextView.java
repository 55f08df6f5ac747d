/*
 * Overrides XML line and ellipsis settings in its constructor.
 */
package com.pribevan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that runs across when it is too long.
 */
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats without end.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // TextView scrolls a marquee only while it is focused or selected; always reporting focus
        // keeps it running when another view holds focus.
        return true;
    }
}
