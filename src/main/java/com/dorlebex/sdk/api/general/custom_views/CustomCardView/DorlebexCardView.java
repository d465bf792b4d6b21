/*
 * A FrameLayout with one GradientDrawable background that is created once and then changed by the
 * setters. Radius and color changes therefore show without replacing the background, and the
 * padding insets the children.
 */
package com.dorlebex.sdk.api.general.custom_views.CustomCardView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.FrameLayout;

/**
 * Card: a rounded solid background (white until a color is set), with its elevation as a shadow
 * where the SDK has elevation.
 */
public class DorlebexCardView extends FrameLayout {
    private final GradientDrawable mCardBackground = new GradientDrawable();

    public DorlebexCardView(Context context) {
        super(context);
        mCardBackground.setColor(Color.WHITE);
        // setBackground exists only from API 16, so older devices take the older call with the
        // same drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(mCardBackground);
        } else {
            setBackgroundDrawable(mCardBackground);
        }
    }

    /**
     * Maps onto the view's own padding, so children sit inside it while the background still fills
     * the whole card.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public void setRadius(float radius) {
        mCardBackground.setCornerRadius(radius);
    }

    public void setCardElevation(float elevation) {
        // Elevation exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            setElevation(elevation);
        }
    }

    public void setCardBackgroundColor(int color) {
        mCardBackground.setColor(color);
    }
}
