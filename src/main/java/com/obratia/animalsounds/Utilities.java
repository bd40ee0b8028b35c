package com.obratia.animalsounds;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;
import java.util.Locale;

public class Utilities {

    public static class LocaleHolder {
        public final String lang;
        public final String country;

        LocaleHolder(String lang, String country) {
            this.lang = lang;
            this.country = country;
        }
    }

    /**
     * Puts the activity's resources in the language, or in the default one when the app has no strings
     * in it; restart starts the activity again so that all it shows is in that language.
     */
    public static LocaleHolder checkAndPrepareLanguage(Activity activity, Languages languages, String lang, String country, boolean restart) {
        // An unknown code, e.g. "xx", falls back to the first language and country, "en" and "US".
        LocaleHolder holder = Arrays.asList(languages.codes).contains(lang)
                ? new LocaleHolder(lang, country) : new LocaleHolder(languages.codes[0], languages.countries[0]);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(holder.lang, holder.country));
        // This changes the resources in place; views already made keep their old text until the
        // activity is recreated or a new one starts.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        if (restart) {
            activity.recreate();
        }
        return holder;
    }

    /** Lists the languages; the chosen one is kept and the activity starts again in it. */
    public static void showLanguageDialog(Activity activity, Languages languages) {
        new AlertDialog.Builder(activity)
                .setItems(languages.names, (dialog, which) -> {
                    // The choice is stored before it is applied, so it also holds when the
                    // activity starts again.
                    LocaleManager.setLocale(activity, languages.codes[which], languages.countries[which]);
                    checkAndPrepareLanguage(activity, languages, languages.codes[which], languages.countries[which], true);
                })
                .show();
    }
}
