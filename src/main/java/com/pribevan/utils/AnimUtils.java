/*
 * Runs view animations loaded from animation resources, and a ValueAnimator that slides a view by
 * its bottom margin. The resource-based starters share endListener, which turns a nullable
 * IAnimationView into a platform listener that forwards only the end; animateBottomMargin instead
 * reports every frame to an IAnimationIng.
 */
package com.pribevan.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pribevan.commone.i.IAnimationIng;
import com.pribevan.commone.i.IAnimationView;

public class AnimUtils {

    /**
     * No listener is attached and the view is not checked, so it must not be null.
     */
    public static void startShowAnimation(Context context, View view, int animRes) {
        view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
    }

    /**
     * The listener hears the end of the animation, for example to hide the view then.
     */
    public static void startHideAnimation(Context context, View view, int animRes, IAnimationView listener) {
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        animation.setAnimationListener(endListener(listener));
        view.startAnimation(animation);
    }

    /**
     * Plays animRes for ms milliseconds; a null view does nothing.
     */
    public static void startAnimation(Context context, View view, int animRes, long ms, IAnimationView listener) {
        if (view == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        // ms replaces whatever duration the resource sets.
        animation.setDuration(ms);
        animation.setAnimationListener(endListener(listener));
        view.startAnimation(animation);
    }

    /**
     * A null listener is allowed; start and repeat are ignored, and only the end is passed on.
     */
    private static Animation.AnimationListener endListener(IAnimationView listener) {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
    }

    /**
     * Slides the view's bottom margin from from to to over ms milliseconds, telling the listener each
     * value. The view shows while it moves; when it ends slid out (to below 0) it takes
     * endVisibility.
     */
    public static void animateBottomMargin(View view, int endVisibility, int from, int to, long ms, IAnimationIng listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(ms);
        view.setVisibility(View.VISIBLE);
        // Each frame writes the value into the bottom margin and calls setLayoutParams so the
        // parent lays the view out again; the view's layout params must be MarginLayoutParams or
        // the cast fails.
        animator.addUpdateListener(a -> {
            int value = (int) a.getAnimatedValue();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.bottomMargin = value;
            view.setLayoutParams(lp);
            if (listener != null) {
                listener.onAnimationIng(value, from, to);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a negative end hides the view: sliding 0 to -200 ends with endVisibility
                // applied, while -200 to 0, or any run ending at 0, leaves it visible.
                if (to < 0) {
                    view.setVisibility(endVisibility);
                }
                if (listener != null) {
                    // A last call with value, from and to all equal to to follows the final frame,
                    // so a listener sees the end value twice.
                    listener.onAnimationIng(to, to, to);
                }
            }
        });
        animator.start();
    }
}
