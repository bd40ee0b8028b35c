package com.obratia.animalsounds;

import android.content.Context;

import java.util.Locale;

/** The language and country that the user chose, or the device's when none was chosen. */
public class LocaleManager {

    public static String getLanguage(Context context) {
        // Until setLocale is called, this returns the device's language, which may be one the app
        // has no strings for.
        return SharedPref.get(context).getString("lang", Locale.getDefault().getLanguage());
    }

    public static String getCountry(Context context) {
        return SharedPref.get(context).getString("country", Locale.getDefault().getCountry());
    }

    /**
     * This only stores the choice; the resources change when checkAndPrepareLanguage is called.
     */
    public static void setLocale(Context context, String lang, String country) {
        SharedPref.putKey(context, "lang", lang);
        SharedPref.putKey(context, "country", country);
    }
}
