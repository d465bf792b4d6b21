/*
 * A fixed-size View with a white rounded-rectangle background. Its size comes from the shorter
 * screen side, so it doesn't change with orientation.
 */
package com.dorlebex.sdk.api.ui_views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import com.dorlebex.sdk.api.general.utils.Utils;

/**
 * The on-boarding cloud: a white rounded shape half the shorter screen side wide.
 */
class OnBoardingCloud extends View {
    private static final float WIDTH_RATIO = 0.5f;
    private static final float HEIGHT_RATIO = 0.6f;
    private final int mWidth;
    private final int mHeight;

    public OnBoardingCloud(Context context) {
        super(context);
        Point point = Utils.getScreenSize(context);
        // With a 1080 px shorter side the width is 540, the height is 540 × 0.6 = 324, and the
        // corner radius is 162.
        mWidth = (int) (Math.min(point.x, point.y) * WIDTH_RATIO);
        mHeight = (int) (mWidth * HEIGHT_RATIO);
        GradientDrawable cloudShape = new GradientDrawable();
        cloudShape.setColor(Color.WHITE);
        // A radius of half the height makes the short ends full semicircles.
        cloudShape.setCornerRadius(mHeight * 0.5f);
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(cloudShape);
        } else {
            setBackgroundDrawable(cloudShape);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs entirely, so layout params can't resize it.
        setMeasuredDimension(mWidth, mHeight);
    }
}
