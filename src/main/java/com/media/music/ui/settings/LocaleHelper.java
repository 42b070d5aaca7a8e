package com.media.music.ui.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.utility.SharedPreference;

import java.util.Locale;

/**
 * The app's language: "Default" follows the system language, "English" forces English. The
 * choice is kept in the preferences and applied to contexts and resources.
 */
public class LocaleHelper {

    private static final String KEY_LANGUAGE = "com.ultimate.music.mp3.musicplayerLANGUAGE";
    private static final String DEFAULT = "Default";
    private static final String ENGLISH = "English";

    /**
     * "Default" or "English".
     */
    public static String getLanguage(Context context) {
        return SharedPreference.getString(context, KEY_LANGUAGE, DEFAULT);
    }

    /**
     * Takes the name picked in the language dialog: "English" forces English, anything else is
     * the system default. The caller recreates the activity to show it.
     */
    public static void setLocale(Context context, String language) {
        SharedPreference.setString(context, KEY_LANGUAGE, ENGLISH.equalsIgnoreCase(language) ? ENGLISH : DEFAULT);
        updateLocale(context);
    }

    /**
     * A context whose resources use the app's language, for attachBaseContext and for strings
     * read outside an activity. It also makes that language the default Locale.
     */
    public static Context getLocalizedContext(Context context) {
        Locale locale = getLocale(context);
        Locale.setDefault(locale);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            updateLocale(context);
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    public static Resources getLocalizedResources(Context context) {
        return getLocalizedContext(context).getResources();
    }

    /**
     * Puts the app's language back into the context's resources after a configuration change
     * reset them to the system's.
     */
    @SuppressWarnings("deprecation")
    public static void updateLocale(Context context) {
        Locale locale = getLocale(context);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    @SuppressWarnings("deprecation")
    private static Locale getLocale(Context context) {
        if (ENGLISH.equals(getLanguage(context))) {
            return Locale.ENGLISH;
        }
        Configuration system = Resources.getSystem().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? system.getLocales().get(0) : system.locale;
    }
}
