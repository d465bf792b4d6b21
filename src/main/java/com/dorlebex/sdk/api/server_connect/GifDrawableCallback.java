package com.dorlebex.sdk.api.server_connect;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Single-method interface, so it can be implemented as an anonymous class or a lambda.
 */
public interface GifDrawableCallback {
    /**
     * This method will notify when gif drawable is downloaded.
     */
    void onGifDrawableLoaded(GifDrawable gifDrawable);
}
