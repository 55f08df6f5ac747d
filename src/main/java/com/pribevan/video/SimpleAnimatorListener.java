package com.pribevan.video;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener that hears nothing unless a method is overridden.
 */
public class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
