package com.melnelin.snf.pydb.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnelin.snf.pydb.application.App;

/**
 * The app's settings, kept in one SharedPreferences file of the application.
 */
public class PreferenceUtil {

    private static final String NAME = "config";

    // Looked up on each call, so it always belongs to the current application instance.
    private static SharedPreferences getPreferences() {
        // MODE_PRIVATE keeps the file readable by this app only.
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Long or Boolean value under key.
     */
    public static void put(String key, Object value) {
        // Any other type, and null, stores nothing, but apply still runs.
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        // apply writes to disk in the background. The getters see the new value at once.
        editor.apply();
    }

    public static String getString(String key, String def) {
        return getPreferences().getString(key, def);
    }

    /**
     * Reading a key stored under another type throws ClassCastException: a value put as 1L cannot
     * be read with getInt.
     */
    public static int getInt(String key, int def) {
        return getPreferences().getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return getPreferences().getLong(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }
}
