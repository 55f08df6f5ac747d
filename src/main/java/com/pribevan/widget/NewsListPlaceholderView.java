/*
 * Draws fixed grey rows scaled by density, as many as fit.
 */
package com.pribevan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The grey skeleton of a news list, shown while its first page loads: rows of a title bar, a shorter
 * line and a picture block.
 */
public class NewsListPlaceholderView extends View {
    private final Paint paint = new Paint();

    public NewsListPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float unit = getResources().getDisplayMetrics().density * 16;
        // The inner width between one-unit margins: at density 2 on a 720-pixel view, the unit is
        // 32 and the width is 656.
        float width = getWidth() - 2 * unit;
        // Rows are six units apart, and a row is drawn only while its top plus five units stays
        // above the bottom, leaving a unit below its picture block.
        for (float top = unit; top + 5 * unit < getHeight(); top += 6 * unit) {
            canvas.drawRect(unit, top, unit + width * 0.6f, top + unit, paint);
            canvas.drawRect(unit, top + 2 * unit, unit + width * 0.4f, top + 3 * unit, paint);
            // The picture block covers the right 30% and is four units tall: from 491.2 to 688
            // pixels in the 656 example.
            canvas.drawRect(unit + width * 0.7f, top, unit + width, top + 4 * unit, paint);
        }
    }
}
