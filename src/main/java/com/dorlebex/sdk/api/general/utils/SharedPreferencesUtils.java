/*
 * Reads and writes strings under one fixed preferences name, and every call looks the file up
 * again through the context.
 */
package com.dorlebex.sdk.api.general.utils;

import android.content.Context;

/**
 * String values in the library's one preferences file.
 */
public class SharedPreferencesUtils {
    private static final String PREFERENCES_NAME = "DORLEBEX_SDK_PREFERENCES";

    /**
     * @return - the saved value, or null when the key was never saved.
     */
    public static String loadSharedPreferencesData(Context context, String key) {
        return loadSharedPreferencesData(context, key, null, Context.MODE_PRIVATE);
    }

    /**
     * defaultValue comes back when the key is absent, and mode is passed through unchanged.
     */
    public static String loadSharedPreferencesData(Context context, String key, String defaultValue, int mode) {
        return context.getSharedPreferences(PREFERENCES_NAME, mode).getString(key, defaultValue);
    }

    public static void saveSharedPreferencesData(Context context, String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background; a null
        // value removes the key.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
