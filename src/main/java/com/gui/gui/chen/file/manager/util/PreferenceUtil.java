package com.gui.gui.chen.file.manager.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All accessors use the same private preferences file, so a value stored by putBoolean is read
 * back by getBoolean under the same key.
 */
public class PreferenceUtil {

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences preference = context.getSharedPreferences(
                "365FileManager", Context.MODE_PRIVATE);
        return preference.getString(key,
                defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences preference = context.getSharedPreferences(
                "365FileManager", Context.MODE_PRIVATE);
        return preference.getBoolean(key,
                defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("365FileManager", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // commit() writes to storage synchronously before returning.
        editor.commit();
    }
}
