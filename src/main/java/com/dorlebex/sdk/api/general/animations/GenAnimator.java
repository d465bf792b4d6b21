/*
 * Builds property animators on a view and hands each one to start, which sets the duration,
 * attaches the caller's listener and starts it on the spot. Nothing is returned, so nothing can be
 * cancelled through this class. The click animation first moves the view's pivot according to the
 * panel edge. The drop reads the view's laid-out bottom. The pop-out scales about whatever pivot
 * the view already has.
 */
package com.dorlebex.sdk.api.general.animations;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.dorlebex.sdk.api.ui_views.panel_view.PANEL_TYPE;

/**
 * The library's view animations. Each starts at once and reports to its listener.
 */
public class GenAnimator {
    private static final long PANEL_BUTTON_CLICK_DURATION = 200;
    private static final float PANEL_BUTTON_CLICK_SCALE = 0.85f;
    private static final long CLOUD_DROP_DURATION = 1000;
    private static final long POP_OUT_DURATION = 300;

    /**
     * The view shrinks a little and comes back, pivoting on the edge that the panel hangs from.
     */
    public static void playPanelButtonClickAnimation(View view, PANEL_TYPE panelType, Animator.AnimatorListener listener) {
        // LEFT pins the x pivot to 0 and RIGHT pins it to the width, while TOP and BOTTOM leave x
        // centered. For example, a 100×80 button on a TOP panel gets pivot (50, 0), so it shrinks
        // toward its top edge.
        view.setPivotX(panelType == PANEL_TYPE.LEFT ? 0 : panelType == PANEL_TYPE.RIGHT ? view.getWidth() : view.getWidth() * 0.5f);
        view.setPivotY(panelType == PANEL_TYPE.TOP ? 0 : panelType == PANEL_TYPE.BOTTOM ? view.getHeight() : view.getHeight() * 0.5f);
        // The three keyframes share the 200 ms evenly, so the smallest scale, 0.85, falls at the
        // midpoint of the animation fraction and the view ends back at 1.
        start(ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, PANEL_BUTTON_CLICK_SCALE, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, PANEL_BUTTON_CLICK_SCALE, 1f)),
                PANEL_BUTTON_CLICK_DURATION, listener);
    }

    /**
     * The view drops from just above the screen to its place.
     */
    public static void playOnBoardingCloudDropAnimation(View view, Animator.AnimatorListener listener) {
        // getBottom is relative to the parent, so starting at minus that value puts the view's
        // bottom edge on the parent's top edge; a bottom of 600 starts at -600. Before layout
        // getBottom is 0 and the view doesn't move.
        start(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -view.getBottom(), 0f), CLOUD_DROP_DURATION, listener);
    }

    /**
     * The view shrinks away to its center.
     */
    public static void playPopOutAnimation(View view, Animator.AnimatorListener listener) {
        // Ends with the view at scale 0, and it stays invisible until something resets the scale.
        start(ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f)),
                POP_OUT_DURATION, listener);
    }

    private static void start(ObjectAnimator animator, long duration, Animator.AnimatorListener listener) {
        animator.setDuration(duration);
        animator.addListener(listener);
        animator.start();
    }
}
