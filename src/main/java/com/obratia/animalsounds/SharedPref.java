/*
 * Reads and writes string settings in one private preferences file named "animal_sounds". Writes
 * use apply, so they reach disk in the background while reads see them at once.
 */
package com.obratia.animalsounds;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings. */
public class SharedPref {

    static SharedPreferences get(Context context) {
        return context.getSharedPreferences("animal_sounds", Context.MODE_PRIVATE);
    }

    public static void putKey(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        get(context).edit().remove(key).apply();
    }
}
