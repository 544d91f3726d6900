package com.rennonex.android.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Keeps the chosen language code under PreferenceConnector.SELECTED_LANGUAGE and applies it to a
 * Context.
 */
public class LocaleHelper {

    /** The stored language code, or the device's language when none was chosen. */
    public static String getLanguage(Context context) {
        return PreferenceConnector.readString(context, PreferenceConnector.SELECTED_LANGUAGE,
                Locale.getDefault().getLanguage());
    }

    /**
     * Stores the language code and makes it the default locale. Returns a Context whose resources
     * use it (on API 24 and above a new one; below that the given one, updated in place).
     */
    public static Context setLocale(Context context, String language) {
        PreferenceConnector.writeString(context, PreferenceConnector.SELECTED_LANGUAGE, language);
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.createConfigurationContext(configuration);
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
