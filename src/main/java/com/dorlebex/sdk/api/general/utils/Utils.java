/*
 * Static helpers that read the current resources: pixel conversion, screen size and size class, a
 * process-wide id counter, and a one-shot layout callback.
 */
package com.dorlebex.sdk.api.general.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * General helpers for sizes, screen facts and view ids.
 */
public class Utils {
    /**
     * Ids stay below 0x00FFFFFF, clear of the ids that aapt gives to resources.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public interface OnGlobalLayoutFinishedListener {
        void onLayoutFinished();
    }

    public static int dpTOpx(Context context, int dp) {
        // Rounds to the nearest pixel: 4 dp at density 2.625 is 10.5, which becomes 11.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * View.generateViewId exists only from API 17, so the library keeps its own counter.
     */
    public static int generateViewId() {
        // The first call returns 1, and the atomic counter gives concurrent callers distinct ids.
        return sNextGeneratedId.getAndIncrement();
    }

    /**
     * @return - screen width (x) and height (y) in pixels for the current orientation.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height swap when the device rotates, so callers take the min or the max to get
        // a side that ignores orientation.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean getIsDeviceTablet(Context context) {
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Masks out the size bits: LARGE and XLARGE count as a tablet, NORMAL and SMALL don't.
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Calls the listener once, after the view's next global layout.
     */
    public static void setOnGlobalLayoutFinishListener(final View view, final OnGlobalLayoutFinishedListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The listener is removed before the callback runs, so a layout triggered inside
                // onLayoutFinished doesn't call it again.
                listener.onLayoutFinished();
            }
        });
    }
}
