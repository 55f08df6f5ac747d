/*
 * A single-method listener, so callers can pass a lambda taking the three values.
 */
package com.pribevan.commone.i;

/**
 * Told each value of a running AnimUtils.animateBottomMargin as (current, from, to); when it ends it is
 * told (to, to, to), so start equal to end means finished.
 */
public interface IAnimationIng {
    void onAnimationIng(int current, int start, int end);
}
