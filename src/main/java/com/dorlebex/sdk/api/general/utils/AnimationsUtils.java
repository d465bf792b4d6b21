/*
 * One helper that fades a view's alpha with an ObjectAnimator and attaches a listener only when
 * one is given.
 */
package com.dorlebex.sdk.api.general.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationsUtils {
    /**
     * Fades the view's alpha from 0 to 1 (fade in) or from 1 to 0, starting at once.
     */
    public static void animateFade(View view, boolean fadeIn, long duration, Animator.AnimatorListener listener) {
        // The start value is fixed rather than read from the current alpha, so a half-faded view
        // jumps to 0 or 1 before animating.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, fadeIn ? 0f : 1f, fadeIn ? 1f : 0f);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
