/*
 * Zooms the whole view by pinching: every touch goes to a scale gesture detector, whose callback
 * multiplies the running scale, clamps it and applies it as the view's scaleX and scaleY.
 */
package com.pribevan.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture that pinching zooms, between its own size and four times it.
 */
public class PhotoView extends AppCompatImageView {
    private final ScaleGestureDetector detector;
    private float scale = 1f;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // At scale 3 a factor of 1.5 would give 4.5, which is clamped to 4; shrinking
                // stops at 1.
                scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // The event is consumed while a pinch runs; otherwise the image view's normal handling
        // decides.
        return detector.isInProgress() || super.onTouchEvent(event);
    }
}
