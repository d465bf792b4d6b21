/*
 * A View that strokes a 270° arc and spins itself by animating its own ROTATION property.
 * startLoadingAnimation and stopLoadingAnimation own its one animator.
 */
package com.dorlebex.sdk.api.ui_views.loading_progress_view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A solid arc that turns while loading.
 */
public class LoadingProgressView extends View {
    private static final long TURN_DURATION = 1000;
    private static final float STROKE_RATIO = 0.1f;
    private static final float ARC_SWEEP_ANGLE = 270;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRectF = new RectF();
    private ObjectAnimator mTurnAnimator;

    public LoadingProgressView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#39b0c5"));
    }

    public void startLoadingAnimation() {
        // Cancels any running animator first, so repeated starts never stack two animators.
        stopLoadingAnimation();
        mTurnAnimator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);
        mTurnAnimator.setDuration(TURN_DURATION);
        mTurnAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear pacing keeps the speed steady across repeats, where the default interpolator
        // would slow down at each full turn.
        mTurnAnimator.setInterpolator(new LinearInterpolator());
        mTurnAnimator.start();
    }

    public void stopLoadingAnimation() {
        if (mTurnAnimator != null) {
            // cancel leaves the rotation where it stopped instead of resetting it.
            mTurnAnimator.cancel();
            mTurnAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is 10% of the shorter side, so a 100×100 view gets a 10 px stroke. Insetting
        // the arc bounds by 10 keeps the stroke, which is drawn centered on the path, 5 px inside
        // the edges.
        float stroke = Math.min(getWidth(), getHeight()) * STROKE_RATIO;
        mPaint.setStrokeWidth(stroke);
        mArcRectF.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Starts at 0°, the 3 o'clock position, and sweeps 270° clockwise, leaving a quarter gap;
        // useCenter false draws no wedge lines.
        canvas.drawArc(mArcRectF, 0, ARC_SWEEP_ANGLE, false, mPaint);
    }
}
