/*
 * Wraps ViewDragHelper: the intercept and touch overrides feed it events, its callback limits
 * which child moves and where, and computeScroll drives the slide back after release.
 */
package com.pribevan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * Lets its content be dragged down (only while the inner list, setViewGroup, is at its top). On
 * release the drag listener decides: true sends the content back up.
 */
public class ViewDragHelperView extends FrameLayout {
    private final ViewDragHelper dragHelper;
    private OnDragListener dragListener;
    /**
     * When null, the content may always be dragged.
     */
    private View viewGroup;

    public interface OnDragListener {
        boolean onViewReleased(View realView, float xVel, float yVel);
    }

    public ViewDragHelperView(Context context) {
        this(context, null);
    }

    public ViewDragHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // -1 asks whether the inner view can still scroll up; while it can, the drag is
                // left to it.
                return viewGroup == null || !viewGroup.canScrollVertically(-1);
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // The top never goes below 0, so only downward drags move the content; horizontal
                // position stays at 0 through the callback's default.
                return Math.max(0, top);
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                // A non-zero range lets vertical drags be captured even over clickable children.
                return getHeight();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // With no listener, the content always goes back; a listener that returns false
                // leaves it where it was dropped.
                if (dragListener == null || dragListener.onViewReleased(releasedChild, xvel, yvel)) {
                    dragHelper.settleCapturedViewAt(0, 0);
                    // invalidate leads to computeScroll, which keeps the slide going frame by
                    // frame.
                    invalidate();
                }
            }
        });
    }

    public ViewDragHelperView setDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
        return this;
    }

    /** The scrolling view inside, which keeps its own drags until it is at its top. */
    public ViewDragHelperView setViewGroup(View viewGroup) {
        this.viewGroup = viewGroup;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation();
    }
}
