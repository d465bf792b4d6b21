/*
 * Derives a size scale from the shorter screen side, so the factor is the same in both
 * orientations; a 720 px side gives 0.667.
 */
package com.dorlebex.sdk.api.general.utils;

import android.content.Context;
import android.graphics.Point;

public class ScreenUtils {
    /**
     * Sizes in the library are given for a screen whose shorter side is 1080 px.
     */
    private static final float BASE_SCREEN_SIDE = 1080f;

    /**
     * @return - the shorter screen side over 1080, e.g. 1440 gives 1.33.
     */
    public static float getScaleFactor(Context context) {
        Point point = Utils.getScreenSize(context);
        return Math.min(point.x, point.y) / BASE_SCREEN_SIDE;
    }
}
