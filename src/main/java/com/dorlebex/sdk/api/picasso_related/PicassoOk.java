/*
 * Lazily builds one shared Picasso on the first request and returns that same instance to every
 * later caller.
 */
package com.dorlebex.sdk.api.picasso_related;

import android.content.Context;

import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

/**
 * The library's one Picasso instance, downloading through OkHttp.
 */
public class PicassoOk {
    private static Picasso sPicasso;

    /**
     * synchronized keeps two first calls from building two instances. Only the first caller's
     * context is used, and it is reduced to the application context so no activity is held.
     */
    public static synchronized Picasso getPicasso(Context context) {
        if (sPicasso == null) {
            Context appContext = context.getApplicationContext();
            sPicasso = new Picasso.Builder(appContext).downloader(new OkHttpDownloader(appContext)).build();
        }
        return sPicasso;
    }
}
