/*
 * Draws fixed grey bars scaled by screen density.
 */
package com.pribevan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The grey skeleton of a page shown while it loads: a title bar and lines of text.
 */
public class NewsDetailPlaceholderView extends View {
    private final Paint paint = new Paint();

    public NewsDetailPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float unit = getResources().getDisplayMetrics().density * 16;
        canvas.drawRect(unit, unit, getWidth() - unit, unit * 3, paint);
        // Lines start five units down and repeat every two units; a line is drawn only if its
        // bottom is above the view's bottom, so a view six units tall or less shows only the title
        // bar.
        for (float top = unit * 5; top + unit < getHeight(); top += unit * 2) {
            canvas.drawRect(unit, top, getWidth() - unit, top + unit, paint);
        }
    }
}
