/*
 * A single-method end listener, usable as a lambda.
 */
package com.pribevan.commone.i;

import android.view.animation.Animation;

/**
 * Told when an animation started through AnimUtils ends.
 */
public interface IAnimationView {
    void onAnimationEnd(Animation animation);
}
