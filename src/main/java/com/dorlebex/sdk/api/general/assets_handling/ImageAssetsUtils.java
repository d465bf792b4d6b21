/*
 * Maps each asset type to a fixed PNG path under the app's private files folder; it only builds a
 * File and never touches the disk.
 */
package com.dorlebex.sdk.api.general.assets_handling;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Where the downloaded image assets are kept. The downloading side writes these files; the views
 * only check whether each one exists.
 */
public class ImageAssetsUtils {
    private static final String ASSETS_FOLDER = "dorlebex_assets";

    /**
     * Each constant's name is its file name, so renaming a constant moves its file.
     */
    public enum APP_ASSET_TYPE {
        PANEL_BUTTON_HANDLE, PANEL_BUTTON_EXIT, PANEL_BUTTON_PARENTAL_LOCK, PANEL_BUTTON_ABOUT_DORLEBEX, BOTTOM_BAR_BACKGROUND
    }

    /**
     * @return - the asset's file under the app's files folder, one file name per type; it may not exist.
     */
    public static File getAssetFile(Context context, APP_ASSET_TYPE assetType) {
        File folder = new File(context.getFilesDir(), ASSETS_FOLDER);
        // Locale.US keeps lowercasing independent of the device locale, so BOTTOM_BAR_BACKGROUND
        // always becomes dorlebex_assets/bottom_bar_background.png.
        return new File(folder, assetType.name().toLowerCase(Locale.US) + ".png");
    }
}
