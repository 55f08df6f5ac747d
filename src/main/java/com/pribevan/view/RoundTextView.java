/*
 * Adds two helpers to a text view: one gives it a solid rounded background built in code, the
 * other shortens long text with a trailing ellipsis.
 */
package com.pribevan.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view on a rounded background of one colour.
 */
public class RoundTextView extends AppCompatTextView {
    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the background with this colour, its corners rounded to half the height. */
    public void setRoundBg(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        // 100 dp in pixels, e.g. 300 px at density 3.
        bg.setCornerRadius(getResources().getDisplayMetrics().density * 100);
        setBackground(bg);
    }

    /** Shows at most maxLength characters of the text, then "...". */
    public void setText(String text, int maxLength) {
        // With maxLength 3, "abcdef" shows "abc..."; null and short text pass through unchanged.
        setText(text != null && text.length() > maxLength ? text.substring(0, maxLength) + "..." : text);
    }
}
